/*
 * Answers a client ping by publishing a heartbeat event, then sending back a SysPong-typed message
 * that wraps the original text. It implements the handler interface directly, so the text is
 * neither parsed nor checked and is echoed as given.
 */
package com.xh.ws.message.handler;

import com.xh.utils.json.JSONUtils;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.event.SessionHeartbeatEvent;
import com.xh.ws.message.MessageHandler;
import com.xh.ws.message.WebSocketMessage;
import com.xh.ws.message.dto.req.SysPing;
import com.xh.ws.message.dto.resp.SysPong;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * 处理用户心跳
 */
@Component
public class SysPingHandler implements ApplicationEventPublisherAware , MessageHandler<SysPing> {

    private static final Logger logger = LoggerFactory.getLogger(SysPingHandler.class);

    /**
     * Set by Spring through ApplicationEventPublisherAware before the handler is used.
     */
    private ApplicationEventPublisher publisher;

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.publisher = applicationEventPublisher;
    }

    @Override
    public void handleMessage(WsUserSessionInfo checkInfo, WebSocketSession session, String message) {
        // Published before the reply, so the expiry is renewed even if sending the reply fails.
        publisher.publishEvent(new SessionHeartbeatEvent(this,session,checkInfo));

        try {
            // Locks the session because a WebSocketSession does not allow concurrent sends; other
            // senders must lock the same object for this to help.
            synchronized (session) {
                session.sendMessage(new TextMessage(JSONUtils.writeToString(new WebSocketMessage(SysPong.class.getSimpleName(),message))));
            }
        } catch (IOException e) {
            logger.error(" websocket ping 处理器，响应异常,",e);
        }
    }
}
