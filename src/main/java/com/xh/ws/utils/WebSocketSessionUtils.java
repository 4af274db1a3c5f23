/*
 * Reads the check info kept in a WebSocket session's attribute map under a shared constant key.
 */
package com.xh.ws.utils;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.constants.Constants;

import org.springframework.web.socket.WebSocketSession;

/**
 * WebSocketSession工具类
 */
public class WebSocketSessionUtils {
    public static WsUserSessionInfo getCheckInfo(WebSocketSession webSocketSession) {
        // Yields null if the key is absent; a stored value of another type makes the cast throw
        // ClassCastException.
        return (WsUserSessionInfo) webSocketSession.getAttributes().get(Constants.WEBSOCKET_CHECK_INFO_KEY);
    }

}
