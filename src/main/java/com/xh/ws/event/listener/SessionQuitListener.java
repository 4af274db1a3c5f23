/*
 * When a session quits, removes its stored user session info through the session DAO, then logs
 * the user key, session key and local session key. Unlike join and heartbeat, removal needs no
 * expire time, so this listener does not use the WebSocket properties.
 */
package com.xh.ws.event.listener;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.dao.UserSessionDao;
import com.xh.ws.event.SessionQuitEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 会话推出监听器
 */
@Component
public class SessionQuitListener implements ApplicationListener<SessionQuitEvent> {

    private static final Logger logger = LoggerFactory.getLogger(SessionQuitListener.class);

    @Autowired
    private UserSessionDao userSessionDao;

    @Override
    public void onApplicationEvent(SessionQuitEvent event) {
        WsUserSessionInfo wsUserSessionInfo = event.getWsUserSessionInfo();
        userSessionDao.removeSession(wsUserSessionInfo);
        logger.info("websocket 退出会话，userKey: {},sessionKey : {},localSessionKey: {}",
                wsUserSessionInfo.getUserKey(),wsUserSessionInfo.getSessionKey(),wsUserSessionInfo.getLocalSessionKey());
    }
}
