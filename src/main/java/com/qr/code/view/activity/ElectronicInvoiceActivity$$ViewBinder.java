/*
 * Binds ElectronicInvoiceActivity's layout views to its fields and routes three clicks to
 * onViewClicked. bind looks each view up by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. Three ids also get a
 * DebouncingOnClickListener that forwards the clicked view, so onViewClicked must tell them apart
 * by id. unbind nulls the same fifteen fields, so the activity stops referring to the views after
 * unbinding.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class ElectronicInvoiceActivity$$ViewBinder<T extends com.qr.code.view.activity.ElectronicInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted binding when the id is not found in
    // source, so every view bound here must exist in activity_electronic_invoice; castView
    // likewise fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.invoice_rise_value, "field 'invoiceRiseValue'");
    target.invoiceRiseValue = finder.castView(view, R.id.invoice_rise_value, "field 'invoiceRiseValue'");
    view = finder.findRequiredView(source, R.id.duty_paragraph_value, "field 'dutyParagraphValue'");
    target.dutyParagraphValue = finder.castView(view, R.id.duty_paragraph_value, "field 'dutyParagraphValue'");
    view = finder.findRequiredView(source, R.id.invoice_contents_value, "field 'invoiceContentsValue'");
    target.invoiceContentsValue = finder.castView(view, R.id.invoice_contents_value, "field 'invoiceContentsValue'");
    view = finder.findRequiredView(source, R.id.invoice_amount_value, "field 'invoiceAmountValue'");
    target.invoiceAmountValue = finder.castView(view, R.id.invoice_amount_value, "field 'invoiceAmountValue'");
    view = finder.findRequiredView(source, R.id.cell_phone_number_value, "field 'cellPhoneNumberValue'");
    target.cellPhoneNumberValue = finder.castView(view, R.id.cell_phone_number_value, "field 'cellPhoneNumberValue'");
    view = finder.findRequiredView(source, R.id.e_mail_value, "field 'eMailValue'");
    target.eMailValue = finder.castView(view, R.id.e_mail_value, "field 'eMailValue'");
    // This view is both stored in a field and wired to onViewClicked, which is why the description
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn' and method 'onViewClicked'");
    target.electronicInvoiceBtn = finder.castView(view, R.id.electronic_invoice_btn, "field 'electronicInvoiceBtn'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once instead of opening the popup twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.electronic_invoice_rl, "field 'electronicInvoiceRl'");
    target.electronicInvoiceRl = finder.castView(view, R.id.electronic_invoice_rl, "field 'electronicInvoiceRl'");
    view = finder.findRequiredView(source, R.id.invoice_rl, "field 'invoiceRl'");
    target.invoiceRl = finder.castView(view, R.id.invoice_rl, "field 'invoiceRl'");
    view = finder.findRequiredView(source, R.id.success_rl, "field 'successRl'");
    target.successRl = finder.castView(view, R.id.success_rl, "field 'successRl'");
    // Second of the three click sources; it shares the title_back branch in onViewClicked.
    view = finder.findRequiredView(source, R.id.electronic_invoice_btn_back, "field 'electronicInvoiceBtnBack' and method 'onViewClicked'");
    target.electronicInvoiceBtnBack = finder.castView(view, R.id.electronic_invoice_btn_back, "field 'electronicInvoiceBtnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.enterprise_unit_btn, "field 'enterpriseUnitBtn'");
    target.enterpriseUnitBtn = finder.castView(view, R.id.enterprise_unit_btn, "field 'enterpriseUnitBtn'");
    view = finder.findRequiredView(source, R.id.non_enterprise_unit_btn, "field 'nonEnterpriseUnitBtn'");
    target.nonEnterpriseUnitBtn = finder.castView(view, R.id.non_enterprise_unit_btn, "field 'nonEnterpriseUnitBtn'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.duty_paragraph_rl, "field 'dutyParagraphRl'");
    target.dutyParagraphRl = finder.castView(view, R.id.duty_paragraph_rl, "field 'dutyParagraphRl'");
    // title_back is not kept in any field; the lookup exists only to attach the click listener, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears the fields set in bind, in the same order; the click listeners are left attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.invoiceRiseValue = null;
    target.dutyParagraphValue = null;
    target.invoiceContentsValue = null;
    target.invoiceAmountValue = null;
    target.cellPhoneNumberValue = null;
    target.eMailValue = null;
    target.electronicInvoiceBtn = null;
    target.electronicInvoiceRl = null;
    target.invoiceRl = null;
    target.successRl = null;
    target.electronicInvoiceBtnBack = null;
    target.enterpriseUnitBtn = null;
    target.nonEnterpriseUnitBtn = null;
    target.rg = null;
    target.dutyParagraphRl = null;
  }
}
