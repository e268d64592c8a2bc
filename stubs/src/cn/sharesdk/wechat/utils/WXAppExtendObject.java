/*
 * Stand-in for ShareSDK's WXAppExtendObject.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
