/*
 * Base Spring application event for a WebSocket session. It carries both the session and its user
 * session info, so listeners can use either without a lookup.
 */
package com.xh.ws.event;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.context.ApplicationEvent;
import org.springframework.web.socket.WebSocketSession;

/**
 * 抽象的会话事件
 */
public abstract class AbstractSessionEvent extends ApplicationEvent {

    private final WsUserSessionInfo wsUserSessionInfo;

    private final WebSocketSession session;

    /**
     * The base order is source, session, info; a subclass constructor may take these in another
     * order and reorder them when calling this one.
     */
    public AbstractSessionEvent(Object source,WebSocketSession session,WsUserSessionInfo wsUserSessionInfo) {
        super(source);
        this.session = session;
        this.wsUserSessionInfo = wsUserSessionInfo;
    }

    public WsUserSessionInfo getWsUserSessionInfo() {
        return wsUserSessionInfo;
    }


    public WebSocketSession getSession() {
        return session;
    }
}
