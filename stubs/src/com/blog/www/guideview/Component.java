/*
 * Stand-in for the GuideView library (com.blog.www.guideview), which no registry serves: one part of
 * a guide, a view placed beside the highlighted target. Only the members this app calls.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    /** Side of the target: 1 left, 2 top, 3 right, 4 bottom, anything else over it. */
    int getAnchor();

    /** Along that side: 16 start, 32 centre, 48 end. */
    int getFitPosition();

    /** Offsets in dp. */
    int getXOffset();

    int getYOffset();
}
