/*
 * Registers the application's WebSocket handler at the configured path, with the handshake
 * interceptor in front of it and an origin allow-list. Spring calls setEnvironment after field
 * injection, so webSocketProperties is already set when the origin list is parsed there.
 * registerWebSocketHandlers then reads the stored array.
 */
package com.xh.ws;

import com.xh.ws.config.WebSocketProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.config.annotation.EnableWebSocket;
import org.springframework.web.socket.config.annotation.WebSocketConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketHandlerRegistry;
import org.springframework.web.socket.server.HandshakeInterceptor;

@Configuration
@EnableWebSocket
public class WebSocketConfig implements WebSocketConfigurer, EnvironmentAware {

    @Autowired
    private WebSocketHandler handler;

    @Autowired
    private HandshakeInterceptor handshakeInterceptor;

    private String[] allowedOrigins;

    @Autowired
    private WebSocketProperties webSocketProperties;

    @Override
    public void registerWebSocketHandlers(WebSocketHandlerRegistry registry) {
        registry.addHandler(handler, webSocketProperties.getWebsocket().getPath())
                .addInterceptors(handshakeInterceptor)
                .setAllowedOrigins(allowedOrigins);
    }

    @Override
    public void setEnvironment(Environment environment) {
        // Splits the comma-separated setting as given: "a,b" becomes two origins, and the default
        // "*" becomes a single wildcard entry.
        this.allowedOrigins = webSocketProperties.getWebsocket().getAllowedOrigins().split(",");
    }
}
