/*
 * Pixel coordinate pair; x and y are public and mutable, and the getters just return them.
 */
package com.google.zxing.yxcode.core.dto;

// 像素点
public class Point {

	public int x;
	public int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

}
