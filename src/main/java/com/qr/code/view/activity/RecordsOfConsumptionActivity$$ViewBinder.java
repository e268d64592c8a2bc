/*
 * Binds the consumption-record screen's views into the activity's fields and wires its clicks.
 * bind looks up each required view by id, casts it to the field's type and assigns it. Clicks on
 * the invoice button and on the back view go to onViewClicked through debouncing listeners. unbind
 * nulls the five view fields so the target no longer holds them.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.qr.code.R;

public class RecordsOfConsumptionActivity$$ViewBinder<T extends com.qr.code.view.activity.RecordsOfConsumptionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn' and method 'onViewClicked'");
    target.electronicInvoiceBtn = finder.castView(view, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rocLv = finder.castView(finder.findRequiredView(source, R.id.roc_lv, "field 'rocLv'"), R.id.roc_lv, "field 'rocLv'");
    target.rocSwipe = finder.castView(finder.findRequiredView(source, R.id.roc_swipe, "field 'rocSwipe'"), R.id.roc_swipe, "field 'rocSwipe'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'");
    target.noRecordContent = finder.castView(finder.findRequiredView(source, R.id.no_record_content, "field 'noRecordContent'"), R.id.no_record_content, "field 'noRecordContent'");
    // The back view is looked up only to attach a click listener; no field stores it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.electronicInvoiceBtn = null;
    target.rocLv = null;
    target.rocSwipe = null;
    target.titleText = null;
    target.noRecordContent = null;
  }
}
