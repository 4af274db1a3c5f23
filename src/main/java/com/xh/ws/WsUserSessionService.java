package com.xh.ws;

/**
 * websocket用户会话相关服务
 */
public interface WsUserSessionService {

    /**
     * 下线当前用户
     *
     * @param userKey 用户标识
     * @param remark  下线说明
     * @return 是否成功
     */
    boolean quitUser(String userKey, String remark);

    /**
     * 下线该用户会话
     *
     * @param sessionKey 用户在本次连接的标识
     * @param remark     下线说明
     * @return 是否成功
     */
    boolean quitSession(String sessionKey, String remark);

}
