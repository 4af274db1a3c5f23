/*
 * Event raised for each client ping; its listener renews the stored session's expiry, so an active
 * session is kept.
 */
package com.xh.ws.event;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.web.socket.WebSocketSession;

/**
 * 会话心跳事件
 */
public class SessionHeartbeatEvent extends AbstractSessionEvent {

    public SessionHeartbeatEvent(Object source, WebSocketSession session, WsUserSessionInfo wsUserSessionInfo) {
        super(source, session, wsUserSessionInfo);
    }


}
