/*
 * Runs an interactive remote shell over the SSH session that the base class opens. After the base
 * connect, doInit opens a shell channel and wraps its input in a background reader thread that
 * pushes output to the client as ShellTerminalMsg. It keeps the channel's output stream so putMsg
 * can write client text into the shell. clear tears down the reader, the stream and the channel
 * before the base session is dropped, so each reconnect through init starts fresh.
 */
package com.xh.shell;

import com.jcraft.jsch.Channel;
import com.xh.shell.message.resp.ShellTerminalMsg;
import com.xh.ssh.MsgSendService;
import com.xh.ssh.SSHSession;
import com.xh.ssh.constants.Constants;
import com.xh.ssh.dto.ConnInfo;
import com.xh.ssh.enums.SSHStatus;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: shell通道会话
 */
public class ShellSession extends SSHSession {

    private static final Logger logger = LoggerFactory.getLogger(SSHSession.class);

    private OutputMsgWorker outputMsgWorker;

    private Channel channel;

    private OutputStream outputStream;

    /**
     * The base constructor runs init, and so doInit, before this constructor returns. The fields
     * below therefore carry no initializers, because those would run afterwards and overwrite what
     * doInit set.
     */
    public ShellSession (ConnInfo connInfo, MsgSendService msgSendService) {
        super(connInfo, msgSendService);
    }

    @Override
    protected void doInit() throws Exception {
        super.doInit();
        channel = getSession().openChannel("shell");
        // Both streams are taken before connect, but the reader starts only after connect returns,
        // so a failed connect leaves no running thread.
        outputMsgWorker = new OutputMsgWorker(channel.getInputStream());
        outputStream = channel.getOutputStream();
        channel.connect();

        outputMsgWorker.start();
    }

    /**
     * Any failure, including a dropped link found by checkConn, goes to processError, which
     * reports ERROR and schedules a reconnect instead of throwing to the caller.
     */
    public void putMsg(String msg) {
        try {
            this.checkConn();
            this.doPutMsg(msg);
        } catch (Exception e) {
            this.processError(e);
        }
    }

    @Override
    protected void clear() {
        // Setting the flag does not interrupt a blocked read; the loop checks the flag after read
        // returns and then exits without sending.
        if (outputMsgWorker != null) {
            outputMsgWorker.close();
            outputMsgWorker = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                logger.error("关闭输入流出错,host:{}", getConnInfo().getHost(), e);
            }
            outputStream = null;
        }
        // The channel is disconnected before super.clear() drops the SSH session it was opened on.
        if (channel != null) {
            channel.disconnect();
            channel = null;
        }
        super.clear();
    }

    private void doPutMsg(String msg) throws IOException {
        // Null after clear or before doInit has run; text arriving then is dropped.
        if (outputStream == null) {
            return;
        }
        outputStream.write(msg.getBytes(StandardCharsets.UTF_8));
        outputStream.flush();
    }

    /**
     * Reads shell output in chunks of up to SHELL_READ_BUFFER_SIZE characters and forwards each
     * chunk. It stops when closed, when the stream ends or when an error occurs.
     */
    class OutputMsgWorker extends Thread {

        private InputStreamReader inputStreamReader;

        private char[] buffer;

        /**
         * Volatile because close() runs on a different thread from the loop that reads this flag.
         */
        private volatile boolean isFinish = false;

        public OutputMsgWorker(InputStream inputStream) {
            this.inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            this.buffer = new char[Constants.SHELL_READ_BUFFER_SIZE];
        }

        @Override
        public void run() {
            while (!this.isFinish) {
                Exception exception = null;
                int read;
                String msg = null;
                try {
                    read = this.inputStreamReader.read(this.buffer);
                    // The reader has already decoded UTF-8, so the chunk is characters. Only a
                    // positive count yields text, and -1 at end of stream leaves msg null.
                    if (read > 0) {
                        msg = new String(this.buffer, 0, read);
                    }
                } catch (Exception e) {
                    exception = e;
                }
                if (isFinish) {
                    // 读取已被关闭，不发送
                    logger.info("数据流已结束，host:{}", getConnInfo().getHost());
                    break;
                }
                if (msg == null && exception == null) {
                    // 远程shell已退出，结束会话
                    setSshStatus(SSHStatus.FINISH);
                    // close() sets FINISH and calls clear, which also flags this worker to stop.
                    ShellSession.this.close();
                    break;
                }
                // A read can succeed after the SSH session has dropped; checkConn turns that case
                // into an exception for the error path below.
                try {
                    checkConn();
                } catch (Exception e) {
                    exception = e;
                }
                if (exception != null) {
                    // The flag is set before processError so this thread ends; a later reconnect
                    // through init creates a new worker.
                    this.isFinish = true;
                    processError(exception);
                    break;
                }
                getMsgSendService().send(new ShellTerminalMsg(msg));
            }
            this.buffer = null;
        }

        public void close() {
            this.isFinish = true;
        }

    }
}
