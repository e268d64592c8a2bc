/*
 * Fills AboutUsActivity's two view fields for ButterKnife: bind finds each required view by id in
 * the source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qr.code.R;
import com.qr.code.custom.MainText;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_version, "field 'mIdVersion'");
    target.mIdVersion = finder.castView(view, R.id.id_version, "field 'mIdVersion'");
    view = finder.findRequiredView(source, R.id.text_about, "field 'mTextAbout'");
    target.mTextAbout = finder.castView(view, R.id.text_about, "field 'mTextAbout'");
  }

  @Override public void unbind(T target) {
    target.mIdVersion = null;
    target.mTextAbout = null;
  }
}
