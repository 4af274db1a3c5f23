/*
 * Request body for saving or testing an SSH connection, giving its place in the folder tree and
 * its login data. Validation requires parent id, host, port and username; name and password have
 * no constraint, so either may be null or blank.
 */
package com.xh.web.dto.req;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 添加ssh连接请求
 */
public class ShellAddReq {

    /**
     * 父级文件夹id，顶层为0
     */
    @NotNull(message = "父级id不能为空")
    private Integer parentId;

    private String name;

    @NotBlank(message = "主机地址不能为空")
    private String host;

    /**
     * Only null is rejected; there is no range check, so a port of 0 or 70000 passes validation.
     */
    @NotNull(message = "端口不能为空")
    private Integer port;

    @NotBlank(message = "用户名不能为空")
    private String username;

    private String password;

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

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
