/*
 * Serves REST operations on an SFTP session that was opened earlier over the websocket and is
 * found by the client id carried in each request. Every handler first resolves that session
 * through getSftpSession, then lists the current path, changes directory, deletes an entry, or
 * starts an upload or download. Transfers run asynchronously and the handler returns only the
 * transfer key.
 */
package com.xh.web.controller;

import com.jcraft.jsch.SftpException;
import com.xh.exception.BusinessException;
import com.xh.sftp.SftpSession;
import com.xh.ssh.SSHSession;
import com.xh.ssh.SSHSessionManager;
import com.xh.web.dto.RespData;
import com.xh.web.dto.req.sftp.CdReq;
import com.xh.web.dto.req.sftp.DelReq;
import com.xh.web.dto.req.sftp.SftpOperateReq;
import com.xh.web.dto.req.sftp.UDReq;

import java.util.Map;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * sftp文件操作，cId为已通过websocket建立sftp连接的客户端id
 */
@RestController
@RequestMapping("/sftp")
public class SftpController {

    @Autowired
    private SSHSessionManager sshSessionManager;

    /**
     * 列出当前目录
     */
    @PostMapping("/ls")
    public RespData ls(@Valid @RequestBody SftpOperateReq req) throws SftpException {
        SftpSession sftpSession = getSftpSession(req);
        String path = sftpSession.getCurrentPath();
        // Map.of rejects null values, so a null current path or file list throws
        // NullPointerException instead of producing a response.
        return RespData.success(Map.of("path", path, "files", sftpSession.ls(sftpSession.currentChannel(), path)));
    }

    /**
     * 切换目录，返回新的当前目录
     */
    @PostMapping("/cd")
    public RespData cd(@Valid @RequestBody CdReq req) throws SftpException {
        SftpSession sftpSession = getSftpSession(req);
        // A failing cd throws SftpException out of the handler; the path is read only after cd
        // returns.
        sftpSession.cd(req.getPath());
        return RespData.success(sftpSession.getCurrentPath());
    }

    /**
     * 删除当前目录下的文件或空文件夹
     */
    @PostMapping("/del")
    public RespData del(@Valid @RequestBody DelReq req) throws SftpException {
        SftpSession sftpSession = getSftpSession(req);
        // The flag selects the call, rmdir for a folder and rm for a file; delName is passed
        // unchanged, so a relative name resolves against the channel's working directory.
        if (req.getIsDir()) {
            sftpSession.currentChannel().rmdir(req.getDelName());
        } else {
            sftpSession.currentChannel().rm(req.getDelName());
        }
        return RespData.success();
    }

    /**
     * 上传，返回传输的key，进度以SftpUDInfo消息推送
     */
    @PostMapping("/upload")
    public RespData upload(@Valid @RequestBody UDReq req) {
        return RespData.success(getSftpSession(req).asyncPut(req.getKey(), req.getSrcPath(), req.getDestPath()));
    }

    /**
     * 下载，返回传输的key，进度以SftpUDInfo消息推送
     */
    @PostMapping("/download")
    public RespData download(@Valid @RequestBody UDReq req) {
        return RespData.success(getSftpSession(req).asyncGet(req.getKey(), req.getSrcPath(), req.getDestPath()));
    }

    /**
     * A null lookup result also fails the instanceof test, so an unknown cId and a session of
     * another kind raise the same BusinessException.
     */
    private SftpSession getSftpSession(SftpOperateReq req) {
        SSHSession sshSession = sshSessionManager.getSSHSession(req.getcId());
        if (!(sshSession instanceof SftpSession)) {
            throw new BusinessException("sftp连接不存在，请先建立连接");
        }
        return (SftpSession) sshSession;
    }

}
