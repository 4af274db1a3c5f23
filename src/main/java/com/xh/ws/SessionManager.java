package com.xh.ws;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.message.WebSocketMessage;

import java.util.Collection;

import org.springframework.web.socket.WebSocketSession;

/**
 * 会话内容存储管理器
 */
public interface SessionManager {

    /**
     * 加入session
     *
     * @param checkInfo       用户信息
     * @param webSocketSession session
     */
    void put(WsUserSessionInfo checkInfo, WebSocketSession webSocketSession);

    /**
     * 移出 指定 的Session
     *
     * @param checkInfo 用户信息
     * @param session   session
     * @return session
     */
    WebSocketSession remove(WsUserSessionInfo checkInfo, WebSocketSession session);

    /**
     * 移出全部的session
     *
     * @param checkInfo 用户信息
     * @return session
     */
    Collection<WebSocketSession> remove(WsUserSessionInfo checkInfo);

    /**
     * 处理消息
     *
     * @param checkInfo 用户信息
     * @param session   session
     * @param message   消息
     */
    void handleMessage(WsUserSessionInfo checkInfo, WebSocketSession session, WebSocketMessage message);

    /**
     * 接受到pong消息
     *
     * @param checkInfo 用户信息
     * @param session   客户端会话
     */
    void handlePongMessage(WsUserSessionInfo checkInfo, WebSocketSession session);


    // 会话是否存在方法
    boolean containsSessionKey(String sessionKey);


    /**
     * Returns the open sessions under a key. DefaultSessionManager returns its live set, or null
     * when the key is absent, because it drops a key once its last session is removed.
     */
    Collection<WebSocketSession> getWsSession(String sessionKey);

}
