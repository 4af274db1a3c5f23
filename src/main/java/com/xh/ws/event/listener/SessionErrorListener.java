/*
 * Logs each session error event at error level with the user key and the session key. The
 * throwable goes last, so the logger also prints its stack trace.
 */
package com.xh.ws.event.listener;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.event.SessionErrorEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 会话异常监听
 */
@Component
public class SessionErrorListener implements ApplicationListener<SessionErrorEvent> {

    private static final Logger logger = LoggerFactory.getLogger(SessionErrorListener.class);


    @Override
    public void onApplicationEvent(SessionErrorEvent event) {
        WsUserSessionInfo wsUserSessionInfo = event.getWsUserSessionInfo();
        // The throwable has no placeholder; SLF4J treats a trailing throwable argument as the
        // exception to log.
        logger.error("websocket userKey : {},sessionKey : {} 出现异常",wsUserSessionInfo.getUserKey(),wsUserSessionInfo.getSessionKey(),event.getThrowable());
    }
}
