/*
 * Names each metric a resolver can store in the Context and in the MonitorInfo map that is sent.
 */
package com.xh.monitor.constants;

/**
 * 监控KEY
 *
 */
public enum MonitorKey {

    RUN_TIME, USER_SIZE,

    TASK_TOTAL, TASK_RUNNING, TASK_SLEEPING, TASK_STOPPED, TASK_ZOMBIE,

    CPU_US,

    MEM_TOTAL, MEM_USED,

    SWAP_TOTAL, SWAP_USED,

    DISK_INFO,

}
