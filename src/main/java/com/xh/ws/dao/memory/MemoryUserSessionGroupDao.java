/*
 * Keeps session ownership, expiry and group membership in three concurrent maps keyed by
 * sessionKey. Liveness is checked lazily: an entry counts only while its expiry instant is later
 * than the current time. Expired entries stay in the maps and are filtered out by each query until
 * removeSession deletes them. save sets or resets the expiry, expire extends only a still-live
 * session, and removeSession clears a session from all three maps, including every group.
 */
package com.xh.ws.dao.memory;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.dao.UserSessionGroupDao;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 默认的用户会话实现
 */
@Component
public class MemoryUserSessionGroupDao implements UserSessionGroupDao {

    /**
     * 会话标识 -> 用户标识
     */
    private final Map<String, String> sessionUsers = new ConcurrentHashMap<>();

    /**
     * 会话标识 -> 过期时刻，毫秒
     */
    private final Map<String, Long> sessionExpires = new ConcurrentHashMap<>();

    /**
     * 分类 -> 会话标识列表
     */
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();

    @Override
    public void joinGroup(String groupName, String sessionKey) {
        groups.computeIfAbsent(groupName, k -> ConcurrentHashMap.newKeySet()).add(sessionKey);
    }

    @Override
    public void quitGroup(String groupName, String sessionKey) {
        // Leaving a group keeps the group's set, even when the set becomes empty.
        Set<String> sessions = groups.get(groupName);
        if (sessions != null) {
            sessions.remove(sessionKey);
        }
    }

    @Override
    public Set<String> getGroupSession(String groupName) {
        // Members whose session has expired are left out of the result, though they stay in the
        // stored set.
        return groups.getOrDefault(groupName, Set.of()).stream().filter(this::alive).collect(Collectors.toSet());
    }

    @Override
    public void save(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit) {
        sessionUsers.put(userSessionInfo.getSessionKey(), userSessionInfo.getUserKey());
        // A repeated save for the same sessionKey overwrites both the owner and the expiry.
        sessionExpires.put(userSessionInfo.getSessionKey(), System.currentTimeMillis() + timeUnit.toMillis(time));
    }

    @Override
    public boolean expire(WsUserSessionInfo userSessionInfo, Long time, TimeUnit timeUnit) {
        long now = System.currentTimeMillis();
        // 已过期的会话视为不存在，不再续期
        Long expireAt = sessionExpires.computeIfPresent(userSessionInfo.getSessionKey(),
                (k, old) -> old > now ? now + timeUnit.toMillis(time) : old);
        // Example with a 30000 ms extension at now = 1000: a stored 5000 becomes 31000 and true is
        // returned. A stored 900 is left unchanged and false is returned. An unknown key gives
        // null, so false.
        return expireAt != null && expireAt > now;
    }

    @Override
    public boolean removeSession(WsUserSessionInfo wsUserSessionInfo) {
        String sessionKey = wsUserSessionInfo.getSessionKey();
        // Captured before deletion, so an expired but still stored session returns false even
        // though it is removed.
        boolean existed = alive(sessionKey);
        sessionUsers.remove(sessionKey);
        sessionExpires.remove(sessionKey);
        groups.values().forEach(sessions -> sessions.remove(sessionKey));
        return existed;
    }

    @Override
    public String getUserKey(String sessionKey) {
        return alive(sessionKey) ? sessionUsers.get(sessionKey) : null;
    }

    @Override
    public boolean isOnline(String userKey) {
        return !userSession(userKey).isEmpty();
    }

    @Override
    public Long onlineUserSize() {
        return (long) onlineUsers().size();
    }

    @Override
    public Set<String> onlineUsers() {
        // Collects distinct user keys, so a user with two live sessions counts once in
        // onlineUserSize.
        return sessionUsers.entrySet().stream().filter(e -> alive(e.getKey()))
                .map(Map.Entry::getValue).collect(Collectors.toSet());
    }

    @Override
    public Long userSessionSize(String userKey) {
        return (long) userSession(userKey).size();
    }

    @Override
    public Set<String> userSession(String userKey) {
        return sessionUsers.entrySet().stream().filter(e -> e.getValue().equals(userKey) && alive(e.getKey()))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    // 会话存在且未过期
    private boolean alive(String sessionKey) {
        Long expireAt = sessionExpires.get(sessionKey);
        // The comparison is strict: a session whose expiry equals the current millisecond already
        // counts as expired.
        return expireAt != null && expireAt > System.currentTimeMillis();
    }

}
