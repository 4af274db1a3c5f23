package com.xh.ws;

import java.io.IOException;
import java.util.Collection;

import org.springframework.util.Assert;

public interface WebSocketMessageService {

    /**
     * 对某个会话组（用户）发送一个type类型的响应信息
     *
     * @param userKey 某用户标识
     * @param type    发送信息类型
     * @param data    发送数据
     */
    void sendData(String userKey, String type, Object data) throws IOException;

    /**
     * 对某个会话组（批量）发送一个type类型的响应信息
     *
     * @param userKeys 批量用户标识
     * @param type     发送信息类型
     * @param data     发送数据
     */
    default void sendData(Collection<String> userKeys, String type, Object data) throws IOException {
        // Type is checked once, before the loop. An empty collection sends nothing, and an
        // IOException for one user stops sending to the rest.
        Assert.notNull(type, "发送信息类型不能为空");
        for (String userKey : userKeys) {
            sendData(userKey, type, data);
        }
    }

}
