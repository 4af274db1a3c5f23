/*
 * Exposes REST endpoints under /ssh for managing saved SSH connections and the folders that group
 * them: add, update, delete, read them as a tree, and test a connection. Each handler passes its
 * request straight to SSHManagerService and wraps the result in RespData.success, so a failure
 * leaves the handler as an exception and never as a fail response.
 */
package com.xh.web.controller;

import com.xh.web.dto.RespData;
import com.xh.web.dto.req.FolderAddReq;
import com.xh.web.dto.req.FolderUpdateReq;
import com.xh.web.dto.req.ShellAddReq;
import com.xh.web.dto.req.ShellUpdateReq;
import com.xh.web.service.SSHManagerService;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * ssh连接及文件夹管理
 */
@RestController
@RequestMapping("/ssh")
public class SSHManagerController {

    @Autowired
    private SSHManagerService sshManagerService;

    @PostMapping("/add")
    public RespData add(@Valid @RequestBody ShellAddReq shellAddReq) {
        sshManagerService.add(shellAddReq);
        return RespData.success();
    }

    @PostMapping("/addFolder")
    public RespData addFolder(@Valid @RequestBody FolderAddReq folderAddReq) {
        sshManagerService.addFolder(folderAddReq);
        return RespData.success();
    }

    @PostMapping("/update")
    public RespData update(@Valid @RequestBody ShellUpdateReq shellUpdateReq) {
        sshManagerService.update(shellUpdateReq);
        return RespData.success();
    }

    @PostMapping("/updateFolder")
    public RespData updateFolder(@Valid @RequestBody FolderUpdateReq folderUpdateReq) {
        sshManagerService.updateFolder(folderUpdateReq);
        return RespData.success();
    }

    /**
     * 删除，文件夹连同其下所有内容一起删除
     */
    @DeleteMapping("/delete/{id}")
    public RespData delete(@PathVariable Integer id) {
        sshManagerService.delete(id);
        return RespData.success();
    }

    @GetMapping("/tree")
    public RespData tree() {
        return RespData.success(sshManagerService.findTree());
    }

    @PostMapping("/testConn")
    public RespData testConn(@RequestBody ShellAddReq shellAddReq) {
        // The body has no @Valid, so constraints such as the required parentId are not checked for
        // a connection test; the service's result is returned as the data field.
        return RespData.success(sshManagerService.testConn(shellAddReq));
    }

}
