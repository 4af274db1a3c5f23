/*
 * Connection update request: every add field plus a required id selecting the saved connection to
 * change.
 */
package com.xh.web.dto.req;

import javax.validation.constraints.NotNull;

/**
 * 修改ssh连接请求
 */
public class ShellUpdateReq extends ShellAddReq {

    @NotNull(message = "id不能为空")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
