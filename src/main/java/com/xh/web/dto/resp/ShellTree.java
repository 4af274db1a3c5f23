/*
 * One node of the connection tree sent to the client: either a folder or a saved SSH connection,
 * told apart by type, with child nodes nested in children. Connection nodes carry host, port,
 * username and password, and parentId links a node to the folder holding it.
 */
package com.xh.web.dto.resp;

import java.util.List;

/**
 * ssh连接树
 */
public class ShellTree {

    private Integer id;

    private Integer parentId;

    /**
     * 0:文件夹 1:ssh连接
     */
    private Integer type;

    private String name;

    private String host;

    private Integer port;

    private String username;

    private String password;

    /**
     * A list of the same type, so the tree can nest to any depth; the setter accepts null, so a
     * leaf may hold null or an empty list and readers should handle both.
     */
    private List<ShellTree> children;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    public List<ShellTree> getChildren() {
        return children;
    }

    public void setChildren(List<ShellTree> children) {
        this.children = children;
    }

}
