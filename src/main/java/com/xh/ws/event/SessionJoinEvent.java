/*
 * Event for a newly joined WebSocket session; its listener saves the session info with the
 * configured expire time.
 */
package com.xh.ws.event;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.web.socket.WebSocketSession;

/**
 * 会话加入事件
 */
public class SessionJoinEvent extends AbstractSessionEvent {

    public SessionJoinEvent(Object source, WebSocketSession session, WsUserSessionInfo checkInfo) {
        super(source, session, checkInfo);
    }


}
