package com.xh.ws;

import java.util.Set;

/**
 * websocket的用户信息相关
 */
public interface WebSocketUserService {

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

    /**
     * 是否在线，全局范围
     *
     * @param userKey 用户标识
     * @return boolean
     */
    boolean isOnline(String userKey);

    /**
     * 获取在线用户总数
     *
     * @return <p>在线用户总数</p>
     */
    Long onlineUserSize();

    /**
     * 在线用户列表
     *
     * @return Set
     */
    Set<String> onlineUsers();

    /**
     * 获取在线会话数
     *
     * @param userKey 用户标识
     * @return <p>在线会话数</p>
     */
    Long userSessionSize(String userKey);

    /**
     * 用户建立的会话列表
     *
     * @param userKey 用户标识
     * @return Set
     */
    Set<String> userSession(String userKey);

}
