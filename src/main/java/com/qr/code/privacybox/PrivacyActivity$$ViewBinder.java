/*
 * Wires eight views of the privacy-password screen into an activity. bind looks each one up by id
 * in the given source, casts it to the field's widget type, stores it in the activity's matching
 * field and gives it a debounced click listener that forwards to the activity's single onClick
 * dispatcher. unbind clears those same eight fields afterwards. The activity's fields must not be
 * private, because this class assigns them directly.
 */
package com.qr.code.privacybox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

/**
 * Generic over the activity type, so the binder can write PrivacyActivity's package-visible fields
 * and call its onClick on any subclass.
 */
public class PrivacyActivity$$ViewBinder<T extends com.qr.code.privacybox.PrivacyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each block repeats the same three steps. findRequiredView fails with the quoted description
   * when the id is missing from the layout, so every one of these ids must exist in the inflated
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every block. The listener is attached to the view just
    // found, before the next lookup overwrites the variable.
    view = finder.findRequiredView(source, R.id.privacy_pwd_back, "field 'mPrivacyPwdBack' and method 'onClick'");
    target.mPrivacyPwdBack = finder.<ImageView>castView(view, R.id.privacy_pwd_back, "field 'mPrivacyPwdBack'");
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession before
    // it passes the view to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_head, "field 'mPrivacyPwdHead' and method 'onClick'");
    target.mPrivacyPwdHead = finder.<RelativeLayout>castView(view, R.id.privacy_pwd_head, "field 'mPrivacyPwdHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_edit, "field 'mPwdEdit' and method 'onClick'");
    target.mPwdEdit = finder.<EditText>castView(view, R.id.pwd_edit, "field 'mPwdEdit'");
    // This listener is replaced later in the activity's onCreate, which sets its own click
    // listener on the same field after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.togglebt_pwd, "field 'mTogglebtPwd' and method 'onClick'");
    target.mTogglebtPwd = finder.<ToggleButton>castView(view, R.id.togglebt_pwd, "field 'mTogglebtPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sumit_pwd, "field 'mSumitPwd' and method 'onClick'");
    target.mSumitPwd = finder.<EditText>castView(view, R.id.sumit_pwd, "field 'mSumitPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_dismis, "field 'mPrivacyPwdDismis' and method 'onClick'");
    target.mPrivacyPwdDismis = finder.<TextView>castView(view, R.id.privacy_pwd_dismis, "field 'mPrivacyPwdDismis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_pwd_finish, "field 'mPrivacyPwdFinish' and method 'onClick'");
    target.mPrivacyPwdFinish = finder.<TextView>castView(view, R.id.privacy_pwd_finish, "field 'mPrivacyPwdFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line_pwd_bord, "field 'mLinePwdBord' and method 'onClick'");
    target.mLinePwdBord = finder.<LinearLayout>castView(view, R.id.line_pwd_bord, "field 'mLinePwdBord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eight fields that bind assigned, so the activity stops holding the views.
   * Click listeners set on the views themselves are not removed here.
   */
  @Override public void unbind(T target) {
    target.mPrivacyPwdBack = null;
    target.mPrivacyPwdHead = null;
    target.mPwdEdit = null;
    target.mTogglebtPwd = null;
    target.mSumitPwd = null;
    target.mPrivacyPwdDismis = null;
    target.mPrivacyPwdFinish = null;
    target.mLinePwdBord = null;
  }
}
