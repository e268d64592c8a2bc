/*
 * Connects the withdrawal screen's layout to the fields of its target. bind looks up each required
 * view by id in the source, casts it to the field's type and stores it on the target. Four of
 * those views also get click handlers, and all four forward to target.onViewClicked. unbind clears
 * the same ten fields so the target no longer holds the views. bind needs a source whose layout is
 * already set, which is why the activity binds only after setContentView.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class DividedWithDrawalsActivity$$ViewBinder<T extends DividedWithDrawalsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each raw view is held here until the cast assigns it and, for
    // clickable views, until its listener is attached.
    View view;
    // findRequiredView fails with the quoted description when the id is not in the source, so
    // every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.divided_with_drawals_amount_empty, "field 'dividedWithDrawalsAmountEmpty'");
    target.dividedWithDrawalsAmountEmpty = finder.castView(view, R.id.divided_with_drawals_amount_empty, "field 'dividedWithDrawalsAmountEmpty'");
    view = finder.findRequiredView(source, R.id.divided_with_drawals_et, "field 'dividedWithDrawalsEt'");
    target.dividedWithDrawalsEt = finder.castView(view, R.id.divided_with_drawals_et, "field 'dividedWithDrawalsEt'");
    // The description names both the field and the handler, so a failure message points to both
    // uses of this id.
    view = finder.findRequiredView(source, R.id.divided_with_drawals_amount_btn, "field 'dividedWithDrawalsAmountBtn' and method 'onViewClicked'");
    target.dividedWithDrawalsAmountBtn = finder.castView(view, R.id.divided_with_drawals_amount_btn, "field 'dividedWithDrawalsAmountBtn'");
    // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
    // still being handled, so a quick double tap does not run onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The same handler serves all four clickable views; onViewClicked tells them apart by the
        // clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_with_drawals_amount_value_tv, "field 'dividedWithDrawalsAmountValueTv'");
    target.dividedWithDrawalsAmountValueTv = finder.castView(view, R.id.divided_with_drawals_amount_value_tv, "field 'dividedWithDrawalsAmountValueTv'");
    view = finder.findRequiredView(source, R.id.divided_with_drawals_amount_rv, "field 'dividedWithDrawalsAmountRv'");
    target.dividedWithDrawalsAmountRv = finder.castView(view, R.id.divided_with_drawals_amount_rv, "field 'dividedWithDrawalsAmountRv'");
    view = finder.findRequiredView(source, R.id.divided_with_drawals_confirm, "field 'dividedWithDrawalsConfirm' and method 'onViewClicked'");
    target.dividedWithDrawalsConfirm = finder.castView(view, R.id.divided_with_drawals_confirm, "field 'dividedWithDrawalsConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_with_drawals_title_back, "field 'dividedTitleBack' and method 'onViewClicked'");
    target.dividedTitleBack = finder.castView(view, R.id.divided_with_drawals_title_back, "field 'dividedTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.divided_with_drawals_title_text, "field 'dividedTitleText'");
    target.dividedTitleText = finder.castView(view, R.id.divided_with_drawals_title_text, "field 'dividedTitleText'");
    view = finder.findRequiredView(source, R.id.divided_with_drawals_bank_wechat_left_status_tv, "field 'dividedWithDrawalsWechatStatus'");
    target.dividedWithDrawalsWechatStatus = finder.castView(view, R.id.divided_with_drawals_bank_wechat_left_status_tv, "field 'dividedWithDrawalsWechatStatus'");
    view = finder.findRequiredView(source, R.id.divided_with_drawals_wechat_btn, "field 'dividedWithDrawalsWechatWechatBtn' and method 'onViewClicked'");
    target.dividedWithDrawalsWechatWechatBtn = finder.castView(view, R.id.divided_with_drawals_wechat_btn, "field 'dividedWithDrawalsWechatWechatBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Releases exactly the ten fields that bind assigned; the click listeners stay attached to the
    // views themselves.
    target.dividedWithDrawalsAmountEmpty = null;
    target.dividedWithDrawalsEt = null;
    target.dividedWithDrawalsAmountBtn = null;
    target.dividedWithDrawalsAmountValueTv = null;
    target.dividedWithDrawalsAmountRv = null;
    target.dividedWithDrawalsConfirm = null;
    target.dividedTitleBack = null;
    target.dividedTitleText = null;
    target.dividedWithDrawalsWechatStatus = null;
    target.dividedWithDrawalsWechatWechatBtn = null;
  }
}
