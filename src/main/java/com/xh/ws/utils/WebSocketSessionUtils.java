package com.xh.ws.utils;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.web.socket.WebSocketSession;

/**
 * WebSocketSession工具类
 */
public class WebSocketSessionUtils {
    public static WsUserSessionInfo getCheckInfo(WebSocketSession webSocketSession) {
        return (WsUserSessionInfo) webSocketSession.getAttributes().get("__ws_check_info__");
    }

}
