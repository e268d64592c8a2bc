/*
 * Tests the JavaScript bridge that ShowWebActivity exposes to pages as "Xytxw". Setup logs a user
 * in, opens a trace page through startActivity, checks that source=Android is appended to the URL
 * and keeps the bridge object. Each test then calls bridge methods from a separate thread, as page
 * scripts would, and checks the intents, toasts and loaded URLs that result. The tests cover
 * report generation, scan requests whose result returns to the page through setResult, routing of
 * links to other hosts, and the remaining bridge calls.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.JavaScriptObj;
import com.qr.code.zxing.android.CaptureActivity;
import com.qr.code.zxing.android.CaptureActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowWebActivityTest {

    /**
     * Test backend shared with the activity; its store is read to count the reports created.
     */
    private final BackendServer server = TestSupport.server();
    /**
     * Kept so tests can pause and resume the page, which is when a pending scan result is handed
     * to it.
     */
    private ActivityController<ShowWebActivity> pageController;
    private ShowWebActivity page;
    private JavaScriptObj xytxw;
    private JSONObject user;

    @Before
    public void openPage() {
        AppConfig.getInstance().clear();
        user = HomeActivityTest.loggedIn();
        // 扫描结果的打开方式
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ShowWebActivity.startActivity(host, "http://scan.example/trace?id=1", "", "溯源查询");
        pageController = Robolectric.buildActivity(ShowWebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        page = pageController.get();
        assertEquals("溯源查询", ((android.widget.TextView) page.findViewById(R.id.header_titles)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.id_webview);
        // The activity appends source=Android to the given URL before loading it.
        assertEquals("http://scan.example/trace?id=1&source=Android", shadowOf(web).getLastLoadedUrl());
        xytxw = (JavaScriptObj) shadowOf(web).getJavascriptInterface("Xytxw");
    }

    /** 像网页脚本那样调用:在 JavaScript 桥的线程上 */
    private <T> T script(java.util.concurrent.Callable<T> call) {
        // Carries the call's return value across threads; join() makes the write visible to this
        // thread.
        AtomicReference<T> result = new AtomicReference<>();
        Thread bridge = new Thread(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        bridge.start();
        try {
            // Blocks until the bridge call returns, so whatever it started or posted is already
            // queued when the test begins waiting.
            bridge.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return result.get();
    }

    private Intent next() {
        // Activities are started asynchronously after bridge calls. peek leaves the intent in the
        // queue so the following get can consume it.
        TestSupport.waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void reportCallsOpenTheGeneratedReports() {
        // 6901234567892 is a product code the test backend knows. Its report opens in the PDF
        // viewer with reportType 4 and a .pdf replace_url.
        script(() -> { xytxw.showSuyuanReport("6901234567892"); return null; });
        Intent report = next();
        assertEquals(PDFWebViewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("示例牌矿泉水溯源报告", report.getStringExtra("baogao_name"));
        assertEquals("4", report.getStringExtra("reportType"));
        assertTrue(report.getStringExtra("replace_url").endsWith(".pdf"));

        // The electronic report uses reportType 8.
        script(() -> { xytxw.electronicreport("E1001"); return null; });
        assertEquals("8", next().getStringExtra("reportType"));

        script(() -> { xytxw.showSuyuanphoto("E1002"); return null; });
        Intent photo = next();
        assertEquals("6", photo.getStringExtra("reportType"));
        // The photo report, type 6, also finishes the page. Together the three calls store three
        // reports for the logged-in user.
        assertTrue(page.isFinishing());
        assertEquals(3, server.store.reportsOf(user.getString("id")).size());
    }

    @Test
    public void unknownSubjectGivesNoReport() {
        // A code the backend cannot resolve produces a toast and starts no activity.
        script(() -> { xytxw.showSuyuanReport("no-such-code"); return null; });
        TestSupport.waitUntil(() -> "无法生成该报告".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** 原生接口只给服务链接的网页:别的网站交给系统打开,从别处打开的网页没有接口 */
    @Test
    public void onlyServicePagesGetTheBridge() {
        WebView web = (WebView) page.findViewById(R.id.id_webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A service-host link is consumed and reloaded in place with source=Android added.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://scan.example/next"));
        assertEquals("http://scan.example/next?source=Android", shadowOf(web).getLastLoadedUrl());
        // A link to another host is also consumed, but the loaded URL stays unchanged and a view
        // intent for it is started instead.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/page"));
        assertEquals("http://scan.example/next?source=Android", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://other.example/page", shadowOf(page).getNextStartedActivity().getDataString());
        // With activity resolution checked, starting an unresolvable intent throws, so the
        // custom-scheme link below must still return true without throwing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business"));

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ShowWebActivity.startActivity(host, "http://other.example/page", "", "扫描结果");
        ShowWebActivity other = Robolectric.buildActivity(ShowWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A page opened on another host gets no Xytxw interface at all.
        assertNull(shadowOf((WebView) other.findViewById(R.id.id_webview)).getJavascriptInterface("Xytxw"));
    }

    /** 网页请求扫码:扫到的码在用户回到网页时交给网页的 setResult */
    @Test
    public void scanForThePageIsHandedBackToIt() throws Exception {
        // Camera permission is granted so that getData opens the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView web = (WebView) page.findViewById(R.id.id_webview);
        // getData(n) starts the scanner and keeps n as the index that setResult later receives.
        script(() -> xytxw.getData(1));
        CaptureActivity scanner = CaptureActivityTest.start(next());
        CaptureActivityTest.scanned(scanner, CaptureActivityTest.frame("6901234567892", BarcodeFormat.EAN_13, 300, 120));
        // Pausing and resuming the page delivers the scan: the page then loads setResult(index,
        // text) as a javascript: URL.
        pageController.pause().resume();
        assertEquals("javascript:setResult(1,\"6901234567892\")", shadowOf(web).getLastLoadedUrl());

        script(() -> xytxw.getData(2));
        scanner = CaptureActivityTest.start(next());
        // Text with spaces and non-ASCII characters is passed back verbatim inside the quoted
        // argument.
        CaptureActivityTest.scanned(scanner, CaptureActivityTest.frame("批次 A-1024 合格", BarcodeFormat.QR_CODE, 220, 220));
        pageController.pause().resume();
        assertEquals("javascript:setResult(2,\"批次 A-1024 合格\")", shadowOf(web).getLastLoadedUrl());

        // 没扫就从扫码页返回:网页不会收到上一次的结果
        script(() -> xytxw.getData(3));
        // Request 3 gets no setResult call, so the last loaded URL is still the one from request
        // 2.
        CaptureActivityTest.start(next()).finish();
        pageController.pause().resume();
        assertEquals("javascript:setResult(2,\"批次 A-1024 合格\")", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherCallsOpenScannerEvidenceAndViewers() {
        // The argument has the form code@name; the part after @ becomes the goodsName extra of the
        // evidence screen.
        script(() -> { xytxw.showCertificateReport("6901234567892@示例牌矿泉水"); return null; });
        Intent evidence = next();
        assertEquals(ReportContentActivity.class.getName(), evidence.getComponent().getClassName());
        assertEquals("示例牌矿泉水", evidence.getStringExtra("goodsName"));

        // getData returns a fixed string to the page and opens the scanner. Index 1 maps to type
        // TX and is stored as AppConfig's click index.
        assertEquals("商品条形码验证,I'm from Android.", script(() -> xytxw.getData(1)));
        Intent scan = next();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("TX", scan.getStringExtra("type"));
        assertEquals(1, AppConfig.getInstance().getClickIndex());
        // Index 5 opens the scanner with type BOTH.
        script(() -> xytxw.getData(5));
        assertEquals("BOTH", next().getStringExtra("type"));

        // The reportType query parameter of the URL is passed on as an extra to the HTML viewer.
        script(() -> { xytxw.yx_pdf("http://third.example/report.html?id=7&reportType=9"); return null; });
        Intent viewer = next();
        assertEquals(htmlWebViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("9", viewer.getStringExtra("reportType"));

        // pdfModel shows the msg field of its JSON argument as a toast.
        script(() -> { xytxw.pdfModel("{\"code\":\"1\",\"msg\":\"报告生成中\"}"); return null; });
        TestSupport.waitUntil(() -> "报告生成中".equals(ShadowToast.getTextOfLatestToast()));
        // shareModel starts no activity, so the intent queue stays empty.
        script(() -> { xytxw.shareModel("{\"url\":\"http://page.example/s\",\"title\":\"分享\"}"); return null; });
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
