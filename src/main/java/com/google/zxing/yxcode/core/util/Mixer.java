/*
 * Reorders a list with a fixed table of swaps and restores it, and also pads a bit list with
 * balancing 0s and 1s and trims that padding off again. genMixFile writes two rounds of random
 * swap targets, and readOrderList loads them once per instance into orderList from the built-in
 * resource, a temp-directory copy or the constructor's path. disruptList applies the swaps forward
 * and orderList undoes them, so both sides must load the same table. removeBalanceBits expects a
 * list already restored by orderList.
 */
package com.google.zxing.yxcode.core.util;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 香農碼 信息打亂/恢复 工具類
 *
 */

public class Mixer {
    /**
     * Filled once per Mixer, from its own path.
     */
    private List<List<Integer>> orderList = new LinkedList<List<Integer>>();
    private String path = "";//读取mix文件的路径，为空时读取内置的data.data资源
    /**
     * Round length: genMixFile writes positions 1 to 29999, and readOrderList adds a leading 0, so
     * each round holds 30000 targets.
     */
    private int max = 30000;

    public Mixer() {
        this("");
    }

    private int count(List<Integer> l, int t) {
        int result = 0;
        for (Integer i : l) if (i == t) result++;
        return result;
    }

    /**
     * 生成mix文件
     * @param path
     */
    public static void genMixFile(String path) {
        //每一行是 <当前序号 交换位置>
        try {
            File file = new File(path);
            if (file.exists()) file.delete();
            file.createNewFile();
            FileWriter writer = new FileWriter(file);

            int n = 1;
            int that =0;
            Random r = new Random();
            //要进行2次混排
            for (int j=0; j < 2; j++) {
                n = 1;
                //序号 1~29999, 交换位置取 0~n-1
                while (n < 30000) {
                    // The target is always below n, so each line swaps position n with an earlier
                    // position, as in a Fisher-Yates step.
                    that = r.nextInt(n);

                    String s = n + " " + that + System.getProperty("line.separator");
                    writer.write(s);
                    n++;
                }
            }
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("生成MixFile失败!" + e.getMessage(), e);
        }
    }

    /**
     * 读取mix文件并打印
     * @param path
     */
    public static void readMixFile(String path) {
        try {
            File file = new File(path);
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String x = null;
            while ((x = reader.readLine()) != null) {
                System.out.println(x);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("读取mixFile失败", e);
        }
    }

    /**
     * 补编码bit，使得需要混编的list到达目标长度, 将list混编，为了长度补偿
     *  需要mix  0和1 平衡 0==1;
     * @param list
     * @param target
     * @return
     */
    public List<Integer> addBalanceBits(List<Integer> list, int target) {
        if (list.size() > target)
            throw new RuntimeException("需要mix的list数量大于target" + list.size() + " | " + target);
        int gapSize = target - list.size();
        int zeroNum;
        int zeroCount = count(list, 0);
        int oneCount = count(list, 1);
        // Pads so the 0 and 1 counts end as even as the gap allows, and an odd remainder goes to
        // 1. Example: 5 zeros, 2 ones, target 13 gives gap 6 and difference 3, so zeroNum =
        // (6-3)/2 = 1 and oneNum = 5, for 6 zeros and 7 ones. If the difference exceeds the gap,
        // all padding goes to the scarcer bit.
        if (zeroCount > oneCount) {
            if (zeroCount - oneCount > gapSize) {
                zeroNum = 0;
            } else {
                zeroNum = (gapSize - (zeroCount-oneCount)) / 2;
            }
        } else {
            if (oneCount - zeroCount > gapSize) {
                zeroNum = gapSize;
            } else {
                zeroNum = (oneCount-zeroCount) + (gapSize - (oneCount-zeroCount)) / 2;
            }
        }
        int oneNum = gapSize - zeroNum;

        System.out.println("zeroCount:" + zeroCount + " | oneCount:" + oneCount + " | zeroNum:" + zeroNum + " | oneNum:" + oneNum + " | target:"+target);
        // Padding goes after the data, and the same list object is changed and returned.
        for (int i = 0; i < zeroNum; i++) list.add(0);
        for (int i = 0; i < oneNum; i++) list.add(1);

        return list;
    }

    //将list混排
    public List<Integer> disruptList(List<Integer> list) {
        try {
            readOrderList();    //读取顺序表
            // Each target is at most its index, so indices stay in range; a list longer than 30000
            // makes swap.get throw.
            for (List<Integer> swap : orderList) {
                //swap交换
                for (int i = 0; i < list.size(); i++) Collections.swap(list, i, swap.get(i));
            }
            return list;
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException("混排list失败!", e);
        }
    }

    /**
     * 将混排的list恢复有序
     * @param list
     * @return
     */
    public List<Integer> orderList(List<Integer> list) {
        try {
            readOrderList();
            // Each swap is its own inverse, so replaying rounds last to first and positions high
            // to low restores the original order.
            for (int i = orderList.size() - 1; i >= 0; i--) {
                List<Integer> order = orderList.get(i);
                for (int pos = list.size() - 1; pos >= 0; pos--) {
                    Collections.swap(list, order.get(pos), pos);
                }
            }
            return list;
        } catch(Exception e) {
            e.printStackTrace();
            throw new RuntimeException("恢复list排序失败!", e);
        }
    }

    /**
     * 读取mix数据到内存 orderList中
     */
    public void readOrderList() throws IOException {
        // Returns early once this Mixer's table is loaded.
        synchronized (orderList) {
            // The lock plus the emptiness check load the table once per instance, even with
            // concurrent callers.
            if (orderList != null && !orderList.isEmpty())
                return; //orderList 已加载
            BufferedReader r;
            // The resource stream is opened before the source is chosen, but it is read only when
            // path is blank.
            InputStream in = this.getClass().getResourceAsStream("/com/google/zxing/yxcode/data.data");
            if (StringUtils.isBlank(path) && in != null) {
                r = new BufferedReader(new InputStreamReader(in));
            } else if (StringUtils.isBlank(path)) {
                //没有内置data.data时，在临时目录生成一份并沿用
                File file = new File(System.getProperty("java.io.tmpdir"), "data.data");
                if (!file.exists()) genMixFile(file.getPath());
                r = new BufferedReader(new FileReader(file));
            } else {
                if (in != null) in.close();
                r = new BufferedReader(new FileReader(new File(path)));
            }
            try {
            String str = null;
            List<Integer> subList = null;
            while ((str = r.readLine()) != null) {
                if (str.contains("*")) continue;    //含*的行 不读入
                String[] tmp = str.split(" ");  //一行的格式为 <序号> <交换位置>
                int i = Integer.parseInt(tmp[0]);
                int n = Integer.parseInt(tmp[1]);
                // Sequence 1 starts a round, and the 0 placed first stands for position 0, so
                // table indices match list indices.
                if (i== 1) {
                    //一轮的第一行
                    subList = new ArrayList<Integer>(max-1);
                    subList.add(0);
                }

                subList.add(n);
                // A round is kept only after its last position is read, so a truncated final round
                // is dropped.
                if (i == (max - 1)) {
                    orderList.add(subList);
                }
            }
            } finally {
                r.close();
            }
        }
    }

    /**
     * 去除在混编中添加的补偿位
     * @param list
     * @return 去除补偿位后的纯数据信息位
     */
    public List<Integer> removeBalanceBits(List<Integer> list) {
        // Keeps the 32 meta bits plus 8 bits per data byte, using the length read from bits 16 to
        // 31; the result is a view backed by the input.
        return list.subList(0, YXCoderUtil.getLenInfo(list) * 8 + YXCoderUtil.getMetaLen());
    }

    /**
     * 构造函数;如果path有值 且path路径下文件不存在，就生成该文件;反之，默认直接读取内置数据文件
     * @param path
     */
    public Mixer(String path) {
        this.path = path;
        // A missing file at a given path is generated at construction, while a blank path is
        // resolved later in readOrderList.
        if (StringUtils.isNotBlank(this.path) && !(new File(path).exists()))
            genMixFile(path);
    }
}
