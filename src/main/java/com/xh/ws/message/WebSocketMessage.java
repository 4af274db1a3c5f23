/*
 * Websocket envelope of a type label and a data string, built directly from an object or filled
 * through setters when read from JSON.
 */
package com.xh.ws.message;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.xh.utils.json.JSONUtils;

/**
 * websocket消息体，type为数据的类名，data为数据的json文本
 */
public class WebSocketMessage {

    private String type;

    private String data;

    /**
     * Gives Jackson an instance to fill through the setters when reading a message.
     */
    public WebSocketMessage() {
    }

    public WebSocketMessage(String type, Object data) throws JsonProcessingException {
        this.type = type;
        // Strings and null are stored unchanged and any other object becomes JSON text, so a
        // String payload is not wrapped in extra JSON quotes.
        this.data = data == null || data instanceof String ? (String) data : JSONUtils.writeToString(data);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
