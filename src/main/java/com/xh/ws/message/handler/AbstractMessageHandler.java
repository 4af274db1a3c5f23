/*
 * Turns a raw JSON text message into the handler's payload type and passes it to the subclass's
 * doHandle. Null text, unparseable text and a JSON null are each dropped without throwing.
 */
package com.xh.ws.message.handler;

import com.xh.utils.json.JSONUtils;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.message.BusinessMessage;
import com.xh.ws.message.MessageHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.WebSocketSession;

/**
 * 抽象的处理器
 */
public abstract class AbstractMessageHandler<T extends BusinessMessage> implements MessageHandler<T>{

    private static final Logger logger = LoggerFactory.getLogger(AbstractMessageHandler.class);

    @Override
    public void handleMessage(WsUserSessionInfo checkInfo, WebSocketSession session, String message) {
        if (message == null){
            logger.warn("websocket接收到消息，消息数据为空，key : {},type : {}",checkInfo.getUserKey(),getHandleType());
            return;
        }
        T t = null;
        try {
            // Any exception from parsing is caught: the type and the raw message are logged, and
            // the message is dropped before it reaches doHandle.
            t = JSONUtils.readValue(message, getHandleTypeClass());
        }catch (Exception e){
            logger.error("websocket接收到消息，类型转换失败，是否传输定义错误,type : {},message : {}",getHandleType(),message);
            return;
        }
        if (t == null){
            // 数据为JSON null，同样视为无数据
            return;
        }
        doHandle(checkInfo,session,t);
    }

    /**
     * Called only with a non-null payload, so subclasses need no null check on message.
     */
    protected abstract void doHandle(WsUserSessionInfo checkInfo,WebSocketSession session,T message);

}
