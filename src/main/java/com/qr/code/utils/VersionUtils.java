/*
 * Compares two dotted numeric versions segment by segment and returns -1 when the first is newer,
 * 1 when the second is, 0 when they are equal, and -2 when either is malformed. Both strings are
 * trimmed first. Extra trailing segments count only when one of them is above zero, so "1.0" and
 * "1.0.0" compare equal.
 */
package com.qr.code.utils;

/**
 * 版本升级级别
 */

public class VersionUtils {

    /**
     * 比较版本号的大小,前者大则返回-1,后者大返回1,相等则返回0,格式不合法返回-2
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 比较结果
     */
    public static int compareVersions(String version1, String version2) {

        int comparisonResult = 0;

        // A null argument throws NullPointerException here, before the format check.
        version1 = version1.trim();
        version2 = version2.trim();

        // Only digits separated by single dots pass, so "1.0-beta", "1..2" or ".5" return -2.
        if (version1.matches("[0-9]+(\\.[0-9]+)*") && version2.matches("[0-9]+(\\.[0-9]+)*")) {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int version1Length = version1Array.length;
            int version2Length = version2Array.length;

            int max = version1Length > version2Length ? version1Length : version2Length;

            for (int i = 0; i < max; i++) {
                if (i < version1Length && i < version2Length) {
                    // Segments are compared numerically, so "1.10" is newer than "1.9"; a segment
                    // past the int range makes parseInt throw.
                    int version1Code = Integer.parseInt(version1Array[i]);
                    int version2Code = Integer.parseInt(version2Array[i]);

                    if (version1Code > version2Code) {
                        //前者大则返回 -1
                        comparisonResult = -1;
                        break;
                    } else if (version1Code < version2Code) {
                        //后者大则返回1
                        comparisonResult = 1;
                        break;
                    } else {
                        comparisonResult = 0;
                    }
                } else {
                    //前者版本号长度大于后者，则只要其后面一位大于0，前者则大，返回-1
                    if (version1Length > version2Length) {
                        int j = i;
                        for (; j < version1Length; j++) {
                            int num = Integer.parseInt(version1Array[j]);
                            if (num > 0) {
                                comparisonResult = -1;
                            }
                        }
                    } else if (version1Length < version2Length) {
                        int j = i;
                        for (; j < version2Length; j++) {
                            int num = Integer.parseInt(version2Array[j]);
                            if (num > 0) {
                                //后者大则返回1
                                comparisonResult = 1;
                            }
                        }
                    }
                    // After the tail scan nothing is left to compare, so the loop ends.
                    break;
                }
            }
        } else {
            comparisonResult = -2;
        }
        return comparisonResult;
    }

}
