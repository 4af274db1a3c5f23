/*
 * Authenticates a handshake by reading the cId request parameter and using its value as both the
 * user key and the session key. A request without that parameter is rejected by returning null.
 */
package com.xh.ws.check;

import com.xh.ws.constants.Constants;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServletServerHttpRequest;
import org.springframework.stereotype.Component;

/**
 * 默认的校验
 */
@Component
public class DefaultWsCheckService implements WsCheckService {

    @Override
    public WsUserSessionInfo checkAndGetUserKey(ServerHttpRequest request) {
        // Assumes a servlet-based server; any other ServerHttpRequest type fails this cast.
        ServletServerHttpRequest servletServerHttpRequest = (ServletServerHttpRequest) request;
        HttpServletRequest httpServletRequest = servletServerHttpRequest.getServletRequest();
        String clientId = httpServletRequest.getParameter(Constants.CLIENT_ID);
        return clientId == null ? null : new DefaultWsUserSessionInfo(clientId, clientId);
    }

}
