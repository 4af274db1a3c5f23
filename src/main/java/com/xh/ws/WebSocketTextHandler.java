/*
 * Connects Spring's WebSocket callbacks to SessionManager. A new connection is registered, each
 * text frame is parsed from JSON into a WebSocketMessage and passed on, pongs are forwarded, and a
 * closed connection is removed. Each callback first resolves the session's WsUserSessionInfo
 * through WebSocketSessionUtils, so the user and session keys go with every call. Transport errors
 * are not handled here; they are published as a SessionErrorEvent for application listeners.
 */
package com.xh.ws;

import com.xh.utils.json.JSONUtils;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.event.SessionErrorEvent;
import com.xh.ws.message.WebSocketMessage;
import com.xh.ws.utils.WebSocketSessionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.CloseStatus;
import org.springframework.web.socket.PongMessage;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.handler.TextWebSocketHandler;

/**
 * websocket请求处理部件
 */
@Component
public class WebSocketTextHandler extends TextWebSocketHandler implements ApplicationEventPublisherAware {

    private final static Logger logger = LoggerFactory.getLogger(WebSocketTextHandler.class);

    @Autowired
    private SessionManager sessionManager;

    /**
     * Spring sets this through setApplicationEventPublisher during bean initialisation. It is used
     * only to publish transport errors.
     */
    private ApplicationEventPublisher publisher;

    @Override
    public void afterConnectionEstablished(WebSocketSession session) throws Exception {
        WsUserSessionInfo checkInfo = getCheckInfo(session);
        logger.info("websocket 用户 ： {} ,session : {} 连接", checkInfo.getUserKey(), checkInfo.getSessionKey());
        sessionManager.put(checkInfo, session);
    }

    @Override
    protected void handleTextMessage(WebSocketSession session, TextMessage message) throws Exception {
        WebSocketMessage webSocketMessage;
        try {
            webSocketMessage = JSONUtils.readValue(message.asBytes(), WebSocketMessage.class);
        } catch (Exception e) {
            // 消息逻辑结构异常
            logger.error("websocket 用户 {} 消息结构异常，无法转换类型,content : {}", getCheckInfo(session), new String(message.asBytes()),
                    e);
            // A malformed frame is logged with its raw content and dropped. The connection stays
            // open and SessionManager never sees the frame.
            return;
        }
        sessionManager.handleMessage(getCheckInfo(session), session, webSocketMessage);
    }

    @Override
    public void handleTransportError(WebSocketSession session, Throwable exception) throws Exception {
        // This method neither closes nor unregisters the session. Unregistering happens only in
        // afterConnectionClosed.
        publisher.publishEvent(new SessionErrorEvent(this, getCheckInfo(session), session, exception));
    }

    @Override
    public void afterConnectionClosed(WebSocketSession session, CloseStatus status) throws Exception {
        WsUserSessionInfo checkInfo = getCheckInfo(session);
        // Passes both the key info and the session object, the same pair that was given to put on
        // connect.
        sessionManager.remove(checkInfo, session);
        logger.info("websocket 用户 ： {},session:{} 关闭", checkInfo.getUserKey(), checkInfo.getSessionKey());
    }

    @Override
    protected void handlePongMessage(WebSocketSession session, PongMessage message) throws Exception {
        sessionManager.handlePongMessage(getCheckInfo(session), session);
    }

    private WsUserSessionInfo getCheckInfo(WebSocketSession session) {
        return WebSocketSessionUtils.getCheckInfo(session);
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.publisher = applicationEventPublisher;
    }

}
