/*
 * Binds ShareWebView's layout views into its fields and routes clicks to its onClick method. bind
 * looks up each view by id through the ButterKnife Finder and casts it into the target field. For
 * the clickable ids it also attaches a DebouncingOnClickListener that forwards to target.onClick.
 * unbind nulls the same seven fields again.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class ShareWebView$$ViewBinder<T extends com.qr.code.view.activity.ShareWebView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts this description string in the error it throws when a required view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.header_backs, "field 'mHeaderBacks' and method 'onClick'");
    target.mHeaderBacks = finder.castView(view, R.id.header_backs, "field 'mHeaderBacks'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.header_titles, "field 'mHeaderTitles' and method 'onClick'");
    target.mHeaderTitles = finder.castView(view, R.id.header_titles, "field 'mHeaderTitles'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_refresh, "field 'mTitleRefresh' and method 'onClick'");
    target.mTitleRefresh = finder.castView(view, R.id.title_refresh, "field 'mTitleRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.heade_rls, "field 'mHeadeRls' and method 'onClick'");
    target.mHeadeRls = finder.castView(view, R.id.heade_rls, "field 'mHeadeRls'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // webview is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'mRlTitle' and method 'onClick'");
    target.mRlTitle = finder.castView(view, R.id.rl_title, "field 'mRlTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // share_text gets a listener but no field, so its only effect is reaching onClick.
    view = finder.findRequiredView(source, R.id.share_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every field that bind set, dropping the activity's references to its views; share_text
   * has no field to clear.
   */
  @Override public void unbind(T target) {
    target.mHeaderBacks = null;
    target.mHeaderTitles = null;
    target.mTitleRefresh = null;
    target.mHeadeRls = null;
    target.share = null;
    target.webview = null;
    target.mRlTitle = null;
  }
}
