/*
 * Wires the recommendation screen's views into a RecommendationActivity. bind looks up ten views
 * by resource id from the given source, casts each to its field's type and stores it on the
 * target. It also gives the back button and the search text click handlers that forward to the
 * target's onViewClicked. unbind clears the same ten fields so the target no longer holds the
 * views. Every lookup is required, so bind only works on a source whose layout already contains
 * all ten ids.
 */
package com.qr.code.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

public class RecommendationActivity$$ViewBinder<T extends com.qr.code.view.activity.RecommendationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings passed to each lookup only name the field and method for ButterKnife's
   * error message, raised when a required id is not found in the source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so the same instance can be cast into the field and then given a
    // click listener.
    view = finder.findRequiredView(source, R.id.recommendation_title_back, "field 'recommendationTitleBack' and method 'onViewClicked'");
    target.recommendationTitleBack = finder.castView(view, R.id.recommendation_title_back, "field 'recommendationTitleBack'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back or search
    // reaches onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one expression, since nothing else needs
    // the looked-up view.
    target.recommendationTitleText = finder.castView(finder.findRequiredView(source, R.id.recommendation_title_text, "field 'recommendationTitleText'"), R.id.recommendation_title_text, "field 'recommendationTitleText'");
    target.recommendationTv = finder.castView(finder.findRequiredView(source, R.id.recommendation_tv, "field 'recommendationTv'"), R.id.recommendation_tv, "field 'recommendationTv'");
    target.recommendationEdit = finder.castView(finder.findRequiredView(source, R.id.recommendation_edit, "field 'recommendationEdit'"), R.id.recommendation_edit, "field 'recommendationEdit'");
    view = finder.findRequiredView(source, R.id.recommendation_search_tv, "field 'recommendationSearchTv' and method 'onViewClicked'");
    target.recommendationSearchTv = finder.castView(view, R.id.recommendation_search_tv, "field 'recommendationSearchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendationRecycle = finder.castView(finder.findRequiredView(source, R.id.recommendation_recycle, "field 'recommendationRecycle'"), R.id.recommendation_recycle, "field 'recommendationRecycle'");
    target.recommendationFlag = finder.castView(finder.findRequiredView(source, R.id.recommendation_flag, "field 'recommendationFlag'"), R.id.recommendation_flag, "field 'recommendationFlag'");
    target.recommendationTitleTopHePerson = finder.castView(finder.findRequiredView(source, R.id.recommendation_title_top_he_person, "field 'recommendationTitleTopHePerson'"), R.id.recommendation_title_top_he_person, "field 'recommendationTitleTopHePerson'");
    target.recommendationEmpty = finder.castView(finder.findRequiredView(source, R.id.recommendation_empty, "field 'recommendationEmpty'"), R.id.recommendation_empty, "field 'recommendationEmpty'");
    target.recommendationRefresh = finder.castView(finder.findRequiredView(source, R.id.recommendation_refresh, "field 'recommendationRefresh'"), R.id.recommendation_refresh, "field 'recommendationRefresh'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.recommendationTitleBack = null;
    target.recommendationTitleText = null;
    target.recommendationTv = null;
    target.recommendationEdit = null;
    target.recommendationSearchTv = null;
    target.recommendationRecycle = null;
    target.recommendationFlag = null;
    target.recommendationTitleTopHePerson = null;
    target.recommendationEmpty = null;
    target.recommendationRefresh = null;
  }
}
