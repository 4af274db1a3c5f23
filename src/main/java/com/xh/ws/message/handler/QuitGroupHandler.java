/*
 * Handles a QuitGroup message by removing the sender's session key from the named group through
 * the group DAO, the inverse of the join group handler, then logs the group and the session.
 */
package com.xh.ws.message.handler;

import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.dao.UserSessionGroupDao;
import com.xh.ws.message.dto.req.QuitGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * 推出组处理器
 */
@Component
public class QuitGroupHandler extends AbstractMessageHandler<QuitGroup> {

    private static final Logger logger = LoggerFactory.getLogger(QuitGroupHandler.class);

    @Autowired
    private UserSessionGroupDao userSessionGroupDao;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, QuitGroup quitGroup) {

        // Uses the session key, the same key the join handler adds, so that entry is the one
        // removed.
        userSessionGroupDao.quitGroup(quitGroup.getGroupName(),checkInfo.getSessionKey());

        logger.info("websocket 会话 退出组，从组中删除，group : {},会话 : {}",quitGroup.getGroupName(),checkInfo.getSessionKey());

    }
}
