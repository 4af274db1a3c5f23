/*
 * Forwards a control-character message from the client into the shell session cached under its
 * websocket key. Messages that cannot be delivered are dropped without any reply.
 */
package com.xh.shell.message.handler;

import com.xh.shell.ShellSession;
import com.xh.shell.message.req.ShellCtlMsg;
import com.xh.ssh.SSHSession;
import com.xh.ssh.SSHSessionManager;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.message.handler.AbstractMessageHandler;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * @Description: 控制字符消息处理器
 */
@Component
public class ShellCtrlMsgHandler extends AbstractMessageHandler<ShellCtlMsg> {

    @Autowired
    private SSHSessionManager sshSessionManager;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, ShellCtlMsg shellCtlMsg) {
        SSHSession sshSession = this.sshSessionManager.getSSHSession(checkInfo.getSessionKey());
        // The message is dropped when no session exists, when the session has finished, or when
        // the cached session is not a shell, such as one opened for SFTP.
        if (sshSession == null || sshSession.isFinish() || !(sshSession instanceof ShellSession)) {
            // 无可用的shell会话，不发送
            return;
        }
        ShellSession shellSession = (ShellSession) sshSession;
        shellSession.putMsg(shellCtlMsg.getCtlMsg());
    }
}
