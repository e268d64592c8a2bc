/*
 * Connects the twelve views of the language screen to the activity's fields and routes every click
 * on them into its single handler, onViewClicked. bind repeats the same three steps for each view
 * id: it finds the view in source through the finder, casts it into the matching field, and
 * attaches a debouncing click listener. unbind clears the same twelve fields.
 */
package com.qr.code.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qr.code.R;

/**
 * T lets the binder assign the activity's package-private fields and call its public handler
 * directly.
 */
public class SwitchLanguageActivity$$ViewBinder<T extends SwitchLanguageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so the listeners use the v they are handed and
        // reach the activity only through the final target.
        View view;
        // findRequiredView fails with this description, naming the field and method, when the id
        // is absent from source. A layout that drops any of these ids therefore breaks at bind
        // time rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.update_name_back, "field 'updateNameIv' and method 'onViewClicked'");
        // Only the back arrow is cast to ImageView; the other eleven views become TextViews.
        target.updateNameIv = (ImageView) finder.castView(view, R.id.update_name_back, "field 'updateNameIv'");
        // DebouncingOnClickListener drops a click that arrives before the previous accepted click
        // has been re-enabled on the main thread, so a double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards to the same method, which tells views apart by
                // v.getId(). Adding a row needs a block here and a case there.
                target.onViewClicked(v);
            }
        });
        // This confirm view's click is the one that stores the chosen language.
        view = (View) finder.findRequiredView(source, R.id.center_updatenichen_sure_tv, "field 'centerUpdateNickNameSure' and method 'onViewClicked'");
        target.centerUpdateNickNameSure = (TextView) finder.castView(view, R.id.center_updatenichen_sure_tv, "field 'centerUpdateNickNameSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each block from here binds one language row to the field that the activity highlights
        // for that row's code.
        view = (View) finder.findRequiredView(source, R.id.zh_line, "field 'chineseText' and method 'onViewClicked'");
        target.chineseText = (TextView) finder.castView(view, R.id.zh_line, "field 'chineseText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.zh_cf_line, "field 'chineseTraditionalText' and method 'onViewClicked'");
        target.chineseTraditionalText = (TextView) finder.castView(view, R.id.zh_cf_line, "field 'chineseTraditionalText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.en_line, "field 'englishText' and method 'onViewClicked'");
        target.englishText = (TextView) finder.castView(view, R.id.en_line, "field 'englishText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ko_line, "field 'koText' and method 'onViewClicked'");
        target.koText = (TextView) finder.castView(view, R.id.ko_line, "field 'koText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.es_line, "field 'esText' and method 'onViewClicked'");
        target.esText = (TextView) finder.castView(view, R.id.es_line, "field 'esText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ja_line, "field 'jaText' and method 'onViewClicked'");
        target.jaText = (TextView) finder.castView(view, R.id.ja_line, "field 'jaText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fr_line, "field 'frText' and method 'onViewClicked'");
        target.frText = (TextView) finder.castView(view, R.id.fr_line, "field 'frText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ru_line, "field 'ruText' and method 'onViewClicked'");
        target.ruText = (TextView) finder.castView(view, R.id.ru_line, "field 'ruText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ar_line, "field 'arText' and method 'onViewClicked'");
        target.arText = (TextView) finder.castView(view, R.id.ar_line, "field 'arText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.de_line, "field 'deText' and method 'onViewClicked'");
        target.deText = (TextView) finder.castView(view, R.id.de_line, "field 'deText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls every field set in bind so the activity stops holding its views; the click listeners
     * attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.updateNameIv = null;
        target.centerUpdateNickNameSure = null;
        target.chineseText = null;
        target.chineseTraditionalText = null;
        target.englishText = null;
        target.koText = null;
        target.esText = null;
        target.jaText = null;
        target.frText = null;
        target.ruText = null;
        target.arText = null;
        target.deText = null;
    }
}
