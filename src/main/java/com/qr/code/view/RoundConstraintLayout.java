/*
 * A ConstraintLayout whose background comes from a RoundViewDelegate built in the constructor.
 */
package com.qr.code.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * 圆角背景的 ConstraintLayout
 */
public class RoundConstraintLayout extends ConstraintLayout {

    private RoundViewDelegate delegate;

    public RoundConstraintLayout(Context context) {
        // Null attributes leave every rv_* value at its default: transparent, square corners, no
        // stroke.
        this(context, null);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
    }

    /**
     * Lets code change the stroke after construction.
     */
    public RoundViewDelegate getDelegate() {
        return delegate;
    }
}
