/*
 * Connects a DividedActivity's annotated view fields to the views in its layout and sends clicks
 * on six of those views to the activity's one onViewClicked handler. bind finds each view by id
 * through the Finder, casts it into the matching field, and attaches a debouncing click listener
 * to the clickable ones. unbind clears the same eleven fields so the activity stops holding view
 * references after teardown. It only undoes what bind set up, so it belongs after a matching bind.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class DividedActivity$$ViewBinder<T extends DividedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every view in source, the object the Finder searches, and fills the target's fields
   * in a fixed order. findRequiredView fails with an error naming the field or method in its
   * description string if the layout lacks that id, so a renamed or removed id breaks binding at
   * startup rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached right after its lookup,
    // while view still holds that same view.
    View view;
    view = finder.findRequiredView(source, R.id.divided_title_back, "field 'dividedTitleBack' and method 'onViewClicked'");
    target.dividedTitleBack = finder.castView(view, R.id.divided_title_back, "field 'dividedTitleBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not, for example, start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, and the activity tells them apart by p0's id, so
        // the ids here must match the cases in its switch.
        target.onViewClicked(p0);
      }
    });
    // Text-only fields get a cast but no listener, because the activity has no click handling for
    // them.
    view = finder.findRequiredView(source, R.id.divided_title_text, "field 'dividedTitleText'");
    target.dividedTitleText = finder.castView(view, R.id.divided_title_text, "field 'dividedTitleText'");
    view = finder.findRequiredView(source, R.id.divided_my_total_income_tv, "field 'dividedMyTotalIncomeTv'");
    target.dividedMyTotalIncomeTv = finder.castView(view, R.id.divided_my_total_income_tv, "field 'dividedMyTotalIncomeTv'");
    view = finder.findRequiredView(source, R.id.divided_withdrawable_cash_tv, "field 'dividedWithdrawableCashTv'");
    target.dividedWithdrawableCashTv = finder.castView(view, R.id.divided_withdrawable_cash_tv, "field 'dividedWithdrawableCashTv'");
    // This field is bound in a different order than it is declared in the activity; the order here
    // has no effect beyond which missing id is reported first.
    view = finder.findRequiredView(source, R.id.divided_revenue_breakdown, "field 'dividedRevenueBreakdown' and method 'onViewClicked'");
    target.dividedRevenueBreakdown = finder.castView(view, R.id.divided_revenue_breakdown, "field 'dividedRevenueBreakdown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_direct_recommendation_tv, "field 'dividedDirectRecommendationTv'");
    target.dividedDirectRecommendationTv = finder.castView(view, R.id.divided_direct_recommendation_tv, "field 'dividedDirectRecommendationTv'");
    view = finder.findRequiredView(source, R.id.divided_direct_recommendation_details_tv, "field 'dividedDirectRecommendationDetailsTv' and method 'onViewClicked'");
    target.dividedDirectRecommendationDetailsTv = finder.castView(view, R.id.divided_direct_recommendation_details_tv, "field 'dividedDirectRecommendationDetailsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_indirect_recommendation_tv, "field 'dividedIndirectRecommendationTv'");
    target.dividedIndirectRecommendationTv = finder.castView(view, R.id.divided_indirect_recommendation_tv, "field 'dividedIndirectRecommendationTv'");
    view = finder.findRequiredView(source, R.id.divided_indirect_recommendation_details_tv, "field 'dividedIndirectRecommendationDetailsTv' and method 'onViewClicked'");
    target.dividedIndirectRecommendationDetailsTv = finder.castView(view, R.id.divided_indirect_recommendation_details_tv, "field 'dividedIndirectRecommendationDetailsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.withdrawals_record_tv, "field 'withdrawalsRecordTv' and method 'onViewClicked'");
    target.withdrawalsRecordTv = finder.castView(view, R.id.withdrawals_record_tv, "field 'withdrawalsRecordTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_withdrawals_tv, "field 'dividedWithdrawalsTv' and method 'onViewClicked'");
    target.dividedWithdrawalsTv = finder.castView(view, R.id.divided_withdrawals_tv, "field 'dividedWithdrawalsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the eleven view references so the activity does not keep the view tree alive; the
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.dividedTitleBack = null;
    target.dividedTitleText = null;
    target.dividedMyTotalIncomeTv = null;
    target.dividedWithdrawableCashTv = null;
    target.dividedRevenueBreakdown = null;
    target.dividedDirectRecommendationTv = null;
    target.dividedDirectRecommendationDetailsTv = null;
    target.dividedIndirectRecommendationTv = null;
    target.dividedIndirectRecommendationDetailsTv = null;
    target.withdrawalsRecordTv = null;
    target.dividedWithdrawalsTv = null;
  }
}
