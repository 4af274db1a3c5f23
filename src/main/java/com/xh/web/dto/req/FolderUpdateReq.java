/*
 * Folder update request: the add fields plus a required id naming the folder to change; the
 * inherited constraints still apply.
 */
package com.xh.web.dto.req;

import javax.validation.constraints.NotNull;

/**
 * 修改文件夹请求
 */
public class FolderUpdateReq extends FolderAddReq {

    @NotNull(message = "id不能为空")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
