package com.xh.ssh.constants;

/**
 * @Description: ssh常数
 */
public class Constants {

    /**
     * 重连线程池大小
     */
    public static final Integer SCHEDULED_POOL_INIT_SIZE = 3;

    /**
     * 失败重连间隔，毫秒
     */
    public static final Long SSH_RETRY_TIME = 3000L;

    /**
     * 失败重连次数
     */
    public static final Integer SSH_RETRY_COUNT = 3;

    /**
     * shell输出读取缓冲大小
     */
    public static final Integer SHELL_READ_BUFFER_SIZE = 1024;

    /**
     * 连接超时，毫秒
     */
    public static final Integer SSH_CONN_TIMEOUT = 10000;

}
