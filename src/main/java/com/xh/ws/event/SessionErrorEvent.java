/*
 * Event for a failure on a WebSocket session. It adds the thrown error to the session and user
 * info, and the session error listener logs it.
 */
package com.xh.ws.event;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.web.socket.WebSocketSession;

/**
 * 异常事件
 */
public class SessionErrorEvent extends AbstractSessionEvent {

    private final Throwable throwable;

    /**
     * Takes info before session, the reverse of the base constructor, and swaps them when passing
     * them up.
     */
    public SessionErrorEvent(Object source, WsUserSessionInfo wsUserSessionInfo, WebSocketSession session, Throwable throwable) {
        super(source, session, wsUserSessionInfo);
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
