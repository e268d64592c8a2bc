/*
 * Renders a photo evidence list in which one kind of entry is an "add photo" tile and every other
 * entry is a photo thumbnail. Tapping the tile calls back to the owning screen through PicView,
 * unless the list has reached its size cap, in which case a localized toast appears instead.
 * Tapping a thumbnail opens PicActivity, and the delete icon hands the row position to
 * DelPhotosInterface. The adapter never edits the list itself: the owner changes the data, calls
 * setData, and then must notify the adapter.
 */
package com.qr.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.qr.code.utils.FastUtils;
import com.qr.code.utils.RoundImageView;
import com.qr.code.view.DelPhotosInterface;
import com.qr.code.view.activity.PicActivity;
import com.qr.code.view.interfaces.PicView;

import java.util.ArrayList;
import java.util.List;

public class EvidencePhotoAdapter extends BaseAdapter {


    /**
     * An entry whose getCompImageDetail is "pic" is the add tile; for any other entry,
     * getCompImageDetail is the image source loaded into the thumbnail.
     */
    List<DbFilePaths> list;
    private Activity activity;
    /**
     * A scratch holder shared across calls and overwritten on every getView; the click listeners
     * below capture list and position, not this field.
     */
    private ViewHolder viewHolder = null;
    private DelPhotosInterface delPhotosInterface;
    private PicView picview;
    private ArrayList<String> uploadPathLists;

    public EvidencePhotoAdapter(List<DbFilePaths> list, Activity activity, DelPhotosInterface delPhotosInterface, PicView picview) {
        this.list = list;
        this.activity = activity;
        this.delPhotosInterface = delPhotosInterface;
        this.picview = picview;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the list entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied; otherwise its holder is taken
        // back from the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.evidence_item, null);
            viewHolder.evidence_img = (RoundImageView) convertView.findViewById(R.id.evidence_img);
            viewHolder.evidence_del = (ImageView) convertView.findViewById(R.id.evidence_del);
            viewHolder.add_img = (TextView) convertView.findViewById(R.id.add_img);
            viewHolder.record_rela = (RelativeLayout) convertView.findViewById(R.id.record_rela);
            viewHolder.photo_layout = (RelativeLayout) convertView.findViewById(R.id.photo_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is reset on every bind from the "language" preference. An empty value, zh and
        // zh-hant all share the Chinese text, and a value matching no case leaves whatever text
        // the inflated or recycled row already had.
        String language = activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        switch (language) {
            case ""://default
            case "zh"://中文
            case "zh-hant"://繁体
                viewHolder.add_img.setText("添加照片");
                break;
            case "en"://英语
                viewHolder.add_img.setText("Add photos");
                break;
            case "ko"://韩国
                viewHolder.add_img.setText("사진을 추가하다");
                break;
            case "es"://西班牙
                viewHolder.add_img.setText("Añadir fotos");
                break;
            case "fr"://法国
                viewHolder.add_img.setText("Ajouter une image");
                break;
            case "de"://德语
                viewHolder.add_img.setText("Hinzufügen von Fotos");
                break;
            case "ar"://阿拉伯语
                viewHolder.add_img.setText(" إضافة صورة ");
                break;
            case "ru"://俄罗斯
                viewHolder.add_img.setText("добавить изображение");
                break;
            case "ja"://日语
                viewHolder.add_img.setText("画像を追加");
                break;
        }

        // Every entry needs a non-null getCompImageDetail, because equals is called on it here.
        if (list.get(position).getCompImageDetail().equals("pic")) {


            // Both branches set all three visibilities, because a recycled row may have last shown
            // the other kind of entry.
            viewHolder.record_rela.setVisibility(View.VISIBLE);
            viewHolder.photo_layout.setVisibility(View.GONE);
            viewHolder.evidence_img.setVisibility(View.GONE);

            viewHolder.record_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user type is "2", the callback runs at once and the size check is
                    // skipped.
                    if (AppConfig.getInstance().getusertype().equals("2")) {
                        picview.PicLogin();
                    } else {
                        // The size counts every entry, add tile included, so with ten entries the
                        // toast replaces the callback. Any language not listed falls to the
                        // English text.
                        if (list.size() == 10) {
                            switch (activity.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "")) {
                                case ""://default
                                case "zh"://中文
                                    Toast.makeText(activity, "最多添加9张照片", Toast.LENGTH_SHORT).show();
                                    break;
                                case "zh-hant"://繁体
                                    Toast.makeText(activity, "最多添加9張照片", Toast.LENGTH_SHORT).show();
                                    break;
                                case "en"://英语
                                    Toast.makeText(activity, "Add up to 9 pictures at most.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "ko"://韩国
                                    Toast.makeText(activity, "사진은 최대 9장까지 추가할수 있습니다.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "es"://西班牙
                                    Toast.makeText(activity, "a lo máximo 9 imágenes", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    Toast.makeText(activity, "Add up to 9 pictures at most.", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            picview.PicLogin();
                        }
                    }
                }
            });
        } else {
            viewHolder.photo_layout.setVisibility(View.VISIBLE);
            viewHolder.record_rela.setVisibility(View.GONE);
            viewHolder.evidence_img.setVisibility(View.VISIBLE);

            // ImageLoader draws the thumbnail from the same field that marks the add tile.
            ImageLoader.loadPic(viewHolder.evidence_img, list.get(position).getCompImageDetail());

            viewHolder.evidence_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FastUtils.isFastClick gates the launch. The viewer receives getCompDetails
                    // and the row position, not the string used for the thumbnail.
                    if (FastUtils.isFastClick()) {
                        Intent picintent = new Intent(activity, PicActivity.class);
                        picintent.putExtra("pic", list.get(position).getCompDetails());
                        picintent.putExtra("position", position);
                        activity.startActivity(picintent);
                    }
                }
            });
        }


        // The delete listener is attached for both entry kinds; the owner receives the position
        // and decides what to remove.
        viewHolder.evidence_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delPhotosInterface.delImg(position);
            }
        });


        return convertView;
    }

    /**
     * This only swaps the reference, so the caller must call notifyDataSetChanged before the grid
     * redraws with the new list.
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
