/*
 * Collects the evidence for one report. Photos, videos and recordings each live in a list of
 * DbFilePaths that is mirrored in a greenDAO table, and that table is emptied when the screen
 * opens. Each added file is inserted, shown and uploaded at once: a successful upload stores the
 * server address in compDetails, and a failed one removes the item again. The photo and video
 * lists each end with a placeholder entry, and new items are inserted before it. Submit joins the
 * uploaded addresses of each kind with commas and passes them to HttpGetDataUtils.getNetData with
 * the location, the text and the product extras.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.qr.code.R;
import com.qr.code.adapter.EvidencePhotoAdapter;
import com.qr.code.adapter.EvidenceVideoAdapter;
import com.qr.code.app.App;
import com.qr.code.bitmap.Bimp;
import com.qr.code.camepic.CameraActivity;
import com.qr.code.component.AddPictureComponent;
import com.qr.code.component.AddRecordComponent;
import com.qr.code.component.AddSubmitComponent;
import com.qr.code.component.AddTextComponent;
import com.qr.code.component.AddVideoComponent;
import com.qr.code.config.AppConfig;
import com.qr.code.config.UrlConfig;
import com.qr.code.db.DbFilePaths;
import com.qr.code.db.greendao.DbFilePathsDao;
import com.qr.code.event.RecordEvent;
import com.qr.code.network.request.MutiFileRequest;
import com.qr.code.utils.CustomDialog;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.HttpGetDataUtils;
import com.qr.code.utils.PermissionUtil;
import com.qr.code.utils.ToastUtils;
import com.qr.code.utils.UserCacheDataUtils;
import com.qr.code.view.DelPhotosInterface;
import com.qr.code.view.RippleRecordActivity;
import com.qr.code.view.activity.base.BaseFragmentActivity;
import com.qr.code.view.interfaces.DelVideoPath;
import com.qr.code.view.interfaces.PicView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 存证:照片(拍照或相册)、录音、录像和文字描述。每个文件添加后即上传,提交时用上传后的地址
 * 生成存证报告(App1030),打开报告页。从首页打开时没有参数,从网页打开时带商品的 code、goodsName
 */
public class ReportContentActivity extends BaseFragmentActivity implements View.OnClickListener,
        PicView, DelPhotosInterface, DelVideoPath {

    /**
     * PHOTO_RESULT and VIDEO_RESULT are activity-result codes, while VIDEO_PERMISSION and
     * RECORD_PERMISSION are permission request codes. grant() maps each permission code to the
     * screen it opens.
     */
    private static final int PHOTO_RESULT = 1;
    private static final int VIDEO_RESULT = 2;
    private static final int VIDEO_PERMISSION = 3;
    private static final int RECORD_PERMISSION = 4;
    /**
     * 照片最多张数(usertype "2" 不限)
     */
    private static final int MAX_PHOTOS = 9;
    /**
     * Static, so a single OkHttp client serves every upload from every instance.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * An item keeps its local file in compImageDetail, a preview path in compImageUrl, and the
     * server address in compDetails once its upload succeeds. The placeholder entry has
     * compImageDetail "pic".
     */
    private final List<DbFilePaths> picList = new ArrayList<>();
    private final List<DbFilePaths> videoList = new ArrayList<>();
    /**
     * Recordings have no placeholder and no adapter; refresh() shows them as plain text rows.
     */
    private final List<DbFilePaths> recordList = new ArrayList<>();
    private EvidencePhotoAdapter photoAdapter;
    private EvidenceVideoAdapter videoAdapter;
    private DbFilePathsDao dao;
    private String code;
    private String goodsName;
    private TextView photoTitle;
    private TextView recordAdd;
    private TextView videoTitle;
    private TextView submit;
    private EditText evidenceText;
    private LinearLayout recordLayout;
    private Dialog dialog;

    /**
     * Holds the addGuide flag: true or missing means the guide still has to be shown.
     */
    private SharedPreferences sp_yanzhengCode;
    private Guide guide;
    private RelativeLayout rlGuide;
    private ImageView pictureAnim;
    private ImageView recordAnim;
    private ImageView videoAnim;
    private ImageView textAnim;
    private ImageView submitAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_content);
        code = getIntent().getStringExtra("code");
        goodsName = getIntent().getStringExtra("goodsName");
        // Missing extras become empty strings, so submit sends "" rather than null.
        if (code == null) {
            code = "";
        }
        if (goodsName == null) {
            goodsName = "";
        }

        photoTitle = (TextView) findViewById(R.id.photo_title);
        recordAdd = (TextView) findViewById(R.id.record_add);
        videoTitle = (TextView) findViewById(R.id.video_title);
        submit = (TextView) findViewById(R.id.evidence_submit);
        evidenceText = (EditText) findViewById(R.id.evidence_text);
        recordLayout = (LinearLayout) findViewById(R.id.record_list);
        rlGuide = (RelativeLayout) findViewById(R.id.rl_guide);
        pictureAnim = (ImageView) findViewById(R.id.picture_anim);
        recordAnim = (ImageView) findViewById(R.id.record_anim);
        videoAnim = (ImageView) findViewById(R.id.video_anim);
        textAnim = (ImageView) findViewById(R.id.text_anim);
        submitAnim = (ImageView) findViewById(R.id.submit_anim);
        findViewById(R.id.img_header_backs).setOnClickListener(this);
        recordAdd.setOnClickListener(this);
        submit.setOnClickListener(this);

        //每次打开是一份新的存证,添加按钮在最后
        dao = App.initGreenDao().getDbFilePathsDao();
        // Deletes every stored row, so files from an earlier visit do not carry over.
        dao.deleteAll();
        // Placeholder entries for the add button. Their type is "pic" or "video", and addEvidence
        // always inserts before them.
        picList.add(new DbFilePaths(null, "pic", "", "", "pic"));
        videoList.add(new DbFilePaths(null, "pic", "", "", "video"));
        photoAdapter = new EvidencePhotoAdapter(picList, this, this, this);
        ((GridView) findViewById(R.id.photo_grid)).setAdapter(photoAdapter);
        videoAdapter = new EvidenceVideoAdapter(videoList, this, this, this);
        ((GridView) findViewById(R.id.video_grid)).setAdapter(videoAdapter);
        dialog = new ProgressDialog(this);

        // Lets onRecordEvent receive RecordEvent posts on the main thread. onDestroy unregisters
        // it so the activity is not delivered to after it is destroyed.
        EventBus.getDefault().register(this);

        sp_yanzhengCode = getSharedPreferences("yanzhengCode", MODE_PRIVATE);
        if (sp_yanzhengCode.getBoolean("addGuide", true)) {
            // Posted so the guide starts after the first layout, when the target views have
            // positions and sizes.
            photoTitle.post(new Runnable() {
                @Override
                public void run() {
                    showGuide(0);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_header_backs:
                finish();
                break;
            case R.id.record_add:
                if (FastUtils.isFastClick()) {
                    RecordPath();
                }
                break;
            case R.id.evidence_submit:
                if (FastUtils.isFastClick()) {
                    submit();
                }
                break;
        }
    }

    /**
     * 添加照片:拍照或相册
     */
    @Override
    public void PicLogin() {
        // Collects the photos already added, leaving out the placeholder, and hands them to the
        // picker.
        ArrayList<String> paths = new ArrayList<>();
        for (DbFilePaths item : picList) {
            if (!"pic".equals(item.getCompImageDetail())) {
                paths.add(item.getCompImageUrl());
            }
        }
        // usertype "2" gets Integer.MAX_VALUE, which means no limit; everyone else gets
        // MAX_PHOTOS.
        int max = "2".equals(AppConfig.getInstance().getusertype()) ? Integer.MAX_VALUE : MAX_PHOTOS;
        ChangePictureActivity.launch(this, PHOTO_RESULT, paths, max);
    }

    /**
     * 添加录像
     */
    @Override
    public void PicPath(String path) {
        // The path argument is ignored here. This only asks for permissions, and grant() then
        // opens CameraActivity.
        PermissionUtil.needPermission(this, VIDEO_PERMISSION, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * 添加录音
     */
    @Override
    public void RecordPath() {
        PermissionUtil.needPermission(this, RECORD_PERMISSION, new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtil.doPerResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void grant(int requestCode) {
        if (requestCode == VIDEO_PERMISSION) {
            // CameraActivity is expected to return a "path" extra, handled under VIDEO_RESULT. The
            // recording screen is started without a result; its file arrives as a RecordEvent.
            startActivityForResult(new Intent(this, CameraActivity.class), VIDEO_RESULT);
        } else if (requestCode == RECORD_PERMISSION) {
            startActivity(new Intent(this, RippleRecordActivity.class));
        }
        super.grant(requestCode);
    }

    @Override
    public void denied(int requestCode) {
        ToastUtils.makeText(this, R.string.camera_file_pms);
        super.denied(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or missing data adds nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PHOTO_RESULT) {
            ArrayList<String> paths = data.getStringArrayListExtra("paths");
            for (String path : paths) {
                // A path already in picList is skipped, so reselected photos are not added or
                // uploaded twice.
                if (!hasPhoto(path)) {
                    addEvidence(picList, path, path, "pic");
                }
            }
        } else if (requestCode == VIDEO_RESULT) {
            String path = data.getStringExtra("path");
            // Builds a MINI_KIND thumbnail. It is null when the video cannot be decoded, and then
            // the preview path is "".
            Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            addEvidence(videoList, path, thumb == null ? "" : Bimp.saveBitmap(thumb), "video");
        }
    }

    /**
     * 录音页保存的录音
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordEvent(RecordEvent event) {
        // Recordings have no preview, so compImageUrl is "".
        addEvidence(recordList, event.getFilePath(), "", "record");
    }

    private boolean hasPhoto(String path) {
        for (DbFilePaths item : picList) {
            if (path.equals(item.getCompImageUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记下一个文件(添加按钮之前)并上传
     */
    private void addEvidence(List<DbFilePaths> list, String detail, String url, String showType) {
        DbFilePaths item = new DbFilePaths(null, detail, url, "", showType);
        // Recordings go at the end because that list has no placeholder; photos and videos go at
        // size-1, before the placeholder. For example, [photoA, add] has size 2, so the new item
        // goes to index 1, giving [photoA, new, add].
        list.add(showType.equals("record") ? list.size() : list.size() - 1, item);
        // Stored before the upload starts; upload() deletes the row again if the upload fails.
        dao.insert(item);
        refresh();
        // refresh() runs first so the item is visible while its upload is in flight.
        upload(item, list);
    }

    private void refresh() {
        photoAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
        // The recording rows are rebuilt from scratch each time, one TextView per file showing
        // only its file name. The padding is in pixels.
        recordLayout.removeAllViews();
        for (DbFilePaths item : recordList) {
            TextView name = new TextView(this);
            name.setText(new File(item.getCompImageDetail()).getName());
            name.setPadding(0, 8, 0, 8);
            recordLayout.addView(name);
        }
    }

    /**
     * 上传一个文件,地址记在 compDetails;上传失败就不要这个文件
     */
    private void upload(final DbFilePaths item, final List<DbFilePaths> list) {
        // Shown for each upload and hidden on the UI thread when that upload ends.
        CustomDialog.show(this);
        // The request is built on the UI thread. The user id is appended to the upload URL, and
        // the only file part is the item's local file.
        final Request request = new MutiFileRequest(UrlConfig.Upload_pictures + UserCacheDataUtils.getData(this, "id"),
                this, new HashMap<String, Object>(), null, Collections.singletonList(new File(item.getCompImageDetail())),
                null, null, 0).buildRequest(null);
        // The network call runs off the UI thread through the app's shared executor.
        App.executors.submit(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    Response response = client.newCall(request).execute();
                    // Code "-1" means success, and body then holds the stored file's address. Any
                    // exception, including a failed call or a missing field, leaves url null,
                    // which counts as a failure.
                    JSONObject answer = JSON.parseObject(response.body().string());
                    if ("-1".equals(answer.getString("code"))) {
                        url = answer.getString("body");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String uploaded = url;
                // The lists, the DAO and the views are touched only on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.dimiss();
                        if (uploaded == null) {
                            // A failed upload drops the item from memory, from the table and from
                            // the screen.
                            list.remove(item);
                            dao.delete(item);
                            refresh();
                            ToastUtils.show(getString(R.string.network_fail));
                        } else {
                            // Once compDetails is set, urls() includes the item and remove() also
                            // deletes it on the server.
                            item.setCompDetails(uploaded);
                            dao.update(item);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void delImg(int position) {
        remove(picList, position);
    }

    @Override
    public void DelPic(int position) {
        remove(videoList, position);
    }

    /**
     * 删掉一个文件,已上传的也从服务器删掉
     */
    private void remove(List<DbFilePaths> list, int position) {
        // The local list and table are updated first, whatever the server deletion then does.
        DbFilePaths item = list.remove(position);
        dao.delete(item);
        refresh();
        // An empty compDetails means the item has no server copy, so there is nothing to delete
        // there.
        if (TextUtils.isEmpty(item.getCompDetails())) {
            return;
        }
        // The server call does not undo the local removal; a failure only shows a toast.
        OkHttpUtils.get(UrlConfig.DELE_IMG)
                .params("userId", UserCacheDataUtils.getData(this, "id"))
                .params("url", item.getCompDetails())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        JSONObject answer = JSON.parseObject(s);
                        if (!"-1".equals(answer.getString("code"))) {
                            ToastUtils.show(answer.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        ToastUtils.show(getString(R.string.network_fail));
                    }
                });
    }

    /**
     * These three interface methods have no work to do on this screen.
     */
    @Override
    public void picSubmit(ArrayList<String> confirmPathList, int type) {
    }

    @Override
    public void delete(String type) {
    }

    @Override
    public void DelVideoPath(String delRecordPath) {
    }

    /**
     * 已上传文件的地址,逗号分隔
     */
    private static String urls(List<DbFilePaths> list) {
        // For items with addresses a, none and b, the result is "a,b". Placeholders and items not
        // yet uploaded have an empty compDetails and are skipped. A list with nothing uploaded
        // yields "".
        StringBuilder urls = new StringBuilder();
        for (DbFilePaths item : list) {
            if (!TextUtils.isEmpty(item.getCompDetails())) {
                urls.append(urls.length() == 0 ? "" : ",").append(item.getCompDetails());
            }
        }
        return urls.toString();
    }

    /**
     * 生成存证报告,成功后打开报告页并关掉本页
     */
    private void submit() {
        try {
            // App.weidu and App.jingdu are joined with a comma into one argument. Each evidence
            // kind goes as its own comma-separated address string.
            HttpGetDataUtils.getNetData(this, AppConfig.getInstance().getLocation(), code,
                    evidenceText.getText().toString(), goodsName, urls(picList), App.weidu + "," + App.jingdu,
                    urls(videoList), "", "", AppConfig.getInstance().getaltitude(), urls(recordList), dialog,
                    new File(Environment.getExternalStorageDirectory(), "YangXin/Video"), null, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第一次使用时依次提示:照片、录音、录像、文字描述、提交;跳过或走完后不再提示
     */
    private void showGuide(final int step) {
        // The three arrays are index-aligned: step n uses targets[n], anims[n] and components[n],
        // for steps 0 to 4.
        final View[] targets = {photoTitle, recordAdd, videoTitle, evidenceText, submit};
        final ImageView[] anims = {pictureAnim, recordAnim, videoAnim, textAnim, submitAnim};
        Component[] components = {new AddPictureComponent(this, pictureAnim, rlGuide),
                new AddRecordComponent(this, recordAnim, rlGuide), new AddVideoComponent(this, videoAnim, rlGuide),
                new AddTextComponent(this, textAnim, rlGuide), new AddSubmitComponent(this, submitAnim, rlGuide)};
        // The shared overlay is made visible along with this step's animation; onDismiss hides the
        // animation before moving on.
        rlGuide.setVisibility(View.VISIBLE);
        anims[step].setVisibility(View.VISIBLE);
        GuideBuilder builder = new GuideBuilder();
        // An alpha of 130 out of 255 dims the rest of the screen, and touches outside the target
        // do not dismiss the guide.
        builder.setTargetView(targets[step])
                .setAlpha(130)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                //点了跳过:提示已由组件关掉
                if (!sp_yanzhengCode.getBoolean("addGuide", true)) {
                    return;
                }
                // Hiding this step's animation keeps only one visible at a time.
                anims[step].setVisibility(View.GONE);
                // Step 4 is the last. After it, the overlay is hidden and addGuide is stored as
                // false, so onCreate does not start the guide again.
                if (step + 1 < targets.length) {
                    showGuide(step + 1);
                } else {
                    rlGuide.setVisibility(View.GONE);
                    sp_yanzhengCode.edit().putBoolean("addGuide", false).commit();
                }
            }
        });
        builder.addComponent(components[step]);
        // Kept in the field so dismissGuide can close whichever step is currently showing.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    public void dismissGuide() {
        // Does nothing if no guide has been created.
        if (guide == null) {
            return;
        }
        guide.dismiss();
    }
}
