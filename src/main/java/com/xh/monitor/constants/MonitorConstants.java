package com.xh.monitor.constants;

/**
 * 监控常数
 */
public class MonitorConstants {

    /**
     * 线程池核心大小
     */
    public static final Integer THREAD_POOL_CORE_SIZE = 3;

    /**
     * 监控延迟
     */
    public static final Long MONITOR_DELAY_TIME = 3000L;

    /**
     * 监控消息换行符
     */
    public static final String MONITOR_MSG_SPLIT_CODE = "\n";

}
