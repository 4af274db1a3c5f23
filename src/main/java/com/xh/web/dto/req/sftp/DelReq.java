/*
 * Validated request to delete one SFTP entry; it adds a required directory flag and a non-blank
 * name to the inherited cId.
 */
package com.xh.web.dto.req.sftp;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 删除请求
 */
public class DelReq extends SftpOperateReq {
    /**
     * * 是否为文件夹。非空
     */
    @NotNull(message = "文件夹标记不能未空")
    private Boolean isDir;

    /**
     * 删除名称
     */
    @NotBlank(message = "删除名称不能为空")
    private String delName;

    public String getDelName() {
        return delName;
    }

    public void setDelName(String delName) {
        this.delName = delName;
    }

    public Boolean getIsDir() {
        return isDir;
    }

    /**
     * The getIsDir/setIsDir pair keeps the bean property name isDir, so it matches the field when
     * binding.
     */
    public void setIsDir(Boolean dir) {
        isDir = dir;
    }
}
