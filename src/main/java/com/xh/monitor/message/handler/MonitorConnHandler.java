/*
 * Handles a monitor-connect message by creating a MonitorSession for the requested data id under
 * the caller's websocket session key. Every message that session emits goes back over websocket to
 * the same key. All MonitorResolver beans supply the commands it runs.
 */
package com.xh.monitor.message.handler;

import com.xh.monitor.MonitorSession;
import com.xh.monitor.message.req.MonitorConn;
import com.xh.monitor.resolver.MonitorResolver;
import com.xh.ssh.SSHSessionManager;
import com.xh.ssh.WsSendService;
import com.xh.ws.check.WsUserSessionInfo;
import com.xh.ws.message.handler.AbstractMessageHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.socket.WebSocketSession;

/**
 * 监控连接
 *
 */
@Component
public class MonitorConnHandler extends AbstractMessageHandler<MonitorConn> {

    @Autowired
    private SSHSessionManager sshSessionManager;
    @Autowired
    private WsSendService wsSendService;
    @Autowired
    private List<MonitorResolver> resolvers;

    @Override
    protected void doHandle(WsUserSessionInfo checkInfo, WebSocketSession session, MonitorConn monitorConn) {
        String sessionKey = checkInfo.getSessionKey();
        // The manager hands the factory the connection info. The lambda captures sessionKey, so
        // output reaches the requester.
        sshSessionManager.createSSHSession(sessionKey, monitorConn.getDataId(),
                connInfo -> new MonitorSession(connInfo, msg -> wsSendService.send(sessionKey, msg), resolvers));
    }

}
