/*
 * Binds a list of report records to rows of a ListView-style list, one row per element of the
 * record list, and builds each row's text, icons and buttons from three settings fixed per
 * adapter: `id` picks the row layout, `type` picks which action buttons show, and `tag` controls
 * the selection checkboxes. Each `getView` call reuses a cached ViewHolder, rereads the saved UI
 * language from the "language" SharedPreferences, and chooses labels and icon images for that
 * language. Row actions go out through the FindInForme callback. Checkbox changes edit the
 * selection list shared with the caller and report it through ModifyCountInterface, which must be
 * set first.
 */
package com.qr.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hankkin.library.SwipeMenuCreator;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qr.code.R;
import com.qr.code.bean.QiYe_Entity;
import com.qr.code.loader.ImageLoader;
import com.qr.code.utils.NoDoubleClickListener;
import com.qr.code.view.interfaces.FindInForme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds per-row mode in plain fields, so changing `tag`, `img` or the record list only shows up on
 * the next bind. `settag` redraws at once, but `setDat` and `setDats` leave that to the caller.
 */
public class ReportAdapter extends BaseAdapter {

    /**
     * Checkbox mode: 0 hides every checkbox. 1 shows them, except that when `type` is "0", rows of
     * report type 5 or 7 stay hidden. Any other value shows them on every row. Changed at runtime
     * through `settag`.
     */
    int tag = 0;
    /**
     * Reread from preferences on every `getView`, so a language change shows on the next bind. An
     * empty value, meaning nothing saved, falls into the same branch as "zh" in the text switches
     * that list it.
     */
    private String selectedLanguage;
    private String img = "";
    /**
     * Receives every row action: restore and privacy by report id, and detail and delete by list
     * position.
     */
    FindInForme findinforme;
    /**
     * Button mode string read only in the default branch of the first `id` switch. The values
     * handled are "0", "Collect", "1", "2", "3" and "F". Other values change no button visibility.
     */
    private String type;
    private List<View> viewList;
    /**
     * Rows shown by the list. `getCount` is its size, and every `position` in `getView` indexes
     * into it. `setDat` and `setDats` swap this reference without redrawing, so callers must call
     * notifyDataSetChanged afterwards.
     */
    private ArrayList<QiYe_Entity.BodyBean> bodyBeen;
    /**
     * Selection list owned by the caller and shared by reference. Checkbox listeners add and
     * remove records here, and the checked state of each bound row is restored from it by
     * `equals`.
     */
    private ArrayList<QiYe_Entity.BodyBean> mSelect;
    private SwipeMenuCreator creator;
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Whole minutes since the epoch, recomputed at the start of each row's bind. Layouts 1 and 2
     * compare it with a record's creation minute to decide the expired look.
     */
    int currentMinute;
    /**
     * Shared field reassigned on every `getView`. The listeners below capture `position` and the
     * record list, not this holder, so later binds do not retarget them.
     */
    ViewHolder viewHolder;
    private Activity context;
    /**
     * `id` fixes which layout and icon set every row uses for the life of the adapter. `tag` and
     * `type` set the checkbox and button modes described on their fields.
     */
    public ReportAdapter(Activity context, ArrayList<QiYe_Entity.BodyBean> bodyBeen, ArrayList<QiYe_Entity.BodyBean> mSelect, int tag, int id, String type,FindInForme findinforme) {
        this.context = context;
        this.bodyBeen = bodyBeen;
        this.mSelect = mSelect;
        this.tag = tag;
        this.id = id;
        this.type = type;
        this.findinforme = findinforme;
    }


    /**
     * Turns epoch milliseconds into "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     * Locale.ENGLISH keeps the digits ASCII for every UI language. For example, 0 in a UTC zone
     * gives "1970-01-01 00:00:00". A new formatter is built per call, so nothing is shared between
     * calls.
     */
    private String formatTimeInMillis(long timeInMillis)
    {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        Date d=calendar.getTime();


        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        return sdf.format(d);
    }
    @Override
    public int getCount() {

        return bodyBeen.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position rather than the record, so callers get an Integer equal to
        // `i` and must look the record up in their own list.
        return i;
    }

    long currentTime;
    int id;

    /**
     * Converts density-independent pixels to pixels using the screen density, truncating toward
     * zero. For example, 10 dp at density 2.0 gives 20 and at 1.5 gives 15.
     */
    public int dp2px(int dp, Context context) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A null `view` means nothing to recycle: inflate the row layout once, look up each child
        // view, and cache them in a holder stored as the view tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the list attaches the returned view itself.
            view = View.inflate(context, R.layout.item_geren_report, null);
            viewHolder.tv_details_top = (TextView) view.findViewById(R.id.tv_details_top);
            viewHolder.retype = (TextView) view.findViewById(R.id.retype);
            viewHolder.tv_details_bottom = (TextView) view.findViewById(R.id.tv_details_bottom);
            viewHolder.ivRemportGuoqi = (ImageView) view.findViewById(R.id.iv_remport_guoqi);
            viewHolder.imgReportTagLost = (ImageView) view.findViewById(R.id.img_report_tag_lost);
            viewHolder.imgReportTag = (ImageView) view.findViewById(R.id.img_report_tag);
            viewHolder.report_title = (TextView) view.findViewById(R.id.report_title);
            viewHolder.check = (CheckBox) view.findViewById(R.id.check);
            viewHolder.mentext = (TextView) view.findViewById(R.id.mentext);
            viewHolder.restore = (Button) view.findViewById(R.id.restore);
            viewHolder.findImg = (ImageView) view.findViewById(R.id.find_img);
            viewHolder.restore_es = (Button) view.findViewById(R.id.restore_es);
            viewHolder.restore_en = (Button) view.findViewById(R.id.restore_en);
            viewHolder.report_item = (LinearLayout) view.findViewById(R.id.report_item);
            viewHolder.btnUnRead = (Button)view.findViewById(R.id.btnUnRead);
            viewHolder.btnTop = (Button)view.findViewById(R.id.btnTop);
            viewHolder.swipemenu = (SwipeMenuLayout)view.findViewById(R.id.swipemenu);

            viewHolder.vp = ((ViewPager) view.findViewById(R.id.guide_vp));
            viewHolder.size_kb = (TextView) view.findViewById(R.id.size_kb);
            // The tag is what lets later binds of this recycled view skip the findViewById
            // lookups.
            view.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) view.getTag();

        // Only report type 8 shows `btnUnRead`. Setting it both ways keeps a recycled row from
        // keeping the button from an earlier record.
        if (bodyBeen.get(position).getReport_type() == 8)
            viewHolder.btnUnRead.setVisibility(View.VISIBLE);
        else
            viewHolder.btnUnRead.setVisibility(View.GONE);

        // Private preferences file "language", key "language", defaulting to the empty string when
        // nothing was saved.
        SharedPreferences use = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        selectedLanguage = use.getString("language", "");



        // Applies the `tag` mode to this row's checkbox. Both visibilities are always set, so
        // recycled rows cannot keep a stale state.
        if (tag == 0)
            viewHolder.check.setVisibility(View.GONE);
        else if (tag == 1) {

            if (type.equals("0")) {
                if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7)
                    viewHolder.check.setVisibility(View.GONE);
                else
                    viewHolder.check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.check.setVisibility(View.VISIBLE);
            }


        } else {
            viewHolder.check.setVisibility(View.VISIBLE);
        }

        // Example: 1,000,000,000,000 ms gives 1,000,000,000 s, which gives 16,666,666 minutes
        // after integer division. That fits easily in an int.
        currentTime = System.currentTimeMillis();
        // 当前分钟
        currentMinute = (int) ((currentTime / 1000) / 60);
        // Layouts 3 and 4 have their own cases. Every other `id`, including 0, 1 and 2, takes the
        // default branch.
        switch (id) {
            default:
                // Each `type` branch hides the generic `restore` button. "Collect" and "3" also
                // hide `btnTop`.
                if (type.equals("0")){
                    viewHolder.restore.setVisibility(View.GONE);
                }
                else if (type.equals("Collect")){
                    viewHolder.restore.setVisibility(View.GONE);
                    viewHolder.btnTop.setVisibility(View.GONE);
                }
                else if (type.equals("1")){
                    viewHolder.restore.setVisibility(View.GONE);
                }
                else if (type.equals("2")) {
                    viewHolder.restore.setVisibility(View.GONE);
                    switch (selectedLanguage) {
                        case "zh":
                            viewHolder.btnTop.setText("恢复");
                            break;
                        case "zh-hant":
                            viewHolder.btnTop.setText("恢 復");
                            break;
                    }
                    viewHolder.btnTop.setBackgroundColor(context.getResources().getColor(R.color.color_62));
                }
                else if (type.equals("3")){
                    viewHolder.restore.setVisibility(View.GONE);
                    viewHolder.btnTop.setVisibility(View.GONE);
                }
                else if (type.equals("F")) {

                    switch (selectedLanguage) {
                        case "en":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore_en.setText("restore");
                            break;
                        case "zh":
                            viewHolder.restore.setVisibility(View.VISIBLE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore.setText("恢 复");
                            break;
                        case "zh-hant":
                            viewHolder.restore.setVisibility(View.VISIBLE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore.setText("恢 復");
                            break;
                        case "ko":
                            viewHolder.restore.setVisibility(View.VISIBLE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore.setText("회 복");
                            break;
                        case "fr":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setText("Restau\r\nration");
                            break;
                        case "es":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setText("recupe\r\nración");
                            break;
                        case "de":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setText("Wiederh\r\nerstellung");
                            break;
                        case "ar":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore_en.setText("استعادة");
                            break;
                        case "ru":
                            viewHolder.restore.setVisibility(View.GONE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.VISIBLE);
                            viewHolder.restore_es.setText("Восстан\r\nовление");
                            break;
                        case "ja":
                            viewHolder.restore.setVisibility(View.VISIBLE);
                            viewHolder.restore_en.setVisibility(View.GONE);
                            viewHolder.restore_es.setVisibility(View.GONE);
                            viewHolder.restore.setText("復 元");
                            break;
                    }


                    // All three restore buttons report the same record id, so whichever one is
                    // visible behaves the same. They are rebound on every bind, so the id always
                    // matches the current row.
                    viewHolder.restore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findinforme.FindInForme(bodyBeen.get(position).getReportsId());
                        }
                    });
                    viewHolder.restore_en.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findinforme.FindInForme(bodyBeen.get(position).getReportsId());
                        }
                    });
                    viewHolder.restore_es.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            findinforme.FindInForme(bodyBeen.get(position).getReportsId());
                        }
                    });
                }
                // Any exception here, such as one from a null delete-type string or from image
                // loading, is printed and binding continues with the texts below.
                try {
                    if (img.equals("")) {

                        // Delete type "2" shows the recovery image loaded from the record. "0"
                        // hides it. Any other value leaves the visibility from the recycled view
                        // unchanged.
                        if (bodyBeen.get(position).getRe_delete_type().equals("2")) {
                            viewHolder.findImg.setVisibility(View.VISIBLE);
                            ImageLoader.loadPics(viewHolder.findImg,bodyBeen.get(position).getRecoverImage());
                        } else if (bodyBeen.get(position).getRe_delete_type().equals("0")) {
                            viewHolder.findImg.setVisibility(View.GONE);
                        }
                    } else {
                        if (bodyBeen.get(position).getRe_delete_type().equals("2")) {

                            viewHolder.findImg.setVisibility(View.VISIBLE);
                            ImageLoader.loadPics(viewHolder.findImg,bodyBeen.get(position).getRecoverImage());

                        } else if (bodyBeen.get(position).getRe_delete_type().equals("0")) {
                            viewHolder.findImg.setVisibility(View.GONE);
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Top line is the report name, and `retype` shows the record's type text.
                viewHolder.tv_details_top.setText(bodyBeen.get(position).getReport_name());
                viewHolder.retype.setText(bodyBeen.get(position).getReType());

                // Bottom line is a localized label followed by the formatted `create_time`. An
                // unlisted language leaves the recycled text in place.
                switch (selectedLanguage) {
                    case "en":
                        viewHolder.tv_details_bottom.setText("Evidence storage date：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "zh":
                    case "":
                        viewHolder.tv_details_bottom.setText("存证时间：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "zh-hant":
                        viewHolder.tv_details_bottom.setText("存證時間：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "ko":
                        viewHolder.tv_details_bottom.setText("저장증서 시간：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "fr":
                        viewHolder.tv_details_bottom.setText("Heure de conservation de preuves：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "es":
                        viewHolder.tv_details_bottom.setText("tiempo del depósito：" + formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "de":
                        viewHolder.tv_details_bottom.setText("Zeit der Beweisspeicherung："+ formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "ar":
                        viewHolder.tv_details_bottom.setText("وقت الدليل："+ formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "ru":
                        viewHolder.tv_details_bottom.setText("Время сохранения доказательства："+ formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                    case "ja":
                        viewHolder.tv_details_bottom.setText("証拠保存時間："+ formatTimeInMillis(bodyBeen.get(position).getCreate_time()));
                        break;
                }

                break;
            // Layout 4 uses `mentext` for the submitter's phone and shows a fixed localized
            // heading in red on top, with the report name moved into `retype`. `puTime` is shown
            // as stored, not passed through `formatTimeInMillis`.
            case 4:
                viewHolder.mentext.setVisibility(View.VISIBLE);
                viewHolder.tv_details_top.setTextColor(Color.parseColor("#F22844"));
                viewHolder.retype.setText(bodyBeen.get(position).getReport_name());
                switch (selectedLanguage) {
                    case "en":
                        viewHolder.tv_details_top.setText("news");
                        viewHolder.mentext.setText("Reporter：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("Reporting time：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "zh":
                    case "":
                        viewHolder.tv_details_top.setText("呈报消息");
                        viewHolder.mentext.setText("呈报人：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("呈报时间：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "zh-hant":
                        viewHolder.tv_details_top.setText("呈報消息");
                        viewHolder.mentext.setText("呈報人：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("呈報時間：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "ko":
                        viewHolder.tv_details_top.setText("상신 소식");
                        viewHolder.mentext.setText("상신인：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("상신 시간：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "fr":
                        viewHolder.tv_details_top.setText("Messages rapportés");
                        viewHolder.mentext.setText("Rapporteur：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("Délai d'établissement des rapports：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "es":
                        viewHolder.tv_details_top.setText("Mensaje de informe");
                        viewHolder.mentext.setText("informador：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("Tiempo de informes：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "de":
                        viewHolder.tv_details_top.setText("Meldepflichtige Nachrichten");
                        viewHolder.mentext.setText("Einreicher：" + bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("Berichtszeit：" + bodyBeen.get(position).getPuTime());
                        break;
                    case "ar":
                        viewHolder.tv_details_top.setText("معلومات التقرير");
                        viewHolder.mentext.setText("مقدم التقرير："+ bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("وقت الشكوى："+ bodyBeen.get(position).getPuTime());
                        break;
                    case "ru":
                        viewHolder.tv_details_top.setText("Сообщения о представлении");
                        viewHolder.mentext.setText("Репортер："+ bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("Время отчетности："+ bodyBeen.get(position).getPuTime());
                        break;
                    case "ja":
                        viewHolder.tv_details_top.setText("提出メッセージ");
                        viewHolder.mentext.setText("レポーター："+ bodyBeen.get(position).getUser_phone());
                        viewHolder.tv_details_bottom.setText("提出時間："+ bodyBeen.get(position).getPuTime());
                        break;
                }
                break;
            // Layout 3 formats `report_time` rather than `create_time` and hides `retype`.
            case 3:
                viewHolder.tv_details_top.setText(bodyBeen.get(position).getReport_name());
                switch (selectedLanguage) {
                    case "en":
                        viewHolder.tv_details_bottom.setText("Evidence storage date：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "zh":
                    case "":
                        viewHolder.tv_details_bottom.setText("存证时间：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "zh-hant":
                        viewHolder.tv_details_bottom.setText("存證時間：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "ko":
                        viewHolder.tv_details_bottom.setText("저장증서 시간：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "fr":
                        viewHolder.tv_details_bottom.setText("Heure de conservation de preuves：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "es":
                        viewHolder.tv_details_bottom.setText("Tiempo de depósito：" + formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "de":
                        viewHolder.tv_details_bottom.setText("Zeit der Beweisspeicherung："+ formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "ar":
                        viewHolder.tv_details_bottom.setText("وقت الدليل："+ formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "ru":
                        viewHolder.tv_details_bottom.setText("Время сохранения доказательства："+ formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                    case "ja":
                        viewHolder.tv_details_bottom.setText("証拠保存時間："+ formatTimeInMillis(bodyBeen.get(position).getReport_time()));
                        break;
                }
                viewHolder.retype.setVisibility(View.GONE);
                break;
        }
        // Second pass picks the tag and status icons for the same `id`. Layouts 3 and 4 hide all
        // three image views.
        switch (id) {
            // Layout 0 never shows the expired overlay or the alternate icon. The main icon is
            // chosen by language and report type: 8 gets one image, 5 and 7 another. Any other
            // type keeps the previous background.
            case 0:
                viewHolder.ivRemportGuoqi.setVisibility(View.GONE);
                viewHolder.imgReportTagLost.setVisibility(View.GONE);
                viewHolder.imgReportTag.setVisibility(View.VISIBLE);
                switch (selectedLanguage) {
                    case "en":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.shoot);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.scan);
                        }
                        // The overlay background is still set per language even though this layout
                        // has just hidden it.
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                    case "zh":
                    case "":
                        // Only the Chinese branches also set `report_title` and toggle `size_kb`.
                        // Type 8 shows the record's size string, and types 5 and 7 hide it.
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.drawable.photo_report);
                            viewHolder.report_title.setText("直拍存证");
                            viewHolder.size_kb.setVisibility(View.VISIBLE);
                            viewHolder.size_kb.setText(bodyBeen.get(position).getSize());
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.drawable.scanner_report);
                            viewHolder.report_title.setText("扫码存证");
                            viewHolder.size_kb.setVisibility(View.GONE);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.drawable.remport_guoqi);
                        break;
                    case "zh-hant":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.drawable.photo_report);
                            viewHolder.report_title.setText("直拍存證");
                            viewHolder.size_kb.setVisibility(View.VISIBLE);
                            viewHolder.size_kb.setText(bodyBeen.get(position).getSize());
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.drawable.scanner_report);
                            viewHolder.report_title.setText("掃碼存證");
                            viewHolder.size_kb.setVisibility(View.GONE);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.drawable.remport_guoqi);
                        break;
                    case "ko":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.korean_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.korean_scan);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.korean_fail);
                        break;
                    case "es":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.spain_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.spain_scanner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.spain_failed);
                        break;
                    case "fr":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.fr_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.fr_scanner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                    case "de":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.de_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.de_sacnner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                    case "ar":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ar_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ar_scanner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                    case "ru":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ru_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ru_scanner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                    case "ja":
                        if (bodyBeen.get(position).getReport_type() == 8) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ja_pic);
                        } else if (bodyBeen.get(position).getReport_type() == 5 || bodyBeen.get(position).getReport_type() == 7) {
                            viewHolder.imgReportTag.setBackgroundResource(R.mipmap.ja_scanner);
                        }
                        viewHolder.ivRemportGuoqi.setBackgroundResource(R.mipmap.filed);
                        break;
                }


                break;
            case 1:
                // A record is treated as expired when its age is more than 10080 minutes (7 × 24 ×
                // 60, seven days). Both minute counts are truncated first. For example, an age of
                // 10081 minutes shows the overlay and moves the icon into `imgReportTagLost`,
                // while exactly 10080 keeps the normal icon.
                if (currentMinute - (int) ((bodyBeen.get(position).getCreate_time() / 1000) / 60) > 10080) {
                    viewHolder.ivRemportGuoqi.setVisibility(View.VISIBLE);
                    viewHolder.imgReportTagLost.setBackgroundResource(R.mipmap.qiye);
                    viewHolder.imgReportTagLost.setVisibility(View.VISIBLE);
                    viewHolder.imgReportTag.setVisibility(View.GONE);
                } else {
                    viewHolder.ivRemportGuoqi.setVisibility(View.GONE);
                    viewHolder.imgReportTagLost.setVisibility(View.GONE);
                    viewHolder.imgReportTag.setBackgroundResource(R.mipmap.qiye);
                    viewHolder.imgReportTag.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                // Same seven-day age test as layout 1, using the other icon image in both the
                // normal and the expired view.
                if (currentMinute - (int) ((bodyBeen.get(position).getCreate_time() / 1000) / 60) > 10080) {
                    viewHolder.ivRemportGuoqi.setVisibility(View.VISIBLE);
                    viewHolder.imgReportTagLost.setBackgroundResource(R.mipmap.yuqing);
                    viewHolder.imgReportTagLost.setVisibility(View.VISIBLE);
                    viewHolder.imgReportTag.setVisibility(View.GONE);
                } else {
                    viewHolder.ivRemportGuoqi.setVisibility(View.GONE);
                    viewHolder.imgReportTagLost.setVisibility(View.GONE);
                    viewHolder.imgReportTag.setBackgroundResource(R.mipmap.yuqing);
                    viewHolder.imgReportTag.setVisibility(View.VISIBLE);
                }

                break;
            // Layouts 3 and 4 show no tag or status images at all.
            case 3:
                viewHolder.ivRemportGuoqi.setVisibility(View.GONE);
                viewHolder.imgReportTagLost.setVisibility(View.GONE);
                viewHolder.imgReportTag.setVisibility(View.GONE);

                break;
            case 4:
                viewHolder.ivRemportGuoqi.setVisibility(View.GONE);
                viewHolder.imgReportTagLost.setVisibility(View.GONE);
                viewHolder.imgReportTag.setVisibility(View.GONE);
                break;
        }
        // A new listener is attached on every bind, so it always edits the record at this row's
        // current position.
        viewHolder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking appends the record. Unchecking removes the first element equal to it.
                if (b) {
                    mSelect.add(bodyBeen.get(position));
                } else {
                    mSelect.remove(bodyBeen.get(position));
                }
                // Removes later duplicates by comparing each element with all earlier ones. A
                // match deletes the later copy and steps `j` back so the shifted next element is
                // checked. For example, [A, B, A]: at j=2, k=0 matches, index 2 is removed, and
                // the result is [A, B].
                for (int j = 0; j < mSelect.size(); j++)
                    for (int k = 0; k < j; k++) {
                        if (mSelect.get(j).equals(mSelect.get(k))) {
                            mSelect.remove(j);
                            j--;
                            break;
                        }
                    }
                // Hands the live shared list to the listener. `setModifyCountInterface` must have
                // been called before any checkbox changes, since the field is used without a
                // check. The redraw then rebinds rows against the new selection.
                modifyCountInterface.checkNum(mSelect);
                notifyDataSetChanged();
            }
        });
        // Restores the checkbox from the shared selection using `equals`, so recycled rows show
        // the state of the record they now hold.
        if (mSelect.contains(bodyBeen.get(position))) {
            viewHolder.check.setChecked(true);
        } else {
            viewHolder.check.setChecked(false);
        }
        // Row taps go through NoDoubleClickListener's `onNoDoubleClick`. The detail callback is
        // posted 500 ms later on a Handler tied to the thread running the click, which is the UI
        // thread for list clicks.
        viewHolder.report_item.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findinforme.Detailitem(position);
                    }
                }, 500);
            }
        });
        // The delete callback receives the list position, not the record id, so the receiver must
        // look it up against the same list before the list changes.
        viewHolder.btnUnRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findinforme.DeleteItem(position);
            }
        });
        // The privacy callback receives the record id, like the restore buttons.
        viewHolder.btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findinforme.PrivacyBox(bodyBeen.get(position).getReportsId());
            }
        });
        return view;
    }

    /**
     * Selection listener. It is only set through `setModifyCountInterface` and is called on every
     * checkbox change.
     */
    private ModifyCountInterface modifyCountInterface;

    /**
     * Swaps the record list without redrawing and keeps the current `img` value.
     */
    public void setDat(ArrayList<QiYe_Entity.BodyBean> bodyBeen) {
        this.bodyBeen = bodyBeen;
    }

    /**
     * Swaps the record list and sets `img`, which `getView` compares with the empty string before
     * choosing the recovery-image visibility. No redraw is triggered.
     */
    public void setDats(ArrayList<QiYe_Entity.BodyBean> bodyBeen, String img) {
        this.bodyBeen = bodyBeen;
        this.img = img;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Changes the checkbox mode and replaces the shared selection list, then redraws at once so
     * every visible row picks up both.
     */
    public void settag(int tag, ArrayList<QiYe_Entity.BodyBean> mSelect) {
        this.tag = tag;
        this.mSelect = mSelect;
        notifyDataSetChanged();
    }

    /**
     * Callback receiving the adapter's live selection list after each checkbox change,
     * deduplicated by `equals`.
     */
    public interface ModifyCountInterface {
        public void checkNum(ArrayList<QiYe_Entity.BodyBean> checkNum);
    }

    /**
     * Caches the child views found once per inflated row, so each later bind of that view reuses
     * them without looking them up again.
     */
    class ViewHolder {
        CheckBox check;
        TextView tv_details_top, tv_details_bottom, mentext, retype;
        ImageView imgReportTag, imgReportTagLost, ivRemportGuoqi;
        TextView report_title,size_kb;
        Button restore, restore_en, restore_es,btnUnRead,btnTop;
        LinearLayout report_item;
        ImageView findImg;
        SwipeMenuLayout swipemenu;
        ViewPager vp;
        SwipeMenuCreator creator;
    }
}
