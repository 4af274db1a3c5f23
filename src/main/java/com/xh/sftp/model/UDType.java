package com.xh.sftp.model;

/**
 * @Description: u/d文件的处理类型
 */
public enum UDType {

    /**
     * 上传
     */
    PUT,

    /**
     * 下载
     */
    GET,
    /**
     * Direction of one transfer: PUT uploads, GET downloads.
     */
    ;

}
