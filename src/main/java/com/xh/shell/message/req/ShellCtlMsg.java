/*
 * Carries raw text, such as keystrokes or control characters, to be written into the running
 * shell.
 */
package com.xh.shell.message.req;

import com.xh.ws.message.BusinessMessage;

/**
 * @Description: 控制字符消息
 */
public class ShellCtlMsg extends BusinessMessage {

    private String ctlMsg;

    public String getCtlMsg() {
        return ctlMsg;
    }

    public void setCtlMsg(String ctlMsg) {
        this.ctlMsg = ctlMsg;
    }
}
