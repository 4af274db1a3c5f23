package com.xh.monitor.resolver;

/**
 * 监控指令解析接口
 *
 */
public interface MonitorResolver {

    /**
     * 获取指令
     */
    String getCommand();

    /**
     * 解析并填充监控信息
     */
    void resolve(String content, Context context);

}
