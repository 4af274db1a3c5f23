/*
 * Carries one collect run's metrics keyed by MonitorKey. It is sent only when that map is
 * non-empty.
 */
package com.xh.monitor.message.resp;

import com.xh.monitor.constants.MonitorKey;
import com.xh.ssh.message.resp.SSHMessage;

import java.util.Map;

/**
 * 监控信息
 *
 */
public class MonitorInfo extends SSHMessage {

    private Map<MonitorKey, Object> info;

    public MonitorInfo(Map<MonitorKey, Object> info) {
        // Keeps the given map itself, which here is the Context's live map.
        this.info = info;
    }

    public Map<MonitorKey, Object> getInfo() {
        return info;
    }

    public void setInfo(Map<MonitorKey, Object> info) {
        this.info = info;
    }

}
