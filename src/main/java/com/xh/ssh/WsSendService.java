/*
 * Sends an SSH-side message to the websocket client with the given session key. Failures are
 * logged instead of thrown, so session threads and scheduler threads calling it never see a send
 * exception.
 */
package com.xh.ssh;

import com.xh.ssh.message.resp.SSHMessage;
import com.xh.ws.WebSocketMessageService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: websocket消息发送服务
 */
@Component
public class WsSendService {

    private static final Logger logger = LoggerFactory.getLogger(WsSendService.class);

    @Autowired
    private WebSocketMessageService webSocketMessageService;

    /**
     * 消息发送
     * @param wsSessionKey ws的sessionKey
     * @param message 消息体
     */
    public void send(String wsSessionKey, SSHMessage message) {
        try {
            // The simple class name becomes the message type label; for example, a Status object
            // is labelled "Status".
            this.webSocketMessageService.sendData(wsSessionKey, message.getClass().getSimpleName(), message);
        } catch (Exception e) {
            logger.error("发送消息失败,wsSessionKey:{}", wsSessionKey, e);
        }

    }
}
