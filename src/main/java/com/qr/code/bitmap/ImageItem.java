/*
 * One media image: its store id, its file path and a selection flag that starts false.
 */
package com.qr.code.bitmap;

/**
 * 相册里的一张图片
 */
public class ImageItem {
    public String imageId;
    public String imagePath;
    public boolean isSelected = false;
}
