package com.xh.ws.dao.memory;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.dao.UserSessionGroupDao;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.stereotype.Component;

/**
 * 默认的用户会话实现
 */
@Component
public class MemoryUserSessionGroupDao implements UserSessionGroupDao {

    @Override
    public void joinGroup(String groupName, String sessionKey) {
    }

    @Override
    public void quitGroup(String groupName, String sessionKey) {
    }

    @Override
    public Set<String> getGroupSession(String groupName) {
        return new HashSet<>();
    }

    @Override
    public void save(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit) {
        expire(userSessionInfo, time, timeUnit);
    }

    @Override
    public boolean expire(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit) {
        return true;
    }

    @Override
    public boolean removeSession(WsUserSessionInfo wsUserSessionInfo) {
        return true;
    }

    @Override
    public String getUserKey(String sessionKey) {
        return sessionKey;
    }

    @Override
    public boolean isOnline(String userKey) {
        return true;
    }

    @Override
    public Long onlineUserSize() {
        return 1L;
    }

    @Override
    public Set<String> onlineUsers() {
        return new HashSet<>();
    }

    @Override
    public Long userSessionSize(String userKey) {
        return 1L;
    }

    @Override
    public Set<String> userSession(String userKey) {
        return new HashSet<>(Arrays.asList(userKey));
    }

}
