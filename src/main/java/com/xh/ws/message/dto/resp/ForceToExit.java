/*
 * Response payload telling a client that it must exit, with a remark; the no-argument constructor
 * leaves the remark null.
 */
package com.xh.ws.message.dto.resp;

/**
 * 告诉用户需要退出
 */
public class ForceToExit  {

    private String remark;

    public ForceToExit(String remark) {
        this.remark = remark;
    }

    public ForceToExit() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
