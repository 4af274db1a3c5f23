/*
 * cd request: the SFTP client id from the parent class plus a target directory that must not be
 * blank.
 */
package com.xh.web.dto.req.sftp;

import javax.validation.constraints.NotBlank;

/**
 * 切换目录请求
 */
public class CdReq extends SftpOperateReq {

    /**
     * 目标目录，可为相对当前目录的路径
     */
    @NotBlank(message = "目录不能为空")
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
