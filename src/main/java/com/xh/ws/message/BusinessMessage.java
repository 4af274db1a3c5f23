/*
 * Base type that payloads must extend to be handled by the abstract message handler.
 */
package com.xh.ws.message;

/**
 * 业务消息顶层父级抽象
 */
public abstract class BusinessMessage {

    public BusinessMessage() {

    }


}
