package com.xh.ssh;

import com.xh.ssh.dto.ConnInfo;

/**
 * @Description: SSHSession工厂
 */
public interface SSHSessionFactory {

    /**
     * 创建SSHSession
     * @param connInfo 链接信息
     * @return SSHSession
     */
    SSHSession createSSHSession(ConnInfo connInfo);

}
