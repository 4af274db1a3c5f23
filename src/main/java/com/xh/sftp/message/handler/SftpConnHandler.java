/*
 * Handles a client's request to open an SFTP connection. It takes the websocket session key and
 * asks the SSH session manager to build and cache a session for the requested data id. It passes a
 * factory that wraps the loaded connection info in an SftpSession.
 */
package com.xh.sftp.message.handler;

import com.xh.sftp.SftpSession;
import com.xh.sftp.message.req.SftpConn;
import com.xh.ssh.SSHSessionManager;
import com.xh.ssh.WsSendService;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.message.handler.AbstractMessageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * @Description: 连接前端请求处理器
 */
@Component
public class SftpConnHandler extends AbstractMessageHandler<SftpConn> {

    @Autowired
    private SSHSessionManager sshSessionManager;

    @Autowired
    private WsSendService wsSendService;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, SftpConn sftpConn) {
        String sessionKey = checkInfo.getSessionKey();
        // The lambda captures sessionKey, so every message the new session sends goes back to the
        // websocket client that asked for it.
        this.sshSessionManager.createSSHSession(sessionKey, sftpConn.getDataId(),
                connInfo -> new SftpSession(connInfo, msg -> this.wsSendService.send(sessionKey, msg)));

    }
}
