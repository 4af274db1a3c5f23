/*
 * Forces users or single session keys offline. quitUser looks up a user's session keys and runs
 * quitSession for each one. quitSession requires the key to be registered in SessionManager and
 * mapped to a user in UserSessionDao. It then sends a ForceToExit message carrying the remark and
 * closes every WebSocket of that key.
 */
package com.xh.ws;

import com.xh.ws.dao.UserSessionDao;
import com.xh.ws.message.dto.resp.ForceToExit;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.socket.WebSocketSession;

/***
 * 用户会话信息
 */
@Component
public class DefaultWsUserSessionService implements WsUserSessionService {

    private static final Logger logger = LoggerFactory.getLogger(DefaultWebSocketUserService.class);


    @Autowired
    private WebSocketUserService webSocketUserService;

    @Autowired
    private SessionManager sessionManager;

    @Autowired
    private UserSessionDao userSessionDao;

    @Autowired
    private WebSocketMessageService webSocketMessageService;


    @Override
    public boolean quitUser(String userKey, String remark) {
        // A null or empty key returns false without any lookup.
        if (StringUtils.isEmpty(userKey)) {
            return false;
        }
        Set<String> sessions = webSocketUserService.userSession(userKey);
        logger.info("websocket显示退出用户,userKey : {}", userKey);
        // Each key is quit separately, and quitSession's result is not checked. So true means only
        // that the user key was non-empty, not that every session closed.
        for (String session : sessions) {
            quitSession(session, remark);
        }
        return true;
    }

    // 退出会话
    @Override
    public boolean quitSession(String sessionKey, String remark) {
        // Both checks must pass. An unregistered key, or one with no user in UserSessionDao,
        // returns false and sends nothing.
        if (!sessionManager.containsSessionKey(sessionKey)) {
            return false;
        }
        String userKey = userSessionDao.getUserKey(sessionKey);
        if (userKey == null) {

            return false;
        }


        try {

            // The exit message goes out before closing so the client receives the remark. If
            // sending throws, no socket is closed and false is returned.
            sendExitMessage(sessionKey, remark);
            Collection<WebSocketSession> wsSessions = sessionManager.getWsSession(sessionKey);
            if (!CollectionUtils.isEmpty(wsSessions)) {
                for (WebSocketSession wsSession : wsSessions) {
                    wsSession.close();
                }
            }
            logger.info("websocket 显示退出会话,userKey : {},sessionKey : {}", userKey, sessionKey);
            return true;
        } catch (IOException e) {
            logger.error("websocket 主动关闭出错，userKey : {},sessionKey : {}", userKey, sessionKey, e);
            return false;
        }

    }

    private void sendExitMessage(String sessionKey, String remark) throws IOException {
        // The message type string is the simple class name ForceToExit, so the class name itself
        // is the type sent on the wire.
        webSocketMessageService.sendData(sessionKey, ForceToExit.class.getSimpleName(), new ForceToExit(remark));
    }
}
