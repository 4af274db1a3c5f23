package com.xh.web.service;

import com.xh.web.dto.req.FolderAddReq;
import com.xh.web.dto.req.FolderUpdateReq;
import com.xh.web.dto.req.ShellAddReq;
import com.xh.web.dto.req.ShellUpdateReq;
import com.xh.web.dto.resp.ShellTree;

import java.util.List;

/**
 * Connections and the folders that group them are kept as one tree. Adding a folder and adding a
 * connection are separate calls, and findTree returns the assembled tree.
 */
public interface SSHManagerService {

    /**
     * 添加ssh连接信息
     *
     * @param shellAddReq 请求内容
     */
    void add(ShellAddReq shellAddReq);


    /**
     * 添加ssh连接文件夹信息
     * @param folderAddReq 请求内容
     */
    void addFolder(FolderAddReq folderAddReq);

    /**
     * 删除ssh连接信息
     *
     * @param id 标识
     */
    void delete(Integer id);

    /**
     * 修改terminal配置
     *
     * @param shellUpdateReq 更新请求
     */
    void update(ShellUpdateReq shellUpdateReq);


    /**
     * 修改文件夹配置
     *
     * @param folderUpdateReq 文件夹信息修改
     */
    void updateFolder(FolderUpdateReq folderUpdateReq);

    /**
     * 获取ssh连接树
     *
     * @return 连接树
     */
    List<ShellTree> findTree();

    /**
     * 测试ssh1连接
     *
     * @param shellAddReq 请求信息
     * @return true表示可以连接；false 表示无法连接
     */
    boolean testConn(ShellAddReq shellAddReq);
}
