/*
 * When a websocket session ends, closes and removes the SSH session cached under its key. The
 * remote connection therefore does not outlive the client, and a key with no session is ignored by
 * the manager.
 */
package com.xh.ssh;

import com.xh.ws.event.SessionQuitEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * @Description: ws连接关闭监听
 */
@Component
public class WsSessionQuitListener implements ApplicationListener<SessionQuitEvent> {

    @Autowired
    private SSHSessionManager sshSessionManager;

    @Override
    public void onApplicationEvent(SessionQuitEvent event) {
        this.sshSessionManager.closeSSHSession(event.getWsUserSessionInfo().getSessionKey());
    }
}
