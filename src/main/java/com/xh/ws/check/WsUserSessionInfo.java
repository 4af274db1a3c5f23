package com.xh.ws.check;

/**
 * websocket鉴权的用户信息
 */
public interface WsUserSessionInfo {

    /**
     * 用户标识
     *
     * @return key
     */
    String getUserKey();

    /**
     * 一个用户多连接设备标识，实现session区分,该key在全局不唯一，同一个userKey下面，需要保持唯一。
     *
     * @return key
     */
    String getSessionKey();

    /**
     * 获取本地连接的Key,本地连接唯一。
     *
     * @return key
     */
    String getLocalSessionKey();

}
