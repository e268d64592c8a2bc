/*
 * Binds the eight views of ForgetActivity's layout into the activity's fields and routes their
 * clicks to its single onClick handler. bind looks up each view by id in the given source, casts
 * it to the field's type and attaches a debouncing click listener. unbind clears the same eight
 * fields, so it should only run after bind has filled them. The description strings passed with
 * each id are used by ButterKnife only to word the error it raises when a view is missing or has
 * the wrong type.
 */
package com.qr.code.privacybox;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

/**
 * T is bounded by ForgetActivity so the binder can write its package-private fields directly.
 */
public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time instead of returning null, so every id listed here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.yz_back, "field 'mYzBack' and method 'onClick'");
    target.mYzBack = finder.castView(view, R.id.yz_back, "field 'mYzBack'");
    // The debouncing listener drops a click that arrives before the previous one has been
    // re-enabled on the main thread, so double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All eight listeners call the same method; the target tells the views apart by switching
        // on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_head, "field 'mPhoneHead' and method 'onClick'");
    target.mPhoneHead = finder.castView(view, R.id.phone_head, "field 'mPhoneHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_editext, "field 'mYzEditext' and method 'onClick'");
    target.mYzEditext = finder.castView(view, R.id.yz_editext, "field 'mYzEditext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yzm_text, "field 'mYzmText' and method 'onClick'");
    target.mYzmText = finder.castView(view, R.id.yzm_text, "field 'mYzmText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_dismis, "field 'mYzDismis' and method 'onClick'");
    target.mYzDismis = finder.castView(view, R.id.yz_dismis, "field 'mYzDismis'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yz_finish, "field 'mYzFinish' and method 'onClick'");
    target.mYzFinish = finder.castView(view, R.id.yz_finish, "field 'mYzFinish'");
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
    view = finder.findRequiredView(source, R.id.phone_name, "field 'mPhoneName' and method 'onClick'");
    target.mPhoneName = finder.castView(view, R.id.phone_name, "field 'mPhoneName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; after this the target's view fields are null and must
   * not be touched.
   */
  @Override public void unbind(T target) {
    target.mYzBack = null;
    target.mPhoneHead = null;
    target.mYzEditext = null;
    target.mYzmText = null;
    target.mYzDismis = null;
    target.mYzFinish = null;
    target.mLineBord = null;
    target.mPhoneName = null;
  }
}
