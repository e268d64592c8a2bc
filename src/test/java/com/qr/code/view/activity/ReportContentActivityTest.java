/*
 * Robolectric tests for the evidence screen. Photos from the album or camera, audio recordings,
 * videos and text are uploaded, deleted or submitted as a report, and the first-use guide is
 * exercised. Activities are started through start so tearDown can destroy each one. Result flows
 * between pages are replayed by hand: forResult reads the launch and receiveResult hands each
 * page's result back up the chain. Uploads are checked through kept, a copy of the files the
 * backend holds for the logged-in user. The Gallery provider serves the media-store rows the album
 * pages query.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.camepic.CameraActivity;
import com.qr.code.playvideo.VideoActivity;
import com.qr.code.service.DownloadService;
import com.qr.code.view.RippleRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.BackendServer;
import backend.EvidenceApi;

import static com.qr.code.TestSupport.later;
import static com.qr.code.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * 存证:相册和拍照的照片、录音、录像、文字描述,上传后生成报告
 */
@RunWith(RobolectricTestRunner.class)
public class ReportContentActivityTest {

    private final BackendServer server = TestSupport.server();
    /**
     * Every controller made by start, so tearDown can pause, stop and destroy each activity after
     * the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private String userId;

    @Before
    public void setUp() {
        // The camera, microphone and storage permissions are granted and external storage is
        // mounted, so the capture and save paths run without prompts.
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
        // The code and goodsName extras are what the screen reads; the report name must start with
        // the goods name.
        ReportContentActivity activity = start(ReportContentActivity.class, intent);
        pickPhotos(activity, photo("a.jpg"));
        ((EditText) activity.findViewById(R.id.evidence_text)).setText("瓶盖破损");

        later();
        activity.findViewById(R.id.evidence_submit).performClick();
        // Submission is asynchronous, so the test waits until a page has been started. That page
        // is the web view for the new report.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(htmlWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        JSONObject report = server.store.reportsOf(userId).get(0);
        assertEquals(5, report.getIntValue("report_type"));
        assertTrue(report.getString("report_name").startsWith("矿泉水"));
        // replace_url is the report's html path followed by a query string; only the part before
        // "?" is checked.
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
        // With no photo, recording, video or text, submitting only shows the add-evidence prompt.
        // The screen stays open and no report is stored.
        waitUntil(() -> "请先添加证据".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(server.store.reportsOf(userId).isEmpty());
    }

    @Test
    public void photosFromTheAlbumAndTheCameraAreUploadedShownFullScreenAndDeleted() throws Exception {
        // The two album images that Gallery serves. Registering the provider under the media-store
        // authority makes the album pages query it.
        Gallery.images = new File[]{photo("a.jpg"), photo("b.jpg")};
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);

        // 相册:文件夹 -> 点两张 -> 完成
        tile(grid).findViewById(R.id.record_rela).performClick();
        // The add tile opens the chooser, which opens the album, which opens the image grid. Each
        // page is built from the intent its parent launched for a result.
        Intent toChooser = forResult(activity);
        ChangePictureActivity chooser = start(ChangePictureActivity.class, toChooser);
        chooser.findViewById(R.id.ib_change_photo_fromalbum).performClick();
        Intent toAlbum = forResult(chooser);
        PicsActivity album = start(PicsActivity.class, toAlbum);
        GridView buckets = (GridView) album.findViewById(R.id.gridview);
        waitUntil(() -> buckets.getAdapter() != null);
        // Every Gallery row has the same bucket id, so there is one folder at position 0.
        buckets.performItemClick(null, 0, 0);
        Intent toImages = forResult(album);
        ImageGridActivity images = start(ImageGridActivity.class, toImages);
        GridView cells = (GridView) images.findViewById(R.id.gridview);
        cells.getAdapter().getView(0, null, cells).performClick();
        cells.getAdapter().getView(1, null, cells).performClick();
        images.findViewById(R.id.bt).performClick();
        // Results are handed back innermost first: image grid to album, album to chooser, chooser
        // to evidence screen. Each step reads the previous page's result.
        shadowOf(album).receiveResult(toImages, shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        shadowOf(chooser).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        shadowOf(activity).receiveResult(toChooser, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitUntil(() -> kept().size() == 2);
        // The grid count is photos plus the add tile: two photos give 3 cells.
        assertEquals(3, grid.getAdapter().getCount());

        // 相机:拍一张
        tile(grid).findViewById(R.id.record_rela).performClick();
        toChooser = forResult(activity);
        chooser = start(ChangePictureActivity.class, toChooser);
        chooser.findViewById(R.id.ib_change_photo_take).performClick();
        Intent capture = forResult(chooser);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // 相机把照片写进交给它的文件
        photo("faceImage.jpg");
        shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(toChooser, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        waitUntil(() -> kept().size() == 3);
        // Three photos now, so 4 cells with the tile.
        assertEquals(4, grid.getAdapter().getCount());

        // 全屏看
        later();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.evidence_img).performClick();
        PicActivity pictures = start(PicActivity.class, shadowOf(activity).getNextStartedActivity());
        // Tapping a photo opens a pager over all three photos.
        assertEquals(3, ((ViewPager) pictures.findViewById(R.id.view_pager)).getAdapter().getCount());

        // 删掉第一张,后端也不再保存它
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.evidence_del).performClick();
        // Deleting the first photo leaves 2 photos plus the tile, still 3 cells. The backend also
        // drops a.jpg.
        assertEquals(3, grid.getAdapter().getCount());
        waitUntil(() -> kept().size() == 2);
        for (String url : kept().keySet()) {
            assertFalse(url.endsWith("/a.jpg"));
        }
    }

    @Test
    public void aFileTheUploadRefusesIsDropped() throws Exception {
        // 没登录:上传服务不收
        RuntimeEnvironment.getApplication().getSharedPreferences("login_data", 0).edit().clear().commit();
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        GridView grid = (GridView) activity.findViewById(R.id.photo_grid);
        tile(grid).findViewById(R.id.record_rela).performClick();
        Intent chooser = forResult(activity);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("paths", new ArrayList<>(Arrays.asList(photo("a.jpg").getPath()))));
        waitUntil(() -> activity.getString(R.string.network_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Only the add tile remains, so the refused file was dropped.
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void aSavedRecordingIsListedAndUploadedACancelledOneIsNot() throws Exception {
        // 麦克风:16 kHz 16 位单声道,按实际速度送来声音
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The source sleeps 1 ms per 32 bytes: 16,000 samples/s × 2 bytes = 32,000
                    // bytes/s, so audio arrives at real-time speed. An interrupt ends the read
                    // with 0 bytes.
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = offset; i < offset + size; i++) {
                    // Fills the buffer with a repeating byte pattern, so the saved file is not
                    // silence.
                    data[i] = (byte) (i * 7);
                }
                return size;
            }
        });
        // 系统绑定录音页的计时服务
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        LinearLayout records = (LinearLayout) activity.findViewById(R.id.record_list);

        RippleRecordActivity recorder = recorder(activity);
        recorder.findViewById(R.id.record_start_btn).performClick();
        // 2500 ms of looper time shows as "00:02" on the timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", ((TextView) recorder.findViewById(R.id.audio_times)).getText().toString());
        Thread.sleep(200);
        recorder.findViewById(R.id.record_stop_btn).performClick();
        shadowOf(getMainLooper()).idle();
        recorder.findViewById(R.id.record_save_btn).performClick();
        assertTrue(recorder.isFinishing());
        waitUntil(() -> kept().size() == 1 && records.getChildCount() == 1);
        byte[] wav = kept().values().iterator().next();
        // The saved file must be a WAV: "RIFF" at bytes 0–3 and "WAVE" at 8–11, more than the
        // 44-byte header, and a little-endian data size at offset 40 equal to length − 44. For
        // example, a 32,044-byte file must declare 32,000.
        assertEquals("RIFFWAVE", new String(wav, 0, 4, "US-ASCII") + new String(wav, 8, 4, "US-ASCII"));
        assertTrue(wav.length > 44);
        assertEquals(wav.length - 44, ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        // The uploaded file's URL ends with the name shown in the new entry of the record list.
        assertTrue(kept().keySet().iterator().next().endsWith("/" + ((TextView) records.getChildAt(0)).getText()));

        recorder = recorder(activity);
        recorder.findViewById(R.id.record_start_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 录音中按返回键:先问是否放弃,录音页不关
        recorder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        recorder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(recorder.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        recorder.findViewById(R.id.record_stop_btn).performClick();
        shadowOf(getMainLooper()).idle();
        recorder.findViewById(R.id.record_cancel_btn).performClick();
        assertTrue(recorder.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, records.getChildCount());
        assertEquals(1, kept().size());

        // 录音中页面被关掉:计时停下
        recorder = recorder(activity);
        recorder.findViewById(R.id.record_start_btn).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The recorder's controller is taken out of started and destroyed here, so tearDown does
        // not destroy it a second time.
        started.remove(started.size() - 1).pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 1500 ms showed "00:01". The 2 s that pass after destruction must not move the timer, so
        // it still reads "00:01".
        assertEquals("00:01", ((TextView) recorder.findViewById(R.id.audio_times)).getText().toString());
    }

    @Test
    public void aRecordedVideoIsListedPlaysAndIsDeleted() throws Exception {
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        GridView grid = (GridView) activity.findViewById(R.id.video_grid);
        tile(grid).findViewById(R.id.record_rela).performClick();
        Intent toCamera = forResult(activity);
        CameraActivity camera = start(CameraActivity.class, toCamera);
        // The first press starts recording and the second stops it. The result intent names the
        // file the recording was written to.
        camera.findViewById(R.id.record_btn).performClick();
        camera.findViewById(R.id.record_btn).performClick();
        Intent recorded = shadowOf(camera).getResultIntent();
        // 录像机写下的文件
        File video = new File(recorded.getStringExtra("path"));
        // Writes the video file at that path, since the upload reads the file from disk.
        Files.write(video.toPath(), "video frames".getBytes("US-ASCII"));
        shadowOf(activity).receiveResult(toCamera, shadowOf(camera).getResultCode(), recorded);
        waitUntil(() -> kept().size() == 1);
        assertEquals(2, grid.getAdapter().getCount());

        later();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.evidence_img).performClick();
        VideoActivity player = start(VideoActivity.class, shadowOf(activity).getNextStartedActivity());
        // Tapping the video opens the player on that same file's URI.
        assertEquals(Uri.fromFile(video).toString(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.evidence_del).performClick();
        // After the delete, only the add tile is left and the backend holds no files.
        assertEquals(1, grid.getAdapter().getCount());
        waitUntil(() -> kept().isEmpty());
    }

    @Test
    public void firstUseGuideShowsTheFiveStepsOneAfterAnother() {
        // Clearing the prefs undoes setUp's addGuide=false, so the guide shows again.
        RuntimeEnvironment.getApplication().getSharedPreferences("yanzhengCode", 0).edit().clear().commit();
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        shadowOf(getMainLooper()).idle();
        // Each tap on the mask moves to the next step. After the fifth, no mask remains, the guide
        // layout is gone and addGuide is stored as false.
        for (String step : new String[]{"添加存证照片", "添加存证录音", "添加存证录像", "添加存证文字描述", "上传证据,生成报告"}) {
            View mask = mask(activity);
            assertTrue(step, text(mask, step));
            mask.performClick();
        }
        assertEquals(null, mask(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_guide).getVisibility());
        assertFalse(activity.getSharedPreferences("yanzhengCode", 0).getBoolean("addGuide", true));
    }

    @Test
    public void skippingTheGuideEndsIt() {
        RuntimeEnvironment.getApplication().getSharedPreferences("yanzhengCode", 0).edit().clear().commit();
        ReportContentActivity activity = start(ReportContentActivity.class, null);
        shadowOf(getMainLooper()).idle();
        // Skip ends the guide at once. A second evidence screen opened afterwards shows no mask,
        // so the skip was saved.
        mask(activity).findViewById(R.id.skip).performClick();
        assertEquals(null, mask(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_guide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.picture_anim).getVisibility());

        ReportContentActivity again = start(ReportContentActivity.class, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(null, mask(again));
    }

    /**
     * 点"添加录音"打开录音页
     */
    private RippleRecordActivity recorder(ReportContentActivity activity) {
        later();
        // The click starts the recorder page, which is then built from that exact intent.
        activity.findViewById(R.id.record_add).performClick();
        return start(RippleRecordActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    /**
     * 引导的遮罩(窗口最上层),没有时为 null
     */
    static View mask(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Only the decor view's last child is checked. It counts as the guide's mask when its
        // class comes from the guide view library's package.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top.getClass().getName().startsWith("com.blog.www.guideview") ? top : null;
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals the argument exactly.
     */
    static boolean text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (text(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设备的相册:媒体库里的图片
     */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set the files before Robolectric builds the provider.
         */
        static File[] images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each image becomes one row. _ID is its index, DATA its path and BUCKET_ID "1"; any
            // other column gets "Camera". All images therefore share one bucket.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < images.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? String.valueOf(i)
                            : projection[c].equals(MediaStore.Images.Media.DATA) ? images[i].getPath()
                            : projection[c].equals(MediaStore.Images.Media.BUCKET_ID) ? "1" : "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // 扫描新文件(相机要写的照片),给出它在媒体库的地址
            Bundle out = new Bundle();
            // Whatever the method, the reply holds one fixed image URI under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the controller is kept for tearDown.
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
        Intent chooser = forResult(activity);
        // The chooser intent already carries a "paths" list. The new paths are appended to it and
        // sent back as the result, and the helper waits until the backend holds that many more
        // files.
        ArrayList<String> paths = chooser.getStringArrayListExtra("paths");
        for (File photo : photos) {
            paths.add(photo.getPath());
        }
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("paths", paths));
        waitUntil(() -> kept().size() == before + photos.length);
    }

    /**
     * 页面为结果打开的下一个页面
     */
    private static Intent forResult(Activity activity) {
        // This drains one entry from the plain started-activity queue, so later
        // getNextStartedActivity calls see only newer launches. The for-result launch is then
        // returned.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * 添加按钮(最后一格)
     */
    private static View tile(GridView grid) {
        // The last cell is the add tile. For example, after two photos the count is 3 and this
        // returns cell 2.
        return grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
    }

    /**
     * 后端为这个用户保存的文件
     */
    private Map<String, byte[]> kept() {
        // Copies the user's files while holding the store's monitor, so callers iterate a snapshot
        // in the map's iteration order rather than the live map.
        synchronized (server.store) {
            return new LinkedHashMap<>(EvidenceApi.filesOf(userId));
        }
    }

    private static File photo(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // A 40×30 solid-colour bitmap saved as a JPEG at quality 90 in external storage. A second
        // call with the same name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
