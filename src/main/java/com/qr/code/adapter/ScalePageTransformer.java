package com.qr.code.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages entering from the right stay in place while fading and growing; pages on the left move
 * normally at full size.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    /**
     * Apply a property transformation to the given <code>page</code>.
     *
     * @param page     Apply the transformation to this page
     * @param position Position of page relative to the current front-and-center
     *                 position of the pager. 0 is front and center. 1 is one full
     *                 page position to the right, and -1 is one page position to the
     *                 left.
     */
    @Override
    public void transformPage(View page, float position) {

        // Pages beyond one position away only get the minimum scale; their alpha and translation
        // are left untouched.
        if (position < -1) {
            page.setScaleX(MIN_SCALE);    // [-Infinity,-1)
            page.setScaleY(MIN_SCALE);
        } else if (position <= 0) {  // [-1,0]
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else if (position <= 1) {  // (0,1]
            // The translation cancels the pager's own offset. At position 0.5: alpha 0.5, shifted
            // left by half the width, scale 0.75 + 0.25 * 0.5 = 0.875.
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            float scale = (float) (MIN_SCALE + (1 - MIN_SCALE) * (1 - position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {  // (1,+Infinity]
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
