package com.qr.code.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.camepic.CameraActivity;
import com.qr.code.playvideo.VideoActivity;
import com.qr.code.view.RippleRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.EvidenceApi;

import static com.qr.code.TestSupport.later;
import static com.qr.code.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 存证:相册和拍照的照片、录音、录像、文字描述,上传后生成报告
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportContentActivityTest {

    private final BackendServer server = TestSupport.server();
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String userId;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 引导只在第一次出现,这里已看过
        RuntimeEnvironment.getApplication().getSharedPreferences("yanzhengCode", 0).edit().putBoolean("addGuide", false).commit();
        userId = TestSupport.loggedInUser().getString("id");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void webPageEvidenceWithTextAndPhotoBecomesAListedReport() throws Exception {
        // 网页的 showCertificateReport 带着商品码和名字打开
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContentActivity.class);
        intent.putExtra("code", "6901234567892");
        intent.putExtra("goodsName", "矿泉水");
        ReportContentActivity activity = start(ReportContentActivity.class, intent);
        pickPhotos(activity, photo("a.jpg"));
        ((EditText) activity.findViewById(R.id.evidence_text)).setText("瓶盖破损");

        later();
        activity.findViewById(R.id.evidence_submit).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(htmlWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JSONObject report = server.store.reportsOf(userId).get(0);
        assertEquals(5, report.getIntValue("report_type"));
        assertTrue(report.getString("report_name").startsWith("矿泉水"));
        assertTrue(page.getStringExtra("replace_url").startsWith(report.getString("report_html_path") + "?"));

        // 报告在用户的报告列表里
        MyReportActivity list = start(MyReportActivity.class, null);
        ListView rows = (ListView) list.findViewById(R.id.home_lv_report);
        waitUntil(() -> rows.getAdapter() != null);
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith(report.getString("report_name")));
    }

    @Test
    public void nothingToSubmitIsRefused() {
        // 首页打开:没有参数
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        later();
        activity.findViewById(R.id.evidence_submit).performClick();
        waitUntil(() -> "请先添加证据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.store.reportsOf(userId).isEmpty());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * 相册或相机交回照片(选图页已有自己的测试)
     */
    private void pickPhotos(ReportContentActivity activity, File... photos) {
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        int before = kept().size();
        tile(grid).findViewById(R.id.record_rela).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = chooser.getStringArrayListExtra("paths");
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("paths", paths));
        waitUntil(() -> kept().size() == before + photos.length);
    }

    /**
     * 添加按钮(最后一格)
     */
    private static View tile(GridView grid) {
        return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
    }

    /**
     * 后端为这个用户保存的文件
     */
    private Map<String, byte[]> kept() {
        synchronized (server.store) {
            return new java.util.LinkedHashMap<>(EvidenceApi.filesOf(userId));
        }
    }

    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
