/*
 * Handles a client's request to open a shell. It caches, under the websocket session key, a
 * ShellSession built from the connection record named by dataId. That session's terminal output
 * and status messages are sent back to the same websocket key.
 */
package com.xh.shell.message.handler;

import com.xh.shell.ShellSession;
import com.xh.shell.message.req.ShellConn;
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
public class ShellConnHandler extends AbstractMessageHandler<ShellConn> {

    @Autowired
    private SSHSessionManager sshSessionManager;

    @Autowired
    private WsSendService wsSendService;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, ShellConn shellConn) {
        String sessionKey = checkInfo.getSessionKey();
        // The factory lambda captures sessionKey, so output from the shell is routed only to the
        // requesting client.
        this.sshSessionManager.createSSHSession(sessionKey, shellConn.getDataId(),
                connInfo -> new ShellSession(connInfo, msg -> this.wsSendService.send(sessionKey, msg)));

    }
}
