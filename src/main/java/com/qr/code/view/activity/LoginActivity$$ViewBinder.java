/*
 * Wires LoginActivity's annotated fields to the views of a layout through ButterKnife's Finder.
 * bind looks each view up by id, failing with the quoted field description when one is missing,
 * and casts it into its field; the verify-code and login buttons also get a debounced click
 * listener that forwards to onViewClicked. unbind clears the five fields so the activity no longer
 * holds the views.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class LoginActivity$$ViewBinder<T extends com.qr.code.view.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.log_userName, "field 'mLogUserName'");
    target.mLogUserName = finder.castView(view, R.id.log_userName, "field 'mLogUserName'");
    view = finder.findRequiredView(source, R.id.yzm_img, "field 'mYzmImg'");
    target.mYzmImg = finder.castView(view, R.id.yzm_img, "field 'mYzmImg'");
    view = finder.findRequiredView(source, R.id.forget_verifyCodeEt, "field 'mForgetVerifyCodeEt'");
    target.mForgetVerifyCodeEt = finder.castView(view, R.id.forget_verifyCodeEt, "field 'mForgetVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.forget_verifyCodeBtn, "field 'mForgetVerifyCodeBtn' and method 'onViewClicked'");
    target.mForgetVerifyCodeBtn = finder.castView(view, R.id.forget_verifyCodeBtn, "field 'mForgetVerifyCodeBtn'");
    // DebouncingOnClickListener ignores repeat clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = finder.castView(view, R.id.login, "field 'mLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLogUserName = null;
    target.mYzmImg = null;
    target.mForgetVerifyCodeEt = null;
    target.mForgetVerifyCodeBtn = null;
    target.mLogin = null;
  }
}
