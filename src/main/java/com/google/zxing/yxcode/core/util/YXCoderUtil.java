package com.google.zxing.yxcode.core.util;

import com.google.zxing.yxcode.decoder.YXErrorCorrectionLevel;

import java.util.List;

/**
 * 香農碼信息位形成
 *
 */

public class YXCoderUtil {
    /**
     * 给 list 前面添加 版本信息，纠错等级信息，list原有长度信息; 将传进来的list承认为有效数据位
     * @param list
     * @param version
     * @param level
     * @return     版本 + 等级 + 长度 + 传进来的list
     */
    public static List<Byte> addMetaData(List<Byte> list, int version, YXErrorCorrectionLevel level) {
        // Header is version, level id, then length high and low bytes. Lengths over 65535 lose
        // their high bits. For example, 300 gives 1 and 44.
        int len = list.size();
        byte u_len = (byte) (len >> 8); //等同于len / 256 ，取高8位
        byte l_len = (byte) len;        //取低8位
        byte v = (byte) version;   //版本号
        byte e = (byte) level.getId();  //纠错等级
        // Inserts at the front of the caller's list, which must support add by index.
        list.add(0, v);
        list.add(1, e);
        list.add(2, u_len);
        list.add(3, l_len);
        return list;
    }

    /**
     * 读取长度信息域，即 bit 16~31 代表的数值
     * @param list
     * @return
     */
    public static int getLenInfo(List<Integer> list) {
        // Bits 16 to 31 correspond to the two length bytes written by addMetaData.
        int len = BitUtil.readBit(list, 16, 31);
        return len;
    }

    /**
     * 读取纠错等级信息域， 即 bit 8~15 解析出纠错等级
     * @param list
     * @return
     */
    public static YXErrorCorrectionLevel getLevel(List<Integer> list) {
        return YXErrorCorrectionLevel.getLevel(BitUtil.readBit(list, 8, 15));
    }

    /**
     * 取得数据所占编码二维码宽度（有效数据占宽)  但没有包括 finder pattern 等占用的空间;
     * @param loadLen
     * @param hLen
     * @return
     */
    public static int getTargetWidth(int loadLen, int hLen) {
		// For example, loadLen 1000 and hLen 10 give ceil(sqrt(1296))+2 = 38.
		int targetWidth = (int) (Math.ceil(Math.sqrt(loadLen + hLen*hLen + 14*14)) + 2);
		System.out.println("loadLen:" + loadLen + " | insideLen:" + hLen);
		// When that width leaves too little room, it falls back to hLen + 20.
		if ((hLen+hLen) * 18 + 128 > targetWidth*targetWidth - hLen*hLen - 16*16 - (targetWidth-8)*4)
			return hLen + 20;
		else
			return targetWidth;

    }

    
    /**
     * 
	 * 获取版本号 bit 0~7 一个byte
	 * @return 版本号
	 */
	public static int getVersion(List<Integer> list) {
		int v = BitUtil.readBit(list, 0, 7);
		return v;
	}

    /**
     * 32 bits for the four header bytes.
     */
    public static int getMetaLen() {return 32;}
    //能存储的信息bit数
    public static int getTargetLoad(int targetWidth, int hLen) {
        // For example, width 38 and hLen 10 give 1444-100-256-88 = 1000 bits.
        return targetWidth*targetWidth - hLen*hLen -16*16 - (targetWidth-16)*4;
    }
}
