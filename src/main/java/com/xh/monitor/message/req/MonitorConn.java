/*
 * Client request to start monitoring. dataId is passed to SSHSessionManager to choose the
 * connection.
 */
package com.xh.monitor.message.req;

import com.xh.ws.message.BusinessMessage;

/**
 * 建立监控连接的消息
 *
 */
public class MonitorConn extends BusinessMessage {

    private Integer dataId;

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

}
