/*
 * Handles a JoinGroup message by adding the sender's session key to the named group through the
 * group DAO, then logs the group and the session. The abstract handler does the parsing and the
 * null checks, so the payload here is never null.
 */
package com.xh.ws.message.handler;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.dao.UserSessionGroupDao;
import com.xh.ws.message.dto.req.JoinGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * 加入回掉处理
 */
@Component
public class JoinGroupHandler extends AbstractMessageHandler<JoinGroup> {

    private static final Logger logger = LoggerFactory.getLogger(JoinGroupHandler.class);

    @Autowired
    private UserSessionGroupDao userSessionGroupDao;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, JoinGroup joinGroup) {
        // The session key, not the user key, is what gets added to the group.
        userSessionGroupDao.joinGroup(joinGroup.getGroupName(),checkInfo.getSessionKey());
        logger.info("websocket 会话 加入组，加入组，group : {},会话 : {}",joinGroup.getGroupName(),checkInfo.getSessionKey());
    }
}
