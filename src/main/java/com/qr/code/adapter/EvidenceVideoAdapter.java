/*
 * Renders a video evidence list in which one kind of entry is an "add video" tile and every other
 * entry is a video thumbnail. Tapping the tile calls PicView.PicPath with an empty string, unless
 * the list is at its size cap, in which case a localized toast appears instead. Tapping a
 * thumbnail plays the video in VideoActivity, and the delete icon passes the row position to
 * DelVideoPath. The owner keeps the list: it edits the entries, calls setData, and must then
 * trigger a refresh.
 */
package com.qr.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qr.code.R;
import com.qr.code.config.AppConfig;
import com.qr.code.db.DbFilePaths;
import com.qr.code.loader.ImageLoader;
import com.qr.code.playvideo.VideoActivity;
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.RoundImageView;
import com.qr.code.view.interfaces.DelVideoPath;
import com.qr.code.view.interfaces.PicView;

import java.util.List;

public class EvidenceVideoAdapter extends BaseAdapter {


    /**
     * An entry whose getCompImageDetail is "pic" is the add tile; for other entries,
     * getCompImageUrl is the thumbnail and getCompImageDetail is the playback path.
     */
    List<DbFilePaths> list;
    private Activity activity;
    /**
     * Reassigned on every getView; the listeners capture list and position, so they do not depend
     * on this field's later value.
     */
    private ViewHolder viewHolder;
    private DelVideoPath delvideopath;
    private PicView picview;

    public EvidenceVideoAdapter(List<DbFilePaths> list, Activity activity, DelVideoPath delvideopath, PicView picview) {
        this.list = list;
        this.activity = activity;
        this.delvideopath = delvideopath;
        this.picview = picview;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row is inflated once and its holder is stored in the tag, so later binds of a
        // recycled view reuse the looked-up children.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.video_item, null);
            viewHolder.evidence_img = (RoundImageView) convertView.findViewById(R.id.evidence_img);
            viewHolder.evidence_del = (ImageView) convertView.findViewById(R.id.evidence_del);
            viewHolder.add_img = (TextView) convertView.findViewById(R.id.add_img);
            viewHolder.record_rela = (RelativeLayout) convertView.findViewById(R.id.record_rela);
            viewHolder.photo_layout = (RelativeLayout) convertView.findViewById(R.id.photo_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is read from the "language" preference on every bind. Empty and zh share the
        // simplified text, and an unlisted value leaves the label as the layout or a previous bind
        // left it.
        String language = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        switch (language) {
            case ""://default
            case "zh"://中文
                viewHolder.add_img.setText("添加录像");
                break;
            case "zh-hant"://繁体
                viewHolder.add_img.setText("添加錄像");
                break;
            case "en"://英语
                viewHolder.add_img.setText("Add video");
                break;
            case "ko"://韩国
                viewHolder.add_img.setText("비디오를 추가하다");
                break;
            case "es"://西班牙
                viewHolder.add_img.setText("Añadir vídeo");
                break;
            case "fr"://法国
                viewHolder.add_img.setText("Ajouter une vidéo");
                break;
            case "de"://德语
                viewHolder.add_img.setText("Fügen sie videos");
                break;
            case "ar"://阿拉伯语
                viewHolder.add_img.setText(" إضافة  فيديو");
                break;
            case "ru"://俄罗斯
                viewHolder.add_img.setText("добавить видео");
                break;
            case "ja"://日语
                viewHolder.add_img.setText("ビデオを追加");
                break;
        }
        // getCompImageDetail must be non-null for every entry, since equals is called on it.
        if (list.get(position).getCompImageDetail().equals("pic")) {
            // All three visibilities are set on each branch because a recycled row may still show
            // the other layout.
            viewHolder.record_rela.setVisibility(View.VISIBLE);
            viewHolder.photo_layout.setVisibility(View.GONE);
            viewHolder.evidence_img.setVisibility(View.GONE);
            viewHolder.record_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For user type "2", the callback fires without the count check.
                    if (AppConfig.getInstance().getusertype().equals("2")) {
                        picview.PicPath("");
                    } else {
                        // The count includes the add tile, so at seven entries the toast is shown
                        // in place of the callback. With no default branch, a language value
                        // outside these cases shows no toast, and the tap has no effect.
                        if (list.size() == 7) {
                            switch (activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "")) {
                                case ""://default
                                case "zh"://中文
                                    Toast.makeText(activity, "最多添加6个录像", Toast.LENGTH_SHORT).show();
                                    break;
                                case "zh-hant"://繁体中文
                                    Toast.makeText(activity, "最多添加6個錄像", Toast.LENGTH_SHORT).show();
                                    break;
                                case "en"://英语
                                    Toast.makeText(activity, "Add 6 videoes at most", Toast.LENGTH_SHORT).show();
                                    break;
                                case "ko"://韩国
                                    Toast.makeText(activity, "최고로 6개 동영상 추가 가능합니다.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "es"://西班牙
                                    Toast.makeText(activity, "Máximo puede añadir 6 vídeos", Toast.LENGTH_SHORT).show();
                                    break;
                                case "fr"://法国
                                    Toast.makeText(activity, "Ajoutez jusqu'à 6 vidéos", Toast.LENGTH_SHORT).show();
                                    break;
                                case "de"://德语
                                    Toast.makeText(activity, "Fügen Sie maximal 6 Videos hinzu.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "ar"://阿拉伯语
                                    Toast.makeText(activity, "يمكنك إضافة 6 فيديوهات على الأكثر", Toast.LENGTH_SHORT).show();
                                    break;
                                case "ru"://俄罗斯
                                    Toast.makeText(activity, "Добавьте максимально 6 видео", Toast.LENGTH_SHORT).show();
                                    break;
                                case "ja"://日语
                                    Toast.makeText(activity, "最大に6のビデオを追加できます", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            picview.PicPath("");
                        }
                    }
                }
            });
        } else {
            viewHolder.photo_layout.setVisibility(View.VISIBLE);
            viewHolder.record_rela.setVisibility(View.GONE);
            viewHolder.evidence_img.setVisibility(View.VISIBLE);
            // The thumbnail comes from getCompImageUrl, unlike the photo list, which loads
            // getCompImageDetail.
            ImageLoader.loadPic(viewHolder.evidence_img, list.get(position).getCompImageUrl());

            viewHolder.evidence_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastUtils.isFastClick gates the launch. The entry's getCompImageDetail
                    // travels to VideoActivity as the "videoPath" string in a Bundle.
                    if (FastUtils.isFastClick()) {
                        Intent intent = new Intent(activity, VideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("videoPath", list.get(position).getCompImageDetail());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }

        // The delete listener is bound for the add tile as well; DelVideoPath.DelPic receives the
        // row position and does the removal.
        viewHolder.evidence_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delvideopath.DelPic(position);
            }
        });


        return convertView;
    }

    /**
     * Replaces the reference without notifying, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<DbFilePaths> list) {
        this.list = list;
    }


    class ViewHolder {

        TextView add_img;
        ImageView evidence_del;
        RoundImageView evidence_img;
        RelativeLayout record_rela, photo_layout;


    }


}
