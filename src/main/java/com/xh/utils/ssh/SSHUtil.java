/*
 * Opens JSch sessions that log in by password and are already connected when returned, and joins
 * remote paths so exactly one slash separates parent and child.
 */
package com.xh.utils.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.xh.ssh.constants.Constants;

/**
 * @Description: ssh工具类
 */
public class SSHUtil {

    /**
     * 以密码登录，获取已连接的session
     */
    public static Session getSession(String username, String host, Integer port, String password) throws JSchException {
        // Uses the project-wide default connect timeout from Constants.
        return getSession(username, host, port, password, Constants.SSH_CONN_TIMEOUT);
    }

    /**
     * 以密码登录，获取已连接的session，不校验known_hosts
     * @param timeout 连接超时，毫秒
     */
    public static Session getSession(String username, String host, Integer port, String password, int timeout) throws JSchException {
        Session session = new JSch().getSession(username, host, port);
        session.setPassword(password);
        // Host keys are accepted without a known_hosts lookup, so connecting to an unrecognised
        // host does not fail.
        session.setConfig("StrictHostKeyChecking", "no");
        // Blocks for up to timeout milliseconds; a failed connect or login throws JSchException.
        session.connect(timeout);
        return session;
    }

    /**
     * 拼接远程路径
     */
    public static String joinPath(String parent, String child) {
        // Example: ("/home", "a") and ("/home/", "a") both give "/home/a"; a null parent throws
        // NullPointerException.
        return parent.endsWith("/") ? parent + child : parent + "/" + child;
    }

}
