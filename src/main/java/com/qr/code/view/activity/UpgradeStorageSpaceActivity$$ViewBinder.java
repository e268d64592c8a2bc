/*
 * Connects UpgradeStorageSpaceActivity to its layout in the shape Butterknife's generated binders
 * take. bind looks up each view by resource id through the Finder and casts it into the matching
 * target field. For clickable views it also installs a DebouncingOnClickListener that forwards to
 * target.onViewClicked. Seven views get both a field and a listener, seven get only a field, and
 * three get only a listener. unbind nulls the fourteen fields that bind filled.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class UpgradeStorageSpaceActivity$$ViewBinder<T extends com.qr.code.view.activity.UpgradeStorageSpaceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted description goes
   * into that error, so every id here must exist in the bound layout. castView likewise fails when
   * the found view is not of the field's declared type, such as a TextView for
   * currentPlanUsedSpaceValue.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView overwrites view.
    View view;
    view = finder.findRequiredView(source, R.id.current_plan_used_space_value, "field 'currentPlanUsedSpaceValue'");
    target.currentPlanUsedSpaceValue = finder.castView(view, R.id.current_plan_used_space_value, "field 'currentPlanUsedSpaceValue'");
    view = finder.findRequiredView(source, R.id.current_plan_free_space_value, "field 'currentPlanFreeSpaceValue'");
    target.currentPlanFreeSpaceValue = finder.castView(view, R.id.current_plan_free_space_value, "field 'currentPlanFreeSpaceValue'");
    view = finder.findRequiredView(source, R.id.current_plan_pay_space_value, "field 'currentPlanPaySpaceValue'");
    target.currentPlanPaySpaceValue = finder.castView(view, R.id.current_plan_pay_space_value, "field 'currentPlanPaySpaceValue'");
    view = finder.findRequiredView(source, R.id.select_current_plan_gv, "field 'selectCurrentPlanGv'");
    target.selectCurrentPlanGv = finder.castView(view, R.id.select_current_plan_gv, "field 'selectCurrentPlanGv'");
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_wechat, "field 'upgradeStorageSpaceWechat' and method 'onViewClicked'");
    target.upgradeStorageSpaceWechat = finder.castView(view, R.id.upgrade_storage_space_wechat, "field 'upgradeStorageSpaceWechat'");
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // handled the previous one, so a double tap does not run onViewClicked twice. The activity
    // adds its own FastUtils check for some ids on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // All ten listeners call the same onViewClicked with the clicked view, and the activity
          // tells them apart by view.getId().
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_alipay, "field 'upgradeStorageSpaceAlipay' and method 'onViewClicked'");
    target.upgradeStorageSpaceAlipay = finder.castView(view, R.id.upgrade_storage_space_alipay, "field 'upgradeStorageSpaceAlipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.storage_space_explain_dialog, "field 'storageSpaceExplainDialog'");
    target.storageSpaceExplainDialog = finder.castView(view, R.id.storage_space_explain_dialog, "field 'storageSpaceExplainDialog'");
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = finder.findRequiredView(source, R.id.extra, "field 'mExtra' and method 'onViewClicked'");
    target.mExtra = finder.castView(view, R.id.extra, "field 'mExtra'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.select_current_plan_flag, "field 'mSelectCurrentPlanFlag' and method 'onViewClicked'");
    target.mSelectCurrentPlanFlag = finder.castView(view, R.id.select_current_plan_flag, "field 'mSelectCurrentPlanFlag'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.select_extra, "field 'mSelectExtra' and method 'onViewClicked'");
    target.mSelectExtra = finder.castView(view, R.id.select_extra, "field 'mSelectExtra'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.discount_price, "field 'mDiscountPrice' and method 'onViewClicked'");
    target.mDiscountPrice = finder.castView(view, R.id.discount_price, "field 'mDiscountPrice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_btn, "field 'mUpgradeStorageSpaceBtn' and method 'onViewClicked'");
    target.mUpgradeStorageSpaceBtn = finder.castView(view, R.id.upgrade_storage_space_btn, "field 'mUpgradeStorageSpaceBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.update_text, "field 'mUpdateText'");
    target.mUpdateText = finder.castView(view, R.id.update_text, "field 'mUpdateText'");
    view = finder.findRequiredView(source, R.id.expire_date, "field 'mExpireDate'");
    target.mExpireDate = finder.castView(view, R.id.expire_date, "field 'mExpireDate'");
    // The back button, the explain entry and the close button are bound only for clicks, and the
    // activity keeps no field for them.
    view = finder.findRequiredView(source, R.id.setting_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space_explain, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ssed_close, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  /**
   * Clears only the fields set in bind, while the click listeners stay attached to the views.
   * After this, every bound field on target reads null, so activity code must not touch these
   * views afterwards.
   */
  @Override
  public void unbind(T target) {
    target.currentPlanUsedSpaceValue = null;
    target.currentPlanFreeSpaceValue = null;
    target.currentPlanPaySpaceValue = null;
    target.selectCurrentPlanGv = null;
    target.upgradeStorageSpaceWechat = null;
    target.upgradeStorageSpaceAlipay = null;
    target.storageSpaceExplainDialog = null;
    target.mExtra = null;
    target.mSelectCurrentPlanFlag = null;
    target.mSelectExtra = null;
    target.mDiscountPrice = null;
    target.mUpgradeStorageSpaceBtn = null;
    target.mUpdateText = null;
    target.mExpireDate = null;
  }
}
