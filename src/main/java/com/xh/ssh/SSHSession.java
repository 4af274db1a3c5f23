/*
 * Base class for an SSH connection that reports its state through one MsgSendService and
 * reconnects itself. init clears old resources, reports CONNECTING, opens a session and runs the
 * subclass hook doInit. Any failure goes to processError, which reports ERROR and schedules retry
 * on a shared scheduler. retry calls init again until the count passes SSH_RETRY_COUNT, and then
 * reports FINISH and closes. Subclasses extend doInit by calling super first and extend clear by
 * calling super last.
 */
package com.xh.ssh;

import com.jcraft.jsch.Session;
import com.xh.ssh.constants.Constants;
import com.xh.ssh.dto.ConnInfo;
import com.xh.ssh.enums.SSHStatus;
import com.xh.ssh.message.resp.Status;
import com.xh.utils.ssh.SSHUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: ssh会话基类
 */
public abstract class SSHSession {

    private static final Logger logger = LoggerFactory.getLogger(SSHSession.class);

    /**
     * One scheduler shared by every session, used here only to delay reconnect attempts.
     */
    private static final ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(Constants.SCHEDULED_POOL_INIT_SIZE);

    /**
     * session
     */
    private Session session;

    /**
     * 链接信息
     */
    private ConnInfo connInfo;

    /**
     * 链接状态
     */
    private volatile SSHStatus sshStatus;

    /**
     * 失败重试次数
     */
    private AtomicInteger retryCount;

    /**
     * 消息的发送类
     */
    private MsgSendService msgSendService;

    /**
     * The connection is attempted before the constructor returns. On failure the object is still
     * returned, in ERROR state with a retry scheduled.
     */
    public SSHSession(ConnInfo connInfo, MsgSendService msgSendService) {
        this.connInfo = connInfo;
        this.msgSendService = msgSendService;
        this.retryCount = new AtomicInteger();
        this.init();
    }

    protected synchronized void init() {
        this.clear();
        // The message carries the retry count: "0" from the constructor and "1" on the first
        // reconnect, because retry increments the count before calling init.
        this.setSshStatus(SSHStatus.CONNECTING, this.retryCount.toString());
        try {
            this.session = SSHUtil.getSession(connInfo.getUsername(), connInfo.getHost(), connInfo.getPort(), connInfo.getPassword());
            this.doInit();
        } catch (Exception e) {
            this.processError(e);
            return;
        }
        // The count is reset only after a full success, so SSH_RETRY_COUNT limits consecutive
        // failures.
        this.retryCount.set(0);
        this.setSshStatus(SSHStatus.CONNECTED);
    }

    protected void doInit() throws Exception {
    }

    protected synchronized void processError (Exception e) {
        // Repeated reports of one failure, from the heartbeat and from a reader thread for
        // example, schedule a single retry; after FINISH nothing is rescheduled.
        if (this.sshStatus == SSHStatus.ERROR || this.sshStatus == SSHStatus.FINISH) {
            return;
        }
        try {
            this.setSshStatus(SSHStatus.ERROR, e.getMessage());
        } finally {
            // The retry is scheduled even if sending the ERROR status throws.
            scheduledExecutorService.schedule(this::retry, Constants.SSH_RETRY_TIME, TimeUnit.MILLISECONDS);
        }
    }

    private void retry () {
        // A close() during the delay cancels the pending reconnect.
        if (this.sshStatus == SSHStatus.FINISH) {
            return;
        }
        // With SSH_RETRY_COUNT equal to N, attempts 1 to N call init, and the N+1th increment
        // gives up.
        if (this.retryCount.incrementAndGet() > Constants.SSH_RETRY_COUNT) {
            this.setSshStatus(SSHStatus.FINISH);
            this.close();
            return;
        }
        logger.warn("发起重连,host : {},retryCount : {}", this.connInfo.getHost(), this.retryCount.get());
        this.init();
    }

    protected void clear () {
        if (this.session != null) {
            this.session.disconnect();
            this.session = null;
        }
    }

    public synchronized void close () {
        // The field is set directly, so close() sends no status message to the client.
        this.sshStatus = SSHStatus.FINISH;
        this.clear();
    }

    protected void checkConn () {
        // Only a session marked CONNECTED is checked; in any other state this returns quietly.
        if (this.sshStatus == SSHStatus.CONNECTED && !this.session.isConnected()) {
            throw new RuntimeException("连接意外关闭");
        }
    }

    protected void setSshStatus(SSHStatus sshStatus) {
        this.setSshStatus(sshStatus, null);
    }

    protected void setSshStatus (SSHStatus sshStatus, String msg) {
        // Every status change is also pushed to the client as a Status message.
        this.sshStatus = sshStatus;
        this.getMsgSendService().send(new Status(sshStatus, msg));
    }

    public ConnInfo getConnInfo() {
        return connInfo;
    }

    public SSHStatus getSshStatus () {
        return this.sshStatus;
    }

    public boolean isFinish () {
        return this.sshStatus == SSHStatus.FINISH;
    }

    public MsgSendService getMsgSendService() {
        return msgSendService;
    }

    public Session getSession() {
        return session;
    }

}
