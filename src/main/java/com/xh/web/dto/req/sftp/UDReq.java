/*
 * Upload or download request: the SFTP session's client id plus an optional transfer key and the
 * source and target paths, whose local or remote side depends on the direction.
 */
package com.xh.web.dto.req.sftp;

import javax.validation.constraints.NotBlank;

/**
 * 上传/下载请求
 */
public class UDReq extends SftpOperateReq {

    /**
     * 传输的key，为空时新建传输；传入已有的key时断点续传
     */
    private String key;

    /**
     * 源路径：上传为本地文件或文件夹，下载为远程文件或文件夹
     */
    @NotBlank(message = "源路径不能为空")
    private String srcPath;

    /**
     * 目标文件夹：上传为远程文件夹，下载为本地文件夹
     */
    @NotBlank(message = "目标路径不能为空")
    private String destPath;

    /**
     * The key carries no constraint, so both null and blank pass validation.
     */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }
}
