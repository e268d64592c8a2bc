/*
 * Holds a luminance source and its size, and turns the source into a flat row-major boolean array
 * using HybridBinarizer. Width and height are read once in the constructor and then used to size
 * and index that array.
 */
package com.google.zxing.yxcode.core.define;

import com.google.zxing.LuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.yxcode.exception.YXReadException;

public abstract class BaseImg {

	private LuminanceSource source;
	private int width;
	private int height;

	public BaseImg(LuminanceSource source) {
		this.source = source;
		this.width = source.getWidth();
		this.height = source.getHeight();
	}

	public boolean[] getBinaryArr() throws YXReadException {
		try {
			BitMatrix blackMatrix = new HybridBinarizer(source).getBlackMatrix();
			boolean[] item = new boolean[width * height];
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					// The result is inverted, so pixels the binarizer did not mark black become
					// true. Pixel (x=j, y=i) lands at index i*width+j; with width 10, pixel (3,2)
					// lands at 23.
					if (blackMatrix.get(j, i) == false) {
						item[i * width + j] = true;
					}
				}
			}
			return item;
		} catch (Exception e) {
			throw new YXReadException("二值化失败!", e);
		}
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

}
