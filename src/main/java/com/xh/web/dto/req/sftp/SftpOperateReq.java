/*
 * Base SFTP request whose only field, cId, must be non-blank under bean validation.
 */
package com.xh.web.dto.req.sftp;

import javax.validation.constraints.NotBlank;

/**sftp操作请求
 */
@SuppressWarnings("all")
public class SftpOperateReq {

    @NotBlank(message = "cId不能为空")
    private String cId;

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
