/*
 * Keeps app settings and session values as key/value pairs in one private SharedPreferences file,
 * reached through a single instance that is created on first use and shared by the whole process.
 * Each property has a getter, which returns the stored value or a default when the key is absent,
 * and a setter, which writes one key and commits at once. All callers share state only through
 * this file. A value set anywhere is seen by every later getter, and clear() drops them all
 * together.
 */
package com.qr.code.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArraySet;

import com.qr.code.app.App;

import java.util.Set;

public class AppConfig {

    /**
     * Name of the preferences file that holds every key below. Two properties given the same key
     * string would overwrite each other.
     */
    private static String NAME = "config";
    private static String KEY_H5VIDEO= "h5video";
    private static String KEY_LOCATION = "location";
    private static String COLLECT = "collect";
    private static String SEARCH = "search";
    private static String RECORD = "record";
    private static String LEY_VIDEOPATH = "videopath";
    /**
     * This key holds a string set, not a string. Reading it with getString would throw
     * ClassCastException.
     */
    private static String tag = "Tag";
    private static String ORDER = "order";
    private static String FILEPATH = "filepath";
    private static String  VIDEO= "video";
    /**
     * This key holds an int. It must only be read with getInt and written with putInt.
     */
    private static String kEY_INDEX= "index";
    private static String altitude = "altitude";
    private static String uuid = "uuid";
    private static String PSD = "psd";
    private static String TYPE = "type";
    private static String ADDRE = "address";
    private static String CODE = "code";
    private static String VPATH = "vpath";
    private static String PHONE ="phone";
    private static String USERTYPE = "usertype";
    private static String YUYIN = "yuyin";
    private static String PHOTO = "photo";
    private static String TOKEN = "token";
    /**
     * A key separate from "search", so setsearch and setsearchs never overwrite each other's
     * value.
     */
    private static String SEARCHs = "searchs";
    /**
     * Held only in memory. It is not written to the preferences file, so it is lost when the
     * process ends and clear() does not reset it.
     */
    public static String RESULT = "";
    /**
     * Opened once in the constructor and reused by every getter and setter.
     */
    private SharedPreferences preferences;
    private static AppConfig instance;

    /**
     * Private, so the only way to get an instance is getInstance(). The file comes from
     * App.getInstance(), so the first getInstance() call must happen after App.getInstance() can
     * supply a Context. MODE_PRIVATE limits the file to this app.
     */
    private AppConfig() {
        preferences = App.getInstance().getSharedPreferences(NAME,
                Context.MODE_PRIVATE);
    }


    /**
     * Synchronized, so two threads making the first call at the same time still create only one
     * instance. Later calls take the lock but return the same object.
     */
    public static synchronized AppConfig getInstance() {

        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Removes every key in the file, including token, phone and uuid. Afterwards each getter
     * returns its default: the empty string, 1 for the click index, or the one-element set for the
     * tag.
     */
    public void clear() {
        preferences.edit().clear().commit();
    }


    public int getClickIndex() {
        // Returns 1 when the index was never set or after clear().
        return preferences.getInt(kEY_INDEX, 1);
    }

    public void setClickIndex(int index) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(kEY_INDEX, index);
        // commit() writes to disk on the calling thread and blocks until done. Its success flag is
        // ignored here and in every setter below, so a failed write goes unnoticed by the caller.
        editor.commit();
    }




    public String getfilePath() {
        // Like every string getter here, it falls back to an empty string when the key is absent.
        // Callers cannot tell an unset key from one that was saved as empty.
        return preferences.getString(FILEPATH, "");
    }

    public void setfilePath(String filePath) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FILEPATH, filePath);
        editor.commit();
    }



    public String geth5video() {
        return preferences.getString(KEY_H5VIDEO, "");
    }

    public void seth5video(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_H5VIDEO, str);
        editor.commit();
    }

    public String getLocation() {
        return preferences.getString(KEY_LOCATION, "");
    }

    public void setLocation(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LOCATION, str);
        editor.commit();
    }

    public String getcollect() {
        return preferences.getString(COLLECT, "");
    }

    public void setcollect(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(COLLECT, str);
        editor.commit();
    }

    public String getsearch() {
        return preferences.getString(SEARCH, "");
    }

    public void setsearch(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SEARCH, str);
        editor.commit();
    }


    public Set<String> gettag() {
        // The default set holds one element. When the key is absent the caller gets a set of size
        // 1, so an isEmpty() check cannot detect the missing key.
        Set<String> default_tag = new ArraySet<String>();
        default_tag.add("");
        // The set returned by getStringSet must not be modified in place. Copy it, change the
        // copy, then pass the copy to settag.
        return preferences.getStringSet(tag,default_tag);
    }

    public void settag(Set<String> tag1) {
        SharedPreferences.Editor editor = preferences.edit();
        // Pass a newly built set rather than the instance returned by gettag. Changes made to that
        // instance may not be detected as a change and may never be saved.
        editor.putStringSet(tag,tag1);
        editor.commit();
    }

    public String getvideopath() {
        return preferences.getString(LEY_VIDEOPATH, "");
    }

    public void setvideopath(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LEY_VIDEOPATH, str);
        editor.commit();
    }

    public String getrecord() {
        return preferences.getString(RECORD, "");
    }

    public void setrecord(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RECORD, str);
        editor.commit();
    }

    public String getorder() {
        return preferences.getString(ORDER, "");
    }

    public void setorder(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ORDER, str);
        editor.commit();
    }

    public String getuuid() {
        return preferences.getString(uuid, "");
    }

    public void setuuid(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(uuid, str);
        editor.commit();
    }

    public String getaltitude() {
        return preferences.getString(altitude, "");
    }

    public void setaltitude(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(altitude, str);
        editor.commit();
    }

    public String getaddress() {
        return preferences.getString(ADDRE, "");
    }

    public void setaddress(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(ADDRE, str);
        editor.commit();
    }

    public String getcode() {
        return preferences.getString(CODE, "");
    }

    public void setcode(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CODE, str);
        editor.commit();
    }

    public String gettype() {
        return preferences.getString(TYPE, "");
    }

    public void settype(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TYPE, str);
        editor.commit();
    }

    public String getpsd() {
        return preferences.getString(PSD, "");
    }

    public void setpsd(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PSD, str);
        editor.commit();
    }

    public String getvpath() {
        return preferences.getString(VPATH, "");
    }

    public void setvpath(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VPATH, str);
        editor.commit();
    }

    public String getphone() {
        return preferences.getString(PHONE, "");
    }

    public void setphone(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHONE, str);
        editor.commit();
    }

    public String getusertype() {
        return preferences.getString(USERTYPE, "");
    }

    public void setusertype(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USERTYPE, str);
        editor.commit();

    }

    public String getyuyin() {
        return preferences.getString(YUYIN, "");
    }

    public void setyuyin(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YUYIN, str);
        editor.commit();
    }


    public String getvideo() {
        return preferences.getString(VIDEO, "");
    }
    public void setvideo(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(VIDEO, str);
        editor.commit();
    }


    public void setphoto(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PHOTO, str);
        editor.commit();
    }
    public String getphoto() {
        return preferences.getString(PHOTO, "");
    }

    public void settoken(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(TOKEN, str);
        editor.commit();
    }
    public String gettoken() {
        return preferences.getString(TOKEN, "");
    }

    public void setsearchs(String str) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SEARCHs, str);
        editor.commit();
    }


    public String getsearchs() {
        return preferences.getString(SEARCHs, "");
    }

}
