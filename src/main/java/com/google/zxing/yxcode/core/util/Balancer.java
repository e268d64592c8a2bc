/*
 * Pads a bit list to a target length with zeros followed by ones. The number of zeros is chosen so
 * the result's counts of 0s and 1s come as close as the padding allows. removeBalanceList recovers
 * the original bits by keeping the leading entries.
 */
package com.google.zxing.yxcode.core.util;

import java.util.ArrayList;
import java.util.List;

public class Balancer {

	private List<Integer> bitList;

	private int targetLen;

	private Balancer(List<Integer> bitList, int targetLen) {
		this.bitList = bitList;
		this.targetLen = targetLen;
	}

	private int count(List<Integer> bitList, int searchItem) {
		int count = 0;
		for (Integer i : bitList) {
			if (i == searchItem) {
				count++;
			}
		}
		return count;
	}

	public static Balancer newInstance(List<Integer> bitList, int targetLen) {
		return new Balancer(bitList, targetLen);
	}

	/**
	 * Keeps the first targetLen entries, which drops the padding that afterBalance appended.
	 */
	public static List<Integer> removeBalanceList(List<Integer> balanceList, int targetLen) {
		List<Integer> item = new ArrayList<Integer>();
		for (int i = 0; i < targetLen; i++) {
			item.add(balanceList.get(i));
		}
		return item;
	}

	// 返回进行平衡后的bitList
	// targetLen是补齐后的总长度
	public List<Integer> afterBalance() {
		List<Integer> resList = new ArrayList<Integer>();
		// 需要添加的数量
		int needAddNum = targetLen - bitList.size();
		// 0和1的数量
		int oneNum = count(bitList, 1);
		int zeroNum = count(bitList, 0);
		// 在补充部分的前面补0, 在后面补1
		int oneNumBeforeFront = 0;
		// There are more zeros than ones, and oneNumBeforeFront counts the zeros to add. Example:
		// 10 zeros, 6 ones, 8 to add gives p=4, so 2 zeros and 6 ones are added, ending at 12 and
		// 12.
		if (zeroNum > oneNum) {
			int pNum = zeroNum - oneNum;
			if (pNum > needAddNum) {
				oneNumBeforeFront = 0;
			} else {
				int shengyu = needAddNum - pNum;
				int plusNum = shengyu / 2;
				oneNumBeforeFront = plusNum;
			}
		} else {
			// There are at least as many ones as zeros. Example: 10 ones, 6 zeros, 5 to add gives
			// 4 zeros and 1 one.
			int pNum = oneNum - zeroNum;
			if (pNum > needAddNum) {
				oneNumBeforeFront = needAddNum;
			} else {
				int shengyu = needAddNum - pNum;
				int plusNum = shengyu / 2;
				oneNumBeforeFront = pNum + plusNum;
			}
		}
		// 插入
		resList.addAll(bitList);
		for (int i = 0; i < oneNumBeforeFront; i++) {
			resList.add(0);
		}
		for (int i = 0; i < needAddNum - oneNumBeforeFront; i++) {
			resList.add(1);
		}
		return resList;
	}

}
