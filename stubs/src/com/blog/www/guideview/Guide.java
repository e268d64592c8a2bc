/*
 * Stand-in for the GuideView library (com.blog.www.guideview), which no registry serves: shows a
 * dimming mask over the activity's window with the target left clear and the parts placed beside
 * it; a tap on the mask closes it. Only the members this app calls.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private boolean locInWindow;
    private Mask mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** Take the target's place in the window (true) or on the screen (false). */
    public void setShouldCheckLocInWindow(boolean locInWindow) {
        this.locInWindow = locInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        mask = new Mask(activity);
        int[] loc = new int[2];
        if (locInWindow) {
            builder.target.getLocationInWindow(loc);
        } else {
            builder.target.getLocationOnScreen(loc);
        }
        mask.target.set(loc[0], loc[1], loc[0] + builder.target.getWidth(), loc[1] + builder.target.getHeight());
        float density = activity.getResources().getDisplayMetrics().density;
        for (Component component : builder.components) {
            View view = component.getView(activity.getLayoutInflater());
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mask.addView(view, place(component, view, mask.target, density));
        }
        if (!builder.outsideTouchable) {
            mask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mask,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        if (mask.getParent() != null) {
            ((ViewGroup) mask.getParent()).removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private static FrameLayout.LayoutParams place(Component component, View view, Rect target, float density) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int x;
        int y;
        switch (component.getAnchor()) {
            case 1:
                x = target.left - w;
                y = fit(component, target.top, target.height(), h);
                break;
            case 2:
                x = fit(component, target.left, target.width(), w);
                y = target.top - h;
                break;
            case 3:
                x = target.right;
                y = fit(component, target.top, target.height(), h);
                break;
            case 4:
                x = fit(component, target.left, target.width(), w);
                y = target.bottom;
                break;
            default:
                x = fit(component, target.left, target.width(), w);
                y = fit(component, target.top, target.height(), h);
                break;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x + (int) (component.getXOffset() * density);
        params.topMargin = y + (int) (component.getYOffset() * density);
        return params;
    }

    private static int fit(Component component, int start, int length, int size) {
        switch (component.getFitPosition()) {
            case 32:
                return start + (length - size) / 2;
            case 48:
                return start + length - size;
            default:
                return start;
        }
    }

    /** The dimming layer: dark everywhere but over the target (unless it is to be covered too). */
    private class Mask extends FrameLayout {
        final Rect target = new Rect();
        private final Paint paint = new Paint();

        Mask(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (builder.overlayTarget) {
                canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
                return;
            }
            // The clear area is exactly the target's bounds, a sharp rectangle with no padding.
            // The GuideView library's mask can also pad the target and show it as a rounded
            // rectangle or a circle.
            canvas.drawRect(0, 0, getWidth(), target.top, paint);
            canvas.drawRect(0, target.bottom, getWidth(), getHeight(), paint);
            canvas.drawRect(0, target.top, target.left, target.bottom, paint);
            canvas.drawRect(target.right, target.top, getWidth(), target.bottom, paint);
        }
    }
}
