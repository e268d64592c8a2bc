/*
 * File helpers: an existence check, and a recursive copy of a folder's contents into another
 * folder that streams each file in 8 KB chunks.
 */
package com.qr.code.bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具:是否存在、复制文件夹
 */
public class FileUtils {

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * 把 oldPath 文件夹里的内容(含子文件夹)复制到 newPath
     */
    public static void copyFolder(String oldPath, String newPath) {
        File from = new File(oldPath);
        File to = new File(newPath);
        // The destination is created even if the source has nothing to copy.
        to.mkdirs();
        File[] files = from.listFiles();
        // listFiles gives null when oldPath is not a readable directory, so the copy stops with
        // the empty destination in place.
        if (files == null) {
            return;
        }
        for (File file : files) {
            File target = new File(to, file.getName());
            if (file.isDirectory()) {
                copyFolder(file.getPath(), target.getPath());
                continue;
            }
            // An existing target of the same name is overwritten. A file that fails is logged and
            // skipped, and the rest of the folder still copies.
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
