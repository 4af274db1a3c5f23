package com.xh.ws.check;

import org.springframework.http.server.ServerHttpRequest;

/**
 * websocket的握手请求鉴权所属服务
 */
public interface WsCheckService {

    /**
     * 校验、获取用户标志。
     *
     * @param request ServerHttpRequest
     * @return 用户会话信息，为null时鉴权失败
     */
    WsUserSessionInfo checkAndGetUserKey(ServerHttpRequest request);

}
