/*
 * Websocket request asking to join the group named in groupName, carried as a business message.
 */
package com.xh.ws.message.dto.req;

import com.xh.ws.message.BusinessMessage;

/**
 * 加入组消息
 */
public class JoinGroup extends BusinessMessage {

    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

}
