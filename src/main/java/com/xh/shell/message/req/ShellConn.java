/*
 * Request that opens a shell; dataId names the stored record whose host and credentials are used.
 */
package com.xh.shell.message.req;

import com.xh.ws.message.BusinessMessage;

/**
 * @Description: ssh连接消息
 */
public class ShellConn extends BusinessMessage {

    private Integer dataId;

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }
}
