/*
 * Drives the report-image screen under Robolectric. It opens with a guide mask. A click on the
 * mask removes it and shows the animated layout. The layout's button starts the evidence-content
 * screen and finishes this one. Mask lookup and text matching reuse helpers from
 * ReportContentActivityTest.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.view.View;

import com.qr.code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportImageActivityTest {

    @Test
    public void shareGuideThenTheButtonOpensTheEvidenceScreen() {
        ReportImageActivity activity = Robolectric.buildActivity(ReportImageActivity.class).setup().get();
        // Runs queued main-looper work before the mask is searched for, so anything the activity
        // posted during setup has already run.
        shadowOf(getMainLooper()).idle();
        View mask = ReportContentActivityTest.mask(activity);
        assertTrue(ReportContentActivityTest.text(mask, "存证报告一键分享举报"));

        mask.performClick();
        // A null from the helper means the guide mask can no longer be found after the click.
        assertEquals(null, ReportContentActivityTest.mask(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_anim2).getVisibility());
        activity.findViewById(R.id.button_anim).performClick();
        // The button click records the next intent on the shadow rather than launching anything,
        // so the target class is read from that intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportContentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
