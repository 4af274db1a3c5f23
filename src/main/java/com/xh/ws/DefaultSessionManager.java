/*
 * Keeps the live WebSocket sessions for each session key and routes messages to and from them. put
 * and the two remove methods maintain sessionMap, a concurrent map from each key to a concurrent
 * set, and publish join and quit events through the injected publisher. Incoming messages go to
 * the MessageHandler registered for their type in handlerMap, which is filled once at injection.
 * Outgoing data is turned into JSON text and written to every session of a key. A scheduled job
 * pings each session every 3 seconds and removes those whose ping fails; writes to one session are
 * serialised by locking on the session object.
 */
package com.xh.ws;

import com.xh.utils.json.JSONUtils;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.event.SessionErrorEvent;
import com.xh.ws.event.SessionHeartbeatEvent;
import com.xh.ws.event.SessionJoinEvent;
import com.xh.ws.event.SessionQuitEvent;
import com.xh.ws.message.MessageHandler;
import com.xh.ws.message.WebSocketMessage;
import com.xh.ws.utils.WebSocketSessionUtils;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.socket.PingMessage;
import org.springframework.web.socket.TextMessage;
import org.springframework.web.socket.WebSocketSession;

/**
 * 默认的会话管理器
 */
@Component
public class DefaultSessionManager implements SessionManager, ApplicationEventPublisherAware, WebSocketMessageService {

    private static final Logger logger = LoggerFactory.getLogger(DefaultSessionManager.class);

    /**
     * 会话存储器
     */
    private Map<String, Set<WebSocketSession>> sessionMap = new ConcurrentHashMap<>();

    /**
     * 处理器
     */
    private Map<String, MessageHandler> handlerMap = new HashMap<>();


    /**
     * Set by Spring through setApplicationEventPublisher. Every join, quit, heartbeat and error
     * event is published through it.
     */
    private ApplicationEventPublisher publisher;


    @Override
    public void put(WsUserSessionInfo checkInfo, WebSocketSession webSocketSession) {
        String sessionKey = checkInfo.getSessionKey();
        // putIfAbsent keeps this race-free: if two threads add the first session of a key at once,
        // both end up adding to the same concurrent set.
        if (!containsSessionKey(sessionKey)) {

            sessionMap.putIfAbsent(sessionKey, ConcurrentHashMap.newKeySet());
        }
        sessionMap.get(sessionKey).add(webSocketSession);
        // The join event is published only after the session is in the map, so listeners can
        // already reach it through getWsSession or sendData.
        publisher.publishEvent(new SessionJoinEvent(this, webSocketSession, checkInfo));
    }

    @Override
    public WebSocketSession remove(WsUserSessionInfo checkInfo, WebSocketSession session) {

        // This is null when the key is not registered, and the empty check below treats that as
        // nothing to remove.
        Set<WebSocketSession> sessions = sessionMap.get(checkInfo.getSessionKey());

        // The quit event fires only when this session was really in the set, so a repeated remove
        // publishes nothing.
        if (!CollectionUtils.isEmpty(sessions) && sessions.remove(session)) {
            // 存在会话，进行删除会话操作
            publisher.publishEvent(new SessionQuitEvent(this, session, checkInfo));
            // Dropping the key once its last session leaves makes containsSessionKey false for
            // that key.
            if (sessions.isEmpty()) {
                sessionMap.remove(checkInfo.getSessionKey());
            }
        }
        return session;
    }

    @Override
    public Collection<WebSocketSession> remove(WsUserSessionInfo checkInfo) {
        // Takes the whole set out of the map in one step and returns it, or null if the key was
        // unknown. A quit event is published for each session it held.
        Set<WebSocketSession> sessions = sessionMap.remove(checkInfo.getSessionKey());
        if (!CollectionUtils.isEmpty(sessions)) {
            sessions.forEach(s -> publisher.publishEvent(new SessionQuitEvent(this, s, checkInfo)));
        }
        return sessions;
    }

    @Override
    public void handleMessage(WsUserSessionInfo checkInfo, WebSocketSession session, WebSocketMessage message) {
        // A message without a type fails here with IllegalArgumentException.
        Assert.notNull(message.getType(), "消息类型为空，无法处理");
        MessageHandler messageHandler = handlerMap.get(message.getType());

        // Unknown types are logged and dropped without raising an error.
        if (messageHandler == null) {
            logger.warn("websocket 接收到类型为 {} 的消息，但没有对应的处理器存在", message.getType());
            return;
        }


        // Only the data part of the message reaches the handler; its type has already chosen the
        // handler.
        messageHandler.handleMessage(checkInfo, session, message.getData());
    }

    // 给打开的websocket连接发送消息
    @Override
    public void sendData(String key, String type, Object data) throws IOException {
        Assert.notNull(type, "发送信息类型不能为空");
        // The key must be one passed to put. A missing or already emptied key only logs a warning.
        Set<WebSocketSession> sessions = sessionMap.get(key);
        if (CollectionUtils.isEmpty(sessions)) {
            logger.warn("会话key：{} 对应的session不存在，检查是否已断开连接，而没有退出相应的业务领域", key);
            return;
        }

        // Every session of the key gets the same JSON text, built from a WebSocketMessage of type
        // and data. An IOException on one session propagates, and the remaining sessions are
        // skipped.
        for (WebSocketSession session : sessions) {
            // 线程安全处理
            synchronized (session) {
                // Locking on the session object serialises this write with the heartbeat ping,
                // because one WebSocketSession must not be written by two threads at once.
                session.sendMessage(new TextMessage(JSONUtils.writeToString(new WebSocketMessage(type,
                        data))));
            }
        }
    }

    // 会话是否存在方法
    @Override
    public boolean containsSessionKey(String sessionKey) {
        return sessionMap.containsKey(sessionKey);
    }

    @Override
    public Collection<WebSocketSession> getWsSession(String sessionKey) {
        // Returns the live concurrent set itself, or null for an unknown key. Callers iterating it
        // may see sessions come and go.
        return sessionMap.get(sessionKey);
    }

    @Override
    public void handlePongMessage(WsUserSessionInfo checkInfo, WebSocketSession session) {

        // Pongs for a key that is no longer registered are ignored, so removed sessions raise no
        // heartbeat event.
        Set<WebSocketSession> webSocketSession = sessionMap.get(checkInfo.getSessionKey());
        if (webSocketSession == null) {
            return;
        }
        publisher.publishEvent(new SessionHeartbeatEvent(this, session, checkInfo));
    }

    // 注入处理器集合
    @Autowired(required = false)
    public void setHandler(List<MessageHandler> list) {
        // With required=false a missing list is tolerated. An empty list registers nothing, and
        // handleMessage then only logs warnings.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        for (MessageHandler messageHandler : list) {
            // Two handlers with the same handle type abort injection with a RuntimeException,
            // because only one could be looked up.
            if (handlerMap.containsKey(messageHandler.getHandleType())) {
                throw new RuntimeException("相同的webSocket消息处理器类型");
            }
            // 加入到自己的处理器中
            handlerMap.put(messageHandler.getHandleType(), messageHandler);
        }
    }

    // 心跳处理
    @Scheduled(fixedRate = 3000)
    public void heartbeat() {
        // 遍历，不能改变集合，需要创建一个集合用来存储如何close的方法来进行处理
        doHeartbeat();
    }

    private void doHeartbeat() {
        Set<WebSocketSession> keys = new HashSet<>();
        // 每个key的会话集合为并发集合，遍历时会话可同时加入、退出
        for (Set<WebSocketSession> sessions : sessionMap.values()) {
            for (WebSocketSession value : sessions) {
                // A false result means the ping write threw IOException, and the error event has
                // already been published.
                if (!doHeartbeat(value)) {
                    // 错误、认定为用户离线，需要进行自动下线
                    keys.add(value);
                }
            }
        }
        // 处理开始发送错误的会话
        if (!keys.isEmpty()) {
            // 不为空。
            for (WebSocketSession session : keys) {
                // Removal goes through remove(checkInfo, session), which publishes a quit event
                // and drops the key once its set is empty. The user info is read back from the
                // session itself.
                remove(WebSocketSessionUtils.getCheckInfo(session), session);
            }
        }
    }

    /**
     * Returns true once the ping is written. A write IOException publishes a SessionErrorEvent
     * carrying the session's user info and returns false.
     */
    private boolean doHeartbeat(WebSocketSession webSocketSession) {
        try {
            // 与sendData同一把锁，避免并发写
            synchronized (webSocketSession) {
                webSocketSession.sendMessage(new PingMessage());
            }
            return true;
        } catch (IOException e) {
            publisher.publishEvent(new SessionErrorEvent(this,
                    WebSocketSessionUtils.getCheckInfo(webSocketSession), webSocketSession, e));
            return false;
        }
    }

    @Override
    public void setApplicationEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        // Spring calls this because the class is ApplicationEventPublisherAware. put, remove and
        // the heartbeat all need it set before use.
        this.publisher = applicationEventPublisher;
    }

}
