/*
 * Gathers metric values from all resolvers during one collect run. A later put for the same key
 * replaces the earlier value.
 */
package com.xh.monitor.resolver;

import com.xh.monitor.constants.MonitorKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析监控数据的上下文
 */
public class Context {

    private Map<MonitorKey, Object> infoMap = new HashMap<>();

    public void put(MonitorKey monitorKey, Object object) {
        infoMap.put(monitorKey, object);
    }

    public Map<MonitorKey, Object> getInfoMap() {
        // Returns the live map, not a copy.
        return infoMap;
    }

}
