/*
 * Checks how the scan-result screen handles its "result" extra. A URL is loaded into the screen's
 * WebView. A barcode number is looked up through the test backend, and for an unknown product the
 * name field shows a message while the unknown view stays hidden.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Builds the activity with the given text in the "result" extra and drives it through create,
     * start and resume.
     */
    private static ResultActivity show(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("result", content);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void vendorUrlOpensInPageAndUnknownProductShowsMessage() {
        ResultActivity page = show("http://qrvendor.example/item/5");
        WebView webView = (WebView) page.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals("http://qrvendor.example/item/5", shadowOf(webView).getLastLoadedUrl());

        // The barcode case is resolved through the test backend, so the backend is requested
        // before that activity is built.
        TestSupport.server();
        final ResultActivity product = show("6999999999994");
        final TextView name = (TextView) product.findViewById(R.id.id_text_name);
        // The lookup completes asynchronously, so the test polls until the name field holds any
        // text before checking it.
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        assertEquals("未查到该商品", name.getText().toString());
        assertEquals(View.GONE, product.findViewById(R.id.id_unknow_view).getVisibility());
    }
}
