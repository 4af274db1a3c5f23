package com.xh.sftp.model;

/**
 * @Description: Up/Down处理状态
 */
public enum UDStatus {

    /**
     * 初始化
     */
    INIT,

    /**
     * 处理中
     */
    PROCESSING,

    /**
     * 错误
     */
    ERROR,

    /**
     * 处理完成
     */
    FINISH,
    /**
     * FINISH and ERROR end a transfer; INIT and PROCESSING may still change.
     */
    ;

}
