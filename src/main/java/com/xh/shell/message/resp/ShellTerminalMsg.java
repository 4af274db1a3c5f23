/*
 * Carries one piece of shell terminal output as an SSH message; the text is set once at
 * construction and then only read.
 */
package com.xh.shell.message.resp;

import com.xh.ssh.message.resp.SSHMessage;

/**
 * @Description: shell终端输出消息
 */
public class ShellTerminalMsg extends SSHMessage {

    private String msg;

    public ShellTerminalMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}
