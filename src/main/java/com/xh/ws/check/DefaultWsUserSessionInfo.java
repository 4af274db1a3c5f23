/*
 * Immutable holder of the user and session keys returned by authentication, plus a local key that
 * is unique to each instance.
 */
package com.xh.ws.check;

import java.util.UUID;

/**
 * 默认的用户信息实现
 */
public class DefaultWsUserSessionInfo implements WsUserSessionInfo{

    private final String userKey;

    private final String sessionKey;

    private final String localSessionKey;

    public DefaultWsUserSessionInfo(String userKey,String sessionKey) {
        this.userKey = userKey;
        this.sessionKey = sessionKey;
        // A fresh random UUID per instance, so two connections with the same userKey and
        // sessionKey still get different local keys.
        this.localSessionKey = UUID.randomUUID().toString();
    }

    @Override
    public String getUserKey() {
        return userKey;
    }

    @Override
    public String getSessionKey() {
        return sessionKey;
    }

    @Override
    public String getLocalSessionKey() {
        return localSessionKey;
    }

}
