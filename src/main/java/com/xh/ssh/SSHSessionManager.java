/*
 * Keeps one SSH session per websocket session key and drives its lifecycle. createSSHSession tells
 * the client INIT, loads the host and credentials for the data id, and builds the session through
 * the given factory; the SSHSession constructor attempts the connection. It then caches the
 * session under the key. closeSSHSession removes and closes a cached session. A heartbeat every
 * 3000 ms drops finished sessions and feeds failed connection checks into each session's retry
 * path.
 */
package com.xh.ssh;

import com.xh.ssh.dto.ConnInfo;
import com.xh.ssh.enums.SSHStatus;
import com.xh.ssh.message.resp.Status;
import com.xh.web.dao.ShellInfoRepository;
import com.xh.web.entity.ShellInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * @Description: SSHSession管理器，管理缓存其session的生命周期
 */
@Component
public class SSHSessionManager {

    private static final Logger logger = LoggerFactory.getLogger(SSHSessionManager.class);

    /**
     * A ConcurrentHashMap lets the heartbeat iterate and remove entries while handlers add and
     * remove sessions on other threads.
     */
    private Map<String, SSHSession> sessionCache = new ConcurrentHashMap<>();

    @Autowired
    private WsSendService wsSendService;

    @Autowired
    private ShellInfoRepository shellInfoRepository;

    /**
     * 创建并缓存sshSession
     * @param wsSessionKey ws的sessionKey
     * @param dataId 数据id
     * @param sshSessionFactory sshSession的工厂
     * @return SSHSession
     */
    public SSHSession createSSHSession(String wsSessionKey, Integer dataId, SSHSessionFactory sshSessionFactory) {
        // INIT is sent before the lookup, so the client sees it before any CONNECTING status that
        // the new session sends.
        this.wsSendService.send(wsSessionKey, new Status(SSHStatus.INIT));
        ConnInfo connInfo = this.findConnInfo(dataId);
        SSHSession sshSession = sshSessionFactory.createSSHSession(connInfo);
        this.sessionCache.put(wsSessionKey, sshSession);
        logger.info("SSH连接加入，sessionKey : {} , dataId : {}, host : {}", wsSessionKey, dataId, connInfo.getHost());
        return sshSession;
    }

    /**
     * 获取SSHSession
     * @param wsSessionKey wsKey
     * @return SSHSession
     */
    public SSHSession getSSHSession(String wsSessionKey) {
        return this.sessionCache.get(wsSessionKey);
    }

    /**
     * 关闭SSHSession
     * @param wsSessionKey wsKey
     */
    public void closeSSHSession (String wsSessionKey) {
        SSHSession sshSession = this.sessionCache.remove(wsSessionKey);
        if (sshSession == null) {
            return;
        }
        sshSession.close();
        logger.info("SSH连接关闭，wsSessionKey : {}", wsSessionKey);
    }

    private ConnInfo findConnInfo(Integer dataId) {
        // Spring Data's findById returns an Optional. For an unknown id, get() throws
        // NoSuchElementException, so nothing is created or cached.
        ShellInfo shellInfo = shellInfoRepository.findById(dataId).get();
        return new ConnInfo(shellInfo.getHost(), shellInfo.getPort(), shellInfo.getUsername(), shellInfo.getPassword());
    }

    /**
     * ssh链接心跳
     */
    @Scheduled(fixedRate = 3000)
    public void heartbeat () {
        // Removing entries while iterating is allowed by ConcurrentHashMap's weakly consistent
        // iterators.
        for (Map.Entry<String, SSHSession> entry : this.sessionCache.entrySet()) {
            SSHSession session = entry.getValue();
            if (session.isFinish()) {
                this.sessionCache.remove(entry.getKey());
                continue;
            }
            try {
                // checkConn throws only for a session marked CONNECTED whose SSH link has dropped.
                // processError then reports ERROR and schedules a reconnect.
                session.checkConn();
            } catch (Exception e) {
                session.processError(e);
            }
        }
    }

}
