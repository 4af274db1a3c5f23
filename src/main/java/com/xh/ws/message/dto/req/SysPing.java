/*
 * Type whose simple name, SysPing, names the ping handler's message type.
 */
package com.xh.ws.message.dto.req;

/**
 * 系统ping信息
 */
public class SysPing  {

    public SysPing() {
        super();
    }
}
