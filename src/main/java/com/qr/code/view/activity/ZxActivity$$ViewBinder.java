/*
 * Binds ZxActivity's five annotated view fields to the inflated layout and sends clicks on three
 * of those views to the activity's onViewClicked handler. bind looks up each id in the source and
 * casts the view into its field, and it adds a click listener wherever a method was declared.
 * unbind clears the same five fields.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;
import com.qr.code.custom.CustomWebView;
import com.qr.code.custom.MarqueText;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ZxActivity$$ViewBinder<T extends ZxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.header_backs, "field 'mHeaderBacks' and method 'onViewClicked'");
    target.mHeaderBacks = finder.castView(view, R.id.header_backs, "field 'mHeaderBacks'");
    // DebouncingOnClickListener swallows repeated taps that land in quick succession, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_titles, "field 'mIdTitles'");
    target.mIdTitles = finder.castView(view, R.id.id_titles, "field 'mIdTitles'");
    view = finder.findRequiredView(source, R.id.title_refresh, "field 'mTitleRefresh' and method 'onViewClicked'");
    target.mTitleRefresh = finder.castView(view, R.id.title_refresh, "field 'mTitleRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heade_rls, "field 'mHeadeRls' and method 'onViewClicked'");
    target.mHeadeRls = finder.castView(view, R.id.heade_rls, "field 'mHeadeRls'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mHeaderBacks = null;
    target.mIdTitles = null;
    target.mTitleRefresh = null;
    target.mHeadeRls = null;
  }
}
