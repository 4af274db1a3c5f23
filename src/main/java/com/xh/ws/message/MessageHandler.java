/*
 * Contract for a handler of one message type, which is named by the simple name of the class bound
 * to T.
 */
package com.xh.ws.message;

import com.xh.ws.check.WsUserSessionInfo;

import org.springframework.core.ResolvableType;
import org.springframework.web.socket.WebSocketSession;

/**
 * 消息处理顶级接口
 */
public interface MessageHandler<T> {

    void handleMessage(WsUserSessionInfo checkInfo, WebSocketSession session, String message);

    default String getHandleType(){
        return getHandleTypeClass().getSimpleName();
    }


    default Class<T> getHandleTypeClass(){
        // The implementing class must bind T to a concrete class; otherwise resolveGeneric returns
        // null.
        ResolvableType interfaceType = ResolvableType.forInstance(this).as(MessageHandler.class);
        return (Class<T>) interfaceType.resolveGeneric();
    }


}
