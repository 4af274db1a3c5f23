/*
 * Binds the app.websocket settings (path, allowed-origins, expire-time) into a nested Websocket
 * object with built-in defaults. getWebsocket returns null only if a null is set explicitly.
 */
package com.xh.ws.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.stereotype.Component;

@ConfigurationProperties("app")
@EnableConfigurationProperties
@Component
public class WebSocketProperties {

    /**
     * Created eagerly so the defaults apply even when no app.websocket properties are configured.
     */
    private Websocket websocket = new Websocket();

    public Websocket getWebsocket() {
        return websocket;
    }

    public void setWebsocket(Websocket websocket) {
        this.websocket = websocket;
    }

    /**
     * Defaults are the path /ws, every origin allowed, and an expiry of 30 * 1000L = 30000.
     * expireTime is in milliseconds, matching Constants.DEFAULT_TIME_UNIT.
     */
    public static class Websocket {

        /**
         * 会话访问路径
         */
        private String path = "/ws";

        /**
         * 允许的跨域访问的请求地址列表，多个以逗号隔开
         */
        private String allowedOrigins = "*";

        /**
         * 应用设置用户会话的过期时间，毫秒。默认30s
         */
        private Long expireTime = 30 * 1000L;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getAllowedOrigins() {
            return allowedOrigins;
        }

        public void setAllowedOrigins(String allowedOrigins) {
            this.allowedOrigins = allowedOrigins;
        }

        public Long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(Long expireTime) {
            this.expireTime = expireTime;
        }

    }

}
