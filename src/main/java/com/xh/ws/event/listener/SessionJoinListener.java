/*
 * When a session joins, stores its user session info through the session DAO with the configured
 * expire time and the project's default time unit, then logs the user key and session key at info
 * level. The heartbeat listener later renews the entry with the same time and unit.
 */
package com.xh.ws.event.listener;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.config.WebSocketProperties;
import com.xh.ws.constants.Constants;
import com.xh.ws.dao.UserSessionDao;
import com.xh.ws.event.SessionJoinEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 会话加入监听器
 */
@Component
public class SessionJoinListener implements ApplicationListener<SessionJoinEvent> {

    private static final Logger logger = LoggerFactory.getLogger(SessionJoinListener.class);

    @Autowired
    private UserSessionDao userSessionDao;

    @Autowired
    private WebSocketProperties webSocketProperties;

    @Override
    public void onApplicationEvent(SessionJoinEvent event) {
        WsUserSessionInfo wsUserSessionInfo = event.getWsUserSessionInfo();
        // The expire time is read before save runs, so a null from getWebsocket() throws a
        // NullPointerException and nothing is stored.
        userSessionDao.save(wsUserSessionInfo,webSocketProperties.getWebsocket().getExpireTime(), Constants.DEFAULT_TIME_UNIT);
        logger.info("websocket 会话加入，userKey: {},sessionKey : {}",wsUserSessionInfo.getUserKey(),wsUserSessionInfo.getSessionKey());
    }
}
