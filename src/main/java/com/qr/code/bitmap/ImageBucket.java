/*
 * One media folder: its display name and its images, in a list that starts empty.
 */
package com.qr.code.bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里的一个文件夹
 */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
