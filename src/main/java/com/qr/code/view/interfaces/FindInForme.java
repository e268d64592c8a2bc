package com.qr.code.view.interfaces;

/***
 * 模板管理，搜索
 */
public interface FindInForme {
    /**
     *
     * @param key  button 传递Index
     */
    void Detailitem(int key);

    /**
     * @param key  button  传递Index
     */
    void DeleteItem(int key);

    /***
     * 隐私盒
     * @param key
     */
    void PrivacyBox(String key);
    void FindInForme(String key);
}
