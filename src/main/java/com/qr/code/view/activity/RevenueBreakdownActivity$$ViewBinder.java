/*
 * Connects RevenueBreakdownActivity's six bound views. bind looks up each view by id in source,
 * casts it to the field's type and stores it in the activity's package-visible field. unbind
 * clears those same fields. Only the back arrow gets a listener, and it forwards clicks to
 * onViewClicked.
 */
package com.qr.code.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.qr.code.R;
import com.qr.code.view.EmptyLayout;

public class RevenueBreakdownActivity$$ViewBinder<T extends RevenueBreakdownActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing from the inflated
    // layout, so the field is never left silently null after bind.
    view = finder.findRequiredView(source, R.id.revenue_breakdown_title_back, "field 'revenueBreakdownTitleBack' and method 'onViewClicked'");
    target.revenueBreakdownTitleBack = finder.castView(view, R.id.revenue_breakdown_title_back, "field 'revenueBreakdownTitleBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.revenue_breakdown_title_text, "field 'revenueBreakdownTitleText'");
    target.revenueBreakdownTitleText = finder.castView(view, R.id.revenue_breakdown_title_text, "field 'revenueBreakdownTitleText'");
    view = finder.findRequiredView(source, R.id.revenue_breakdown_my_total_income_text, "field 'revenueBreakdownMyTotalIncomeText'");
    target.revenueBreakdownMyTotalIncomeText = finder.castView(view, R.id.revenue_breakdown_my_total_income_text, "field 'revenueBreakdownMyTotalIncomeText'");
    view = finder.findRequiredView(source, R.id.revenue_breakdown_recycle, "field 'revenueBreakdownRecycle'");
    target.revenueBreakdownRecycle = finder.castView(view, R.id.revenue_breakdown_recycle, "field 'revenueBreakdownRecycle'");
    view = finder.findRequiredView(source, R.id.revenue_breakdown_empty, "field 'revenueBreakdownEmpty'");
    target.revenueBreakdownEmpty = finder.castView(view, R.id.revenue_breakdown_empty, "field 'revenueBreakdownEmpty'");
    view = finder.findRequiredView(source, R.id.revenue_breakdown_refresh, "field 'revenueBreakdownRefresh'");
    target.revenueBreakdownRefresh = finder.castView(view, R.id.revenue_breakdown_refresh, "field 'revenueBreakdownRefresh'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, code that reaches these fields sees null; the activity's null checks on
    // revenueBreakdownRefresh cover a late network reply.
    target.revenueBreakdownTitleBack = null;
    target.revenueBreakdownTitleText = null;
    target.revenueBreakdownMyTotalIncomeText = null;
    target.revenueBreakdownRecycle = null;
    target.revenueBreakdownEmpty = null;
    target.revenueBreakdownRefresh = null;
  }
}
