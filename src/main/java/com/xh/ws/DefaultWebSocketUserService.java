/*
 * Facade for WebSocket user operations. The two quit calls are handed to WsUserSessionService, and
 * every online or session query is answered by UserSessionDao. It keeps no state of its own.
 * WsUserSessionService calls back into this class through userSession, so the two beans reference
 * each other through injected fields.
 */
package com.xh.ws;

import com.xh.ws.dao.UserSessionDao;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 用户接口
 */
@Component
public class DefaultWebSocketUserService implements WebSocketUserService {


    @Autowired
    private UserSessionDao userSessionDao;

    @Autowired
    private WsUserSessionService wsUserSessionService;


    @Override
    public boolean quitUser(String userKey, String remark) {
        return wsUserSessionService.quitUser(userKey, remark);
    }


    @Override
    public boolean quitSession(String sessionKey, String remark) {
        return wsUserSessionService.quitSession(sessionKey, remark);
    }

    @Override
    public boolean isOnline(String userKey) {
        return userSessionDao.isOnline(userKey);
    }

    @Override
    public Long onlineUserSize() {
        return userSessionDao.onlineUserSize();
    }

    @Override
    public Set<String> onlineUsers() {
        return userSessionDao.onlineUsers();
    }

    // 会话的统计信息
    @Override
    public Long userSessionSize(String userKey) {
        // Counts the session keys recorded for one user, as read from UserSessionDao.
        return userSessionDao.userSessionSize(userKey);
    }

    @Override
    public Set<String> userSession(String userKey) {
        return userSessionDao.userSession(userKey);
    }

}
