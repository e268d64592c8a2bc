/*
 * Binds the views of the RippleRecordActivity layout to its fields and routes clicks on its
 * buttons to one handler. bind looks up each required view by id in the source, casts it, and
 * stores it on the target. For the back, stop, cancel, save and start views it also installs a
 * click listener that forwards to onViewClicked. unbind clears the same fields that bind assigns,
 * so the activity holds no view references afterwards.
 */
package com.qr.code.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class RippleRecordActivity$$ViewBinder<T extends RippleRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails inside bind
   * rather than leaving a null field. The quoted strings only name the field or method in that
   * failure message. The single view variable is reused, and each listener is attached to the view
   * just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // ButterKnife's debouncing listener drops clicks that repeat in quick succession before
    // calling doClick. All five buttons share the target's onViewClicked, which tells them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_wave_view, "field 'audioWaveView'");
    target.audioWaveView = finder.castView(view, R.id.audio_wave_view, "field 'audioWaveView'");
    view = finder.findRequiredView(source, R.id.audio_suv, "field 'audioSuv'");
    target.audioSuv = finder.castView(view, R.id.audio_suv, "field 'audioSuv'");
    view = finder.findRequiredView(source, R.id.audio_times, "field 'audioTimes'");
    target.audioTimes = finder.castView(view, R.id.audio_times, "field 'audioTimes'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.ll_record, "field 'llRecord'");
    view = finder.findRequiredView(source, R.id.record_stop_btn, "field 'recordStopBtn' and method 'onViewClicked'");
    target.recordStopBtn = finder.castView(view, R.id.record_stop_btn, "field 'recordStopBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_cancel_btn, "field 'recordCancelBtn' and method 'onViewClicked'");
    target.recordCancelBtn = finder.castView(view, R.id.record_cancel_btn, "field 'recordCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_save_btn, "field 'recordSaveBtn' and method 'onViewClicked'");
    target.recordSaveBtn = finder.castView(view, R.id.record_save_btn, "field 'recordSaveBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.record_start_btn, "field 'recordStartBtn' and method 'onViewClicked'");
    target.recordStartBtn = finder.castView(view, R.id.record_start_btn, "field 'recordStartBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_record, "field 'imgRecord'");
    target.imgRecord = finder.castView(view, R.id.img_record, "field 'imgRecord'");
  }

  /**
   * Nulls every field set in bind, including the five click targets. The listeners stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.titleBack = null;
    target.audioWaveView = null;
    target.audioSuv = null;
    target.audioTimes = null;
    target.llRecord = null;
    target.recordStopBtn = null;
    target.recordCancelBtn = null;
    target.recordSaveBtn = null;
    target.recordStartBtn = null;
    target.imgRecord = null;
  }
}
