/*
 * On each heartbeat event, renews the stored session's lifetime through the session DAO, then logs
 * at debug level. It passes the same configured expire time and default time unit that the join
 * listener passes to save, so every ping resets the entry to the lifetime it was first given.
 */
package com.xh.ws.event.listener;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.config.WebSocketProperties;
import com.xh.ws.constants.Constants;
import com.xh.ws.dao.UserSessionDao;
import com.xh.ws.event.SessionHeartbeatEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 会话心跳监听器
 */
@Component
public class SessionHeartbeatListener implements ApplicationListener<SessionHeartbeatEvent> {

    private static final Logger logger = LoggerFactory.getLogger(SessionHeartbeatListener.class);

    @Autowired
    private UserSessionDao userSessionDao;

    @Autowired
    private WebSocketProperties webSocketProperties;

    @Override
    public void onApplicationEvent(SessionHeartbeatEvent event) {
        WsUserSessionInfo wsUserSessionInfo = event.getWsUserSessionInfo();
        // If getWebsocket() returns null, this throws a NullPointerException before the DAO is
        // called.
        userSessionDao.expire(wsUserSessionInfo,webSocketProperties.getWebsocket().getExpireTime(), Constants.DEFAULT_TIME_UNIT);
        // Logged at debug, while join and quit log at info, because this runs once per ping.
        logger.debug("websocket 会话心跳 ,userKey : {},sessionKey : {}",wsUserSessionInfo.getUserKey(),wsUserSessionInfo.getSessionKey());
    }
}
