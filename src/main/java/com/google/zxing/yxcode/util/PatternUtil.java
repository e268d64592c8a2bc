/*
 * Finds the longest run in a sequence of colour-run lengths along a probe edge and turns its
 * position into the distance from that run's centre to the edge's end.
 */
package com.google.zxing.yxcode.util;

import java.util.Arrays;

public class PatternUtil {

    /**
     * 根据探边上各颜色块的长度序列，求中心模块中心点到探边终点的距离。
     * 取长度最大的块作为中心模块：
     * 若最大块为第1块，距离为其一半加上第2、3、4块的长度；
     * 若最大块为第3块，距离为其一半加上第4块的长度；
     * 其他情况抛出异常。
     *
     * @param rawlist 探边上的颜色序列
     */
    public static float symToEnd(int[] rawlist) {
        // Only a strictly longer run replaces max, so ties keep the earlier index; e.g.
        // {2,6,1,6,1} picks index 1 and gives 6/2 + 1 + 6 + 1 = 11.
        int max = 0;
        for (int i = 1; i < rawlist.length; i++) {
            if (rawlist[max] < rawlist[i]) {
                max = i;
            }
        }
        float sum = 0f;
        // Only indexes 1 and 3 are accepted, and both read up to index 4; any other index,
        // including 0 when the first run is longest, throws.
        switch (max) {
            case 1:
                sum = rawlist[1] / 2F + rawlist[2] + rawlist[3] +
                        rawlist[4];
                break;
            case 3:
                sum = rawlist[3] / 2F + rawlist[4];
                break;
            default:
                throw new RuntimeException("计算到最后的距离失败！max为" + max + " | " + Arrays.asList(rawlist));
        }
        return sum;
    }
}
