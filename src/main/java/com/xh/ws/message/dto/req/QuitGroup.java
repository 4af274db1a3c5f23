/*
 * Websocket request asking to leave the group named in groupName, carried as a business message.
 */
package com.xh.ws.message.dto.req;

import com.xh.ws.message.BusinessMessage;

/**
 * 退出组消息
 */
public class QuitGroup extends BusinessMessage {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
