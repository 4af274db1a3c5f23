/*
 * Request body for creating a folder in the connection tree; validation requires a parent id and a
 * name with at least one non-whitespace character.
 */
package com.xh.web.dto.req;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 添加文件夹请求
 */
public class FolderAddReq {

    /**
     * 父级文件夹id，顶层为0
     */
    @NotNull(message = "父级id不能为空")
    private Integer parentId;

    @NotBlank(message = "文件夹名称不能为空")
    private String name;

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
