/*
 * Shows ten language rows, at most one of them highlighted, and saves the chosen code when the
 * confirm view is tapped. onCreate reads the stored code from the "language" preferences file and
 * highlights its row. Each row tap records its code in isLanguage and moves the highlight to that
 * row alone. The confirm tap writes isLanguage under the "language" key and restarts at
 * HomeActivity in a fresh task. The code strings written in onViewClicked and matched in onCreate
 * must stay identical for a stored choice to show again.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qr.code.R;
import com.qr.code.utils.FastUtils;
import com.qr.code.view.activity.base.BaseFragmentActivity;

public class SwitchLanguageActivity extends BaseFragmentActivity {

    /**
     * The view fields below are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @Bind(R.id.update_name_back)
    ImageView updateNameIv;
    @Bind(R.id.center_updatenichen_sure_tv)
    TextView centerUpdateNickNameSure;
    /**
     * There is one TextView per language, and its selected state is the only record of which row
     * is highlighted. The row handlers leave exactly one of them selected after each tap.
     */
    @Bind(R.id.zh_line)
    TextView chineseText;
    @Bind(R.id.zh_cf_line)
    TextView chineseTraditionalText;
    @Bind(R.id.en_line)
    TextView englishText;
    @Bind(R.id.ko_line)
    TextView koText;
    @Bind(R.id.es_line)
    TextView esText;
    @Bind(R.id.ja_line)
    TextView jaText;
    @Bind(R.id.fr_line)
    TextView frText;
    @Bind(R.id.ru_line)
    TextView ruText;
    @Bind(R.id.ar_line)
    TextView arText;
    @Bind(R.id.de_line)
    TextView deText;
    /**
     * Holds the code picked by a row tap during this visit, and it is what the confirm tap saves.
     * It starts empty and is set only by a row tap. The row highlighted from storage in onCreate
     * leaves it empty, so confirm matches no case until a different row is tapped.
     */
    private String isLanguage = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding requires every one of the twelve
        // ids to be found in it.
        setContentView(R.layout.activity_switch_language);
        ButterKnife.bind(this);
        // Mode 0 is Context.MODE_PRIVATE, the same file and mode that the confirm tap writes
        // through.
        SharedPreferences userInfo = this.getSharedPreferences("language", 0);
        // The default is empty when nothing has been saved; empty matches no case, so no row
        // starts highlighted.
        String locale = userInfo.getString("language", "");
        // Only the highlight is restored here. setSelected does not go through onViewClicked, so
        // isLanguage stays untouched.
        switch (locale) {
            case "zh":
                chineseText.setSelected(true);
                break;
            case "zh-hant":
                chineseTraditionalText.setSelected(true);
                break;
            case "en":
                englishText.setSelected(true);
                break;
            case "ko":
                koText.setSelected(true);
                break;
            case "es":
                esText.setSelected(true);
                break;
            case "ja":
                jaText.setSelected(true);
                break;
            case "fr":
                frText.setSelected(true);
                break;
            case "de":
                deText.setSelected(true);
                break;
            case "ru":
                ruText.setSelected(true);
                break;
            case "ar":
                arText.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all twelve ids. It is reached through the binder's click listeners, which
     * already drop rapid repeat clicks.
     */
    @OnClick({R.id.update_name_back, R.id.center_updatenichen_sure_tv, R.id.zh_line, R.id.zh_cf_line, R.id.en_line, R.id.ko_line, R.id.es_line, R.id
            .ja_line, R.id.fr_line, R.id.ru_line, R.id.ar_line, R.id.de_line})
    public void onViewClicked(View view) {
        // The back arrow, the confirm view and the ten rows all share this dispatch on the view
        // id.
        switch (view.getId()) {
            // The back arrow closes the screen without saving, and the highlight chosen so far is
            // dropped.
            case R.id.update_name_back:
                finish();
                break;
            case R.id.center_updatenichen_sure_tv:
                // Saving goes ahead only when FastUtils.isFastClick() returns true; otherwise the
                // tap is ignored.
                if (FastUtils.isFastClick()) {
                    try {
                        if (isLanguage == null) {
                            if (isLanguage.length() == 0) {
                                return;
                            }
                        }
                        // Each case writes a literal identical to its label. For example, after a
                        // tap on the French row isLanguage is "fr", the "fr" case stores "fr", and
                        // onCreate highlights frText on the next visit.
                        switch (isLanguage) {
                            case "zh":
                                // Context.MODE_PRIVATE here equals the 0 passed in onCreate, so
                                // both calls use one file.
                                SharedPreferences preferences0 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor0 = preferences0.edit();
                                editor0.putString("language", "zh");
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background. A read made by the restarted screen in
                                // this process already sees the new code.
                                editor0.apply();
                                Intent intent0 = new Intent(this, HomeActivity.class);
                                // CLEAR_TASK combined with NEW_TASK removes every activity in the
                                // current task, this one included, before HomeActivity starts as
                                // the new root. Back therefore cannot return to this list.
                                intent0.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // No finish() is needed after this call, because the cleared task
                                // takes this activity with it.
                                startActivity(intent0);
                                break;
                            // Every remaining case repeats the same write-then-restart steps with
                            // its own code. A new language needs a case here, a case in onCreate
                            // and a row handler below.
                            case "zh-hant":
                                SharedPreferences preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("language", "zh-hant");
                                editor.apply();
                                Intent intent = new Intent(this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            case "en":
                                SharedPreferences preferences2 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor2 = preferences2.edit();
                                editor2.putString("language", "en");
                                editor2.apply();
                                Intent intent2 = new Intent(this, HomeActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent2);
                                break;
                            case "ko":
                                SharedPreferences preferences3 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor3 = preferences3.edit();
                                editor3.putString("language", "ko");
                                editor3.apply();
                                Intent intent3 = new Intent(this, HomeActivity.class);
                                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent3);
                                break;
                            case "es":
                                SharedPreferences preferences4 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor4 = preferences4.edit();
                                editor4.putString("language", "es");
                                editor4.apply();
                                Intent intent4 = new Intent(this, HomeActivity.class);
                                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent4);
                                break;
                            case "ja":
                                SharedPreferences preferences5 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor5 = preferences5.edit();
                                editor5.putString("language", "ja");
                                editor5.apply();
                                Intent intent5 = new Intent(this, HomeActivity.class);
                                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent5);
                                break;
                            case "fr":
                                SharedPreferences preferences6 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor6 = preferences6.edit();
                                editor6.putString("language", "fr");
                                editor6.apply();
                                Intent intent6 = new Intent(this, HomeActivity.class);
                                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent6);
                                break;
                            case "de":
                                SharedPreferences preferences7 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor7 = preferences7.edit();
                                editor7.putString("language", "de");
                                editor7.apply();
                                Intent intent7 = new Intent(this, HomeActivity.class);
                                intent7.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent7);
                                break;
                            case "ru":
                                SharedPreferences preferences8 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor8 = preferences8.edit();
                                editor8.putString("language", "ru");
                                editor8.apply();
                                Intent intent8 = new Intent(this, HomeActivity.class);
                                intent8.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent8);
                                break;
                            case "ar":
                                SharedPreferences preferences9 = getSharedPreferences("language", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor9 = preferences9.edit();
                                editor9.putString("language", "ar");
                                editor9.apply();
                                Intent intent9 = new Intent(this, HomeActivity.class);
                                intent9.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent9);
                                break;
                            // Reached when no row was tapped during this visit and isLanguage is
                            // still empty: nothing is saved and the screen stays open.
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Row taps change only the highlight and isLanguage; nothing is stored until confirm.
            case R.id.zh_line:
                // Tapping the row that is already highlighted returns early and leaves isLanguage
                // as it was.
                if (chineseText.isSelected()) {
                    return;
                }
                // The code is recorded here because it is the value that the confirm case switches
                // on.
                isLanguage = "zh";
                // This row is selected and the other nine are cleared, so exactly one language row
                // is selected afterwards.
                chineseText.setSelected(true);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            // The row pattern repeats here; "zh-hant" is the value that onCreate's switch expects
            // for this row.
            case R.id.zh_cf_line:
                if (chineseTraditionalText.isSelected()) {
                    return;
                }
                isLanguage = "zh-hant";
                chineseTraditionalText.setSelected(true);
                chineseText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            case R.id.en_line:
                if (englishText.isSelected()) {
                    return;
                }
                isLanguage = "en";
                englishText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            case R.id.ko_line:
                if (koText.isSelected()) {
                    return;
                }
                isLanguage = "ko";
                koText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            case R.id.es_line:
                if (esText.isSelected()) {
                    return;
                }
                isLanguage = "es";
                esText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            // From here on, the rows to clear are listed in a different order. The order does not
            // matter as long as all nine other rows end up cleared.
            case R.id.ja_line:
                if (jaText.isSelected()) {
                    return;
                }
                isLanguage = "ja";
                jaText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                break;
            case R.id.fr_line:
                if (frText.isSelected()) {
                    return;
                }
                isLanguage = "fr";
                frText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            case R.id.de_line:
                if (deText.isSelected()) {
                    return;
                }
                isLanguage = "de";
                deText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                arText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            case R.id.ru_line:
                if (ruText.isSelected()) {
                    return;
                }
                isLanguage = "ru";
                ruText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                arText.setSelected(false);
                jaText.setSelected(false);
                break;
            // Like the other rows, this last one changes only the highlight and the pending code.
            case R.id.ar_line:
                if (arText.isSelected()) {
                    return;
                }
                isLanguage = "ar";
                arText.setSelected(true);
                chineseText.setSelected(false);
                chineseTraditionalText.setSelected(false);
                englishText.setSelected(false);
                koText.setSelected(false);
                esText.setSelected(false);
                frText.setSelected(false);
                deText.setSelected(false);
                ruText.setSelected(false);
                jaText.setSelected(false);
                break;
            // No other id reaches this method, since the annotation lists only the twelve above.
            default:
                break;
        }
    }
}
