/*
 * Event for a session that has left; its listener removes the stored session info, so the session
 * is no longer tracked.
 */
package com.xh.ws.event;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.web.socket.WebSocketSession;

/**
 * 会话推出事件
 */
public class SessionQuitEvent extends AbstractSessionEvent {


    public SessionQuitEvent(Object source, WebSocketSession session,WsUserSessionInfo wsUserSessionInfo) {
        super(source, session, wsUserSessionInfo);
    }

}
