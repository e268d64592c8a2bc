/*
 * Fixed-size grid of booleans addressed as [x][y], with x below width and y below height.
 * Coordinates out of range throw from the array access.
 */
package com.google.zxing.yxcode.core.dto;

public class ImageDto {

	private final int width;

	private final int height;

	private boolean[][] value;

	private ImageDto(int width, int height) {
		this.width = width;
		this.height = height;
		// Every cell starts false.
		this.value = new boolean[width][height];
	}

	public int getHeight() {
		return height;
	}

	public boolean getValue(int x, int y) {
		return value[x][y];
	}

	public int getWidth() {
		return width;
	}

	public static ImageDto newInstance(int width, int height) {
		return new ImageDto(width, height);
	}

	public void setValue(int x, int y, boolean value) {
		this.value[x][y] = value;
	}
}
