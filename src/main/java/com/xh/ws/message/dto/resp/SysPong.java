/*
 * Ping reply; the ping handler uses only its simple name, as the response type.
 */
package com.xh.ws.message.dto.resp;

/**
 * ping返回结果
 */
public class SysPong  {

    public SysPong() {
        super();
    }
}
