package com.qr.code.view;

import java.util.ArrayList;

/**
 * 删除回调
 */
public interface DelPhotosInterface {

    //删除回调
    void delImg(int position);

    //获取发布、预览图片路径
    void picSubmit(ArrayList<String> confirmPathList, int type);

    //删除，编辑回调
    void delete(String type);
}
