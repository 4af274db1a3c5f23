/*
 * Callback a session uses to push status and terminal messages to its client.
 */
package com.xh.ssh;

import com.xh.ssh.message.resp.SSHMessage;

/**
 * @Description: 消息发送服务类
 */
public interface MsgSendService {

    void send(SSHMessage sshMessage);

}
