package com.qr.code.network;

/**
 * 描述: 请求得到响应后的整体body
 */
public interface IEntity {
}
