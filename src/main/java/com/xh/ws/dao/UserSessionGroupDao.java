package com.xh.ws.dao;

import java.util.Set;

/**
 * 处理session的分组信息
 */
public interface UserSessionGroupDao extends UserSessionDao {

    /**
     * 加入某分类
     *
     * @param groupName  所属分类，一个用户
     * @param sessionKey 会话标识
     */
    void joinGroup(String groupName, String sessionKey);

    /**
     * 下线某分类
     *
     * @param groupName  所属分类，一个用户
     * @param sessionKey 会话标识
     */
    void quitGroup(String groupName, String sessionKey);

    /**
     * 获取某分类的会话列表
     *
     * @param groupName 所属分类，一个用户
     * @return 会话列表
     */
    Set<String> getGroupSession(String groupName);

}
