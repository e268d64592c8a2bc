/*
 * Wires the views of CenterActivity's layout to its fields and its click handler. bind looks up
 * each view by id in source through the finder and casts nine of them into the activity's fields.
 * It sets a debouncing listener on twenty views, and every one of them forwards to
 * target.onViewClicked, which picks its action from the view id. unbind undoes only the field
 * assignments. bind must run after the layout has been set, because every lookup is a required
 * one.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

/**
 * T is bounded by CenterActivity, so the binder also accepts subclasses. It writes the activity's
 * package-private fields directly, which works because both classes live in this package.
 */
public class CenterActivity$$ViewBinder<T extends CenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is set on the view just found, before
    // the next lookup overwrites the local.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that failure. castView then checks the view against the field's type, here
    // TextView.
    view = finder.findRequiredView(source, R.id.home_tv_center_xiugai, "field 'mHomeTvCenterXiugai'");
    target.mHomeTvCenterXiugai = (TextView) finder.castView(view, R.id.home_tv_center_xiugai, "field 'mHomeTvCenterXiugai'");
    // The description names both the field and the method because this view is stored and also
    // gets a listener.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
    // The listener drops a click that arrives before the re-enable it posted to the view has run.
    // Otherwise it hands the view to onViewClicked, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three storage labels are only stored, not clicked; the activity's handler later fills
    // them with the total, used and remaining amounts.
    view = finder.findRequiredView(source, R.id.storage_space_total, "field 'storageSpaceTotal'");
    target.storageSpaceTotal = (TextView) finder.castView(view, R.id.storage_space_total, "field 'storageSpaceTotal'");
    view = finder.findRequiredView(source, R.id.storage_space_used, "field 'storageSpaceUsed'");
    target.storageSpaceUsed = (TextView) finder.castView(view, R.id.storage_space_used, "field 'storageSpaceUsed'");
    view = finder.findRequiredView(source, R.id.storage_space_surplus, "field 'storageSpaceSurplus'");
    target.storageSpaceSurplus = (TextView) finder.castView(view, R.id.storage_space_surplus, "field 'storageSpaceSurplus'");
    view = finder.findRequiredView(source, R.id.renew, "field 'mRenew' and method 'onViewClicked'");
    target.mRenew = (TextView) finder.castView(view, R.id.renew, "field 'mRenew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRenewLayout is kept as a field because the activity's handler shows or hides it according
    // to the canRenewals value from the server.
    view = finder.findRequiredView(source, R.id.renew_layout, "field 'mRenewLayout' and method 'onViewClicked'");
    target.mRenewLayout = (LinearLayout) finder.castView(view, R.id.renew_layout, "field 'mRenewLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_collect, "field 'mCenterCollect' and method 'onViewClicked'");
    target.mCenterCollect = (RelativeLayout) finder.castView(view, R.id.center_collect, "field 'mCenterCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mHomeCenterDivided is kept because getIsShowDividedActivity sets its visibility from a
    // server answer.
    view = finder.findRequiredView(source, R.id.home_center_divided, "field 'mHomeCenterDivided' and method 'onViewClicked'");
    target.mHomeCenterDivided = (RelativeLayout) finder.castView(view, R.id.home_center_divided, "field 'mHomeCenterDivided'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are looked up only to receive a listener. No field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.to_update_username, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_records_consumption, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_yxmjieshao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_tv_aboutour, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_tv_contact_us, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_enter_network, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yangxin, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.trailer, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_guide, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storage_space_explain, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storage_space_explain_img, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ssed_close, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.upgrade_storage_space, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_center_privacy_deposit_box, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_setting, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the nine fields set in bind so the activity stops holding those views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mHomeTvCenterXiugai = null;
    target.mTitleBack = null;
    target.storageSpaceTotal = null;
    target.storageSpaceUsed = null;
    target.storageSpaceSurplus = null;
    target.mRenew = null;
    target.mRenewLayout = null;
    target.mCenterCollect = null;
    target.mHomeCenterDivided = null;
  }
}
