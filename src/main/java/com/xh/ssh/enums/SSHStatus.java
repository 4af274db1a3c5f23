package com.xh.ssh.enums;

/**
 * @Description: ssh链接状态
 */
public enum SSHStatus {

    /**
     * 初始化
     */
    INIT,

    /**
     * 连接中
     */
    CONNECTING,

    /**
     * 已连接
     */
    CONNECTED,

    /**
     * 错误，等待重连
     */
    ERROR,

    /**
     * 已结束
     */
    FINISH,
    ;

}
