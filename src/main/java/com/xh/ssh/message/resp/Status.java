/*
 * Reports an SSH connection state together with an optional message text; both are fixed at
 * construction and only read afterwards.
 */
package com.xh.ssh.message.resp;

import com.xh.ssh.enums.SSHStatus;

/**
 * @Description: ssh链接状态消息
 */
public class Status extends SSHMessage {

    private SSHStatus status;

    private String msg;

    /**
     * A status built from the state alone carries a null msg.
     */
    public Status(SSHStatus status) {
        this(status, null);
    }

    public Status(SSHStatus status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public SSHStatus getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

}
