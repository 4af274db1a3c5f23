/*
 * Controls the WebSocket handshake. It asks the optional WsCheckService to authenticate the
 * request. On failure it returns false, which aborts the handshake; on success it stores the
 * resulting WsUserSessionInfo in the handshake attributes, which Spring copies into the new
 * session's attributes.
 */
package com.xh.ws.check;

import com.xh.ws.constants.Constants;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.server.HandshakeInterceptor;

/**
 * websocket拦截器
 */
@Component
public class WebSocketInterceptor implements HandshakeInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(WebSocketInterceptor.class);

    @Autowired(required = false)
    private WsCheckService wsCheckService;

    @Override
    public boolean beforeHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                                   Map<String, Object> attributes) throws Exception {
        // If no WsCheckService bean is registered, every handshake is refused.
        if (wsCheckService == null) {
            logger.warn("websocket 鉴权组件为空，默认鉴权失败");
            // afterHandshake is empty, so this call adds nothing beyond the logged warning.
            afterHandshake(request, response, wsHandler, null);
            return false;
        }
        WsUserSessionInfo wsUserSessionInfo = wsCheckService.checkAndGetUserKey(request);
        if (wsUserSessionInfo == null) {
            logger.warn("websocket 连接 鉴权失败");
            afterHandshake(request, response, wsHandler, null);
            return false;
        }
        // Stored under WEBSOCKET_CHECK_INFO_KEY so the info stays attached to the established
        // session.
        attributes.put(Constants.WEBSOCKET_CHECK_INFO_KEY, wsUserSessionInfo);
        return true;
    }

    @Override
    public void afterHandshake(ServerHttpRequest request, ServerHttpResponse response, WebSocketHandler wsHandler,
                               Exception exception) {
    }

}
