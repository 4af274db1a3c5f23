/*
 * Reports one file transfer's state to the client: the transfer key, its UDStatus, the total and
 * already-transferred sizes, and a free-text message.
 */
package com.xh.sftp.message.resp;

import com.xh.sftp.model.UDStatus;
import com.xh.ssh.message.resp.SSHMessage;

/**
 * @Description: u/d文件的处理信息
 */
public class SftpUDInfo extends SSHMessage {

    /**
     * 需传输文件的key
     */
    private String key;
    /**
     * Moves through the UDStatus values, for example PROCESSING while data flows and ERROR or
     * FINISH at the end.
     */
    private UDStatus status;
    private Long totalSize;
    /**
     * Counts how much of totalSize has been moved so far. Both values are boxed and stay null when
     * the two-argument constructor is used.
     */
    private Long progressSize;
    private String msg;

    public SftpUDInfo() {
        super();
    }

    /**
     * Short form for status-only updates; the sizes and msg stay null.
     */
    public SftpUDInfo(String key, UDStatus status) {
        this.key = key;
        this.status = status;
    }

    public SftpUDInfo(String key, UDStatus status, Long totalSize, Long progressSize, String msg) {
        this.key = key;
        this.status = status;
        this.totalSize = totalSize;
        this.progressSize = progressSize;
        this.msg = msg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public UDStatus getStatus() {
        return status;
    }

    public void setStatus(UDStatus status) {
        this.status = status;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public Long getProgressSize() {
        return progressSize;
    }

    public void setProgressSize(Long progressSize) {
        this.progressSize = progressSize;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
