/*
 * Recursive file deletion, plus bulk enabling and disabling of a view tree.
 */
package com.qr.code.utils;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * 文件与控件的小工具
 */
public class IUtil {

    /**
     * 递归删除文件或文件夹
     */
    public static void RecursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File f : childFiles) {
                    RecursionDeleteFile(f);
                }
            }
        }
        // Children are deleted first because a directory can only be deleted once it is empty. A
        // failed delete is ignored.
        file.delete();
    }

    public static void enableSubControls(ViewGroup viewGroup) {
        setSubControls(viewGroup, true);
    }

    public static void disableSubControls(ViewGroup viewGroup) {
        setSubControls(viewGroup, false);
    }

    /**
     * Changes every descendant but not viewGroup itself, so the container keeps its own enabled
     * state.
     */
    private static void setSubControls(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            v.setEnabled(enabled);
            if (v instanceof ViewGroup) {
                setSubControls((ViewGroup) v, enabled);
            }
        }
    }
}
