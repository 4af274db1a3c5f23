/*
 * Holds the host, port, username and password needed to open a password-authenticated SSH
 * connection, set once in the constructor and exposed read-only.
 */
package com.xh.ssh.dto;

/**
 * @Description: ssh链接信息
 */
public class ConnInfo {

    private String host;

    private Integer port;

    private String username;

    private String password;

    /**
     * Arguments are stored as given, without null, blank or range checks.
     */
    public ConnInfo(String host, Integer port, String username, String password) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

}
