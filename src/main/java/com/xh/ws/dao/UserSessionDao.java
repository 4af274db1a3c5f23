package com.xh.ws.dao;

import com.xh.ws.check.WsUserSessionInfo;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * websocket的用户会话相关
 */
public interface UserSessionDao {

    /**
     * 保存用户
     *
     * @param userSessionInfo 用户会话信息
     * @param time            间隔时间
     * @param timeUnit        时间单位
     */
    void save(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit);

    /**
     * 对最近的用户做到一个过期时间更新
     *
     * @param userSessionInfo 用户会话信息
     * @param time            间隔时间
     * @param timeUnit        时间单位
     * @return <p>是否成功</p>
     */
    boolean expire(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit);

    /**
     * 删除会话数据
     *
     * @param wsUserSessionInfo 用户会话信息
     * @return <p>是否成功</p>
     */
    boolean removeSession(WsUserSessionInfo wsUserSessionInfo);

    /**
     * 获取该会话下的用户key
     *
     * @param sessionKey 用户缓存会话列表的Key
     * @return 用户Key
     */
    String getUserKey(String sessionKey);

    /**
     * 是否在线，全局范围
     *
     * @param userKey 用户key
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
     * @return 集合
     */
    Set<String> onlineUsers();

    /**
     * 获取在线会话数
     *
     * @param userKey 用户key
     * @return Long
     */
    Long userSessionSize(String userKey);

    /**
     * 用户建立的会话列表
     *
     * @param userKey 用户key
     * @return <p>该用户的会话列表</p>
     */
    Set<String> userSession(String userKey);

}
