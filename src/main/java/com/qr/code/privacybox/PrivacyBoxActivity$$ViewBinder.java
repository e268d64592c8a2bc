/*
 * Connects PrivacyBoxActivity's view fields to the views in its layout and sends their clicks to
 * its single onClick method. bind looks up each id in source through the Finder, casts the view
 * into the matching field on target, and gives 13 of the 16 views a DebouncingOnClickListener that
 * forwards to target.onClick. mSwipe, mActivityList and mPrivacyLine are bound without a listener.
 * unbind sets all 16 fields back to null, so the fields can be read only after bind and before
 * unbind.
 */
package com.qr.code.privacybox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.qr.code.R;

public class PrivacyBoxActivity$$ViewBinder<T extends com.qr.code.privacybox.PrivacyBoxActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is not found in source, so each
   * of these ids must exist in the layout the activity has set. The description names the field
   * and, for clickable views, the onClick method that will receive its clicks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The looked-up view is kept in the local variable so the same instance gets both the field
    // assignment and the click listener below.
    view = finder.findRequiredView(source, R.id.privacy_back, "field 'mPrivacyBack' and method 'onClick'");
    target.mPrivacyBack = finder.castView(view, R.id.privacy_back, "field 'mPrivacyBack'");
    // Each wrapper calls the same target.onClick with the clicked view, and that method branches
    // on the view id. The debouncing base class guards against repeated rapid clicks reaching
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_head, "field 'mPrivacyHead' and method 'onClick'");
    target.mPrivacyHead = finder.castView(view, R.id.privacy_head, "field 'mPrivacyHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_no, "field 'mPrivacyNo' and method 'onClick'");
    target.mPrivacyNo = finder.castView(view, R.id.privacy_no, "field 'mPrivacyNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_start, "field 'mPrivacyStart' and method 'onClick'");
    target.mPrivacyStart = finder.castView(view, R.id.privacy_start, "field 'mPrivacyStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_title, "field 'mPrivacyTitle' and method 'onClick'");
    target.mPrivacyTitle = finder.castView(view, R.id.privacy_title, "field 'mPrivacyTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // PrivacyCreat runs ButterKnife.bind and then calls setOnClickListener on this same EditText.
    // That replaces the listener installed here, so after PrivacyCreat runs, taps on the field
    // only show the cursor and never reach onClick.
    view = finder.findRequiredView(source, R.id.pwd_editext, "field 'mPwdEditext' and method 'onClick'");
    target.mPwdEditext = finder.castView(view, R.id.pwd_editext, "field 'mPwdEditext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity also adds an OnCheckedChangeListener to mTogglePwd. That is a separate listener
    // slot, so this click forwarding stays in place next to it.
    view = finder.findRequiredView(source, R.id.togglePwd, "field 'mTogglePwd' and method 'onClick'");
    target.mTogglePwd = finder.castView(view, R.id.togglePwd, "field 'mTogglePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_forget, "field 'mPrivacyForget' and method 'onClick'");
    target.mPrivacyForget = finder.castView(view, R.id.privacy_forget, "field 'mPrivacyForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_dismis, "field 'mPrivacyDismis' and method 'onClick'");
    target.mPrivacyDismis = finder.castView(view, R.id.privacy_dismis, "field 'mPrivacyDismis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_finish, "field 'mPrivacyFinish' and method 'onClick'");
    target.mPrivacyFinish = finder.castView(view, R.id.privacy_finish, "field 'mPrivacyFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_bord, "field 'mLineBord' and method 'onClick'");
    target.mLineBord = finder.castView(view, R.id.line_bord, "field 'mLineBord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_input, "field 'mPrivacyInput' and method 'onClick'");
    target.mPrivacyInput = finder.castView(view, R.id.privacy_input, "field 'mPrivacyInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup and the cast happen in one expression because no click listener needs the view.
    target.mSwipe = finder.castView(finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'"), R.id.swipe, "field 'mSwipe'");
    target.mActivityList = finder.castView(finder.findRequiredView(source, R.id.activity_list, "field 'mActivityList'"), R.id.activity_list, "field 'mActivityList'");
    view = finder.findRequiredView(source, R.id.search_rea, "field 'mSearchRea' and method 'onClick'");
    target.mSearchRea = finder.castView(view, R.id.search_rea, "field 'mSearchRea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPrivacyLine = finder.castView(finder.findRequiredView(source, R.id.privacy_line, "field 'mPrivacyLine'"), R.id.privacy_line, "field 'mPrivacyLine'");
  }

  /**
   * The fields are cleared in the same order bind set them. The views keep the click listeners set
   * in bind, and those listeners still refer to target.
   */
  @Override public void unbind(T target) {
    target.mPrivacyBack = null;
    target.mPrivacyHead = null;
    target.mPrivacyNo = null;
    target.mPrivacyStart = null;
    target.mPrivacyTitle = null;
    target.mPwdEditext = null;
    target.mTogglePwd = null;
    target.mPrivacyForget = null;
    target.mPrivacyDismis = null;
    target.mPrivacyFinish = null;
    target.mLineBord = null;
    target.mPrivacyInput = null;
    target.mSwipe = null;
    target.mActivityList = null;
    target.mSearchRea = null;
    target.mPrivacyLine = null;
  }
}
