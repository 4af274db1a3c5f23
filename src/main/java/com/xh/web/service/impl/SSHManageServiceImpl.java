/*
 * Manages saved SSH connections and the folders that group them. Both are stored as ShellInfo
 * rows, told apart by type 1 or 0 and linked through parentId. findTree loads every row and
 * rebuilds the folder tree in memory. delete reuses that tree to collect a node and all of its
 * descendants, then removes them in one batch. Add and update copy request properties onto the
 * entity with BeanUtils and save it inside a transaction. testConn opens a throwaway JSch session
 * to report whether the given credentials connect.
 */
package com.xh.web.service.impl;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.xh.ssh.constants.Constants;
import com.xh.utils.ssh.SSHUtil;
import com.xh.web.dao.ShellInfoRepository;
import com.xh.web.dto.req.FolderAddReq;
import com.xh.web.dto.req.FolderUpdateReq;
import com.xh.web.dto.req.ShellAddReq;
import com.xh.web.dto.req.ShellUpdateReq;
import com.xh.web.dto.resp.ShellTree;
import com.xh.web.entity.ShellInfo;
import com.xh.web.service.SSHManagerService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SSHManageServiceImpl implements SSHManagerService {

    @Autowired
    private ShellInfoRepository shellInfoRepository;

    @Transactional
    @Override
    public void add(ShellAddReq shellAddReq) {
        // Copies same-named properties from the request onto a fresh entity, then forces type 1,
        // the connection kind, whatever the request held.
        ShellInfo shellInfo = new ShellInfo();
        BeanUtils.copyProperties(shellAddReq, shellInfo);
        shellInfo.setType(1);
        shellInfoRepository.save(shellInfo);
    }

    /**
     * 添加ssh连接文件夹信息
     *
     * @param folderAddReq 请求内容
     */
    @Transactional
    @Override
    public void addFolder(FolderAddReq folderAddReq) {
        ShellInfo shellInfo = new ShellInfo();
        BeanUtils.copyProperties(folderAddReq, shellInfo);
        // Type 0 marks the row as a folder rather than a connection.
        shellInfo.setType(0);
        shellInfoRepository.save(shellInfo);
    }

    @Transactional
    @Override
    public void delete(Integer id) {
        // The full tree is built first so the node's descendants can be reached. An id missing
        // from the tree, or an empty table, deletes nothing.
        List<ShellTree> tree = findTree();
        ShellTree top = findTreeById(tree, id);
        if (top == null) {
            // 不存在。不做任何操作
            return;
        }

        // Breadth-first walk: temp holds one level and cList gathers the next. Example: node 5
        // with children 7 and 8, and 9 under 8, visits [5], then [7, 8], then [9], collecting ids
        // 5, 7, 8 and 9.
        List<ShellTree> temp = new LinkedList<>();
        temp.add(top);
        Set<ShellInfo> deleteSet = new HashSet<>();
        while (temp.size() > 0) {
            List<ShellTree> cList = new LinkedList<>();
            for (ShellTree topTree : temp) {
                // Only the id is set, because that is all the batch delete needs to identify the
                // row.
                ShellInfo shellInfo = new ShellInfo();
                shellInfo.setId(topTree.getId());
                deleteSet.add(shellInfo);
                List<ShellTree> children = topTree.getChildren();
                if (CollectionUtils.isEmpty(children)) {
                    continue;
                }
                cList.addAll(topTree.getChildren());
            }
            temp.clear();
            temp.addAll(cList);
        }
        // deleteInBatch removes every collected row in one delete query, so a folder and its whole
        // subtree go together.
        shellInfoRepository.deleteInBatch(deleteSet);
    }

    /**
     * 根据id 寻找
     *
     * @param tree 树集合
     * @param id   标识
     * @return 结果
     */
    private ShellTree findTreeById(List<ShellTree> tree, Integer id) {
        if (CollectionUtils.isEmpty(tree)) {
            return null;
        }
        // Depth-first, pre-order: each node is checked before its subtree and the first match
        // wins. A null or empty child list ends a branch, and every node needs a non-null id.
        for (ShellTree shellTree : tree) {
            if (shellTree.getId().equals(id)) {
                return shellTree;
            } else {
                ShellTree treeById = findTreeById(shellTree.getChildren(), id);
                if (treeById != null) {
                    return treeById;
                }
            }
        }
        return null;
    }

    @Transactional
    @Override
    public void update(ShellUpdateReq shellUpdateReq) {
        // getOne returns a lazy reference, so an unknown id fails only when the entity is first
        // accessed. BeanUtils then overwrites its properties with the same-named request values.
        ShellInfo shellInfo = shellInfoRepository.getOne(shellUpdateReq.getId());
        BeanUtils.copyProperties(shellUpdateReq, shellInfo);
        shellInfoRepository.save(shellInfo);
    }

    @Transactional
    @Override
    public void updateFolder(FolderUpdateReq folderUpdateReq) {
        ShellInfo shellInfo = shellInfoRepository.getOne(folderUpdateReq.getId());
        BeanUtils.copyProperties(folderUpdateReq, shellInfo);
        shellInfoRepository.save(shellInfo);
    }

    @Override
    public List<ShellTree> findTree() {
        // When there are no rows, the method returns an empty list rather than null.
        List<ShellInfo> shellInfos = shellInfoRepository.findAll();
        if (CollectionUtils.isEmpty(shellInfos)) {
            return Arrays.asList();
        }
        // Rows are grouped by parentId. groupingBy rejects a null key, so every row needs a
        // parentId.
        Map<Integer, List<ShellInfo>> map =
                shellInfos.stream().collect(Collectors.groupingBy(ShellInfo::getParentId));
        // The TreeMap sorts parent ids, and the smallest one becomes the root level. Example: row
        // 1 (parent 0) and rows 2 and 3 (parent 1) group into {0:[1], 1:[2,3]}. Parent 0 comes
        // first, so row 1 is the root and rows 2 and 3 are its children.
        TreeMap<Integer, List<ShellInfo>> treeMap = new TreeMap<>(map);
        List<ShellInfo> tops = treeMap.firstEntry().getValue();
        return buildShellTree(tops, map);
    }

    /**
     * 组装树集合
     *
     * @param tops 父级节点
     * @param map  map
     * @return 父级树集合
     */
    private List<ShellTree> buildShellTree(List<ShellInfo> tops, Map<Integer, List<ShellInfo>> map) {
        // Recursive: a node's children are the rows whose parentId equals its id. setChildren is
        // skipped for nodes with none, and sibling order follows findAll.
        return tops.stream().map(shellInfo -> {
            ShellTree shellTree = buildShellTree(shellInfo);
            List<ShellInfo> children = map.get(shellInfo.getId());
            if (!CollectionUtils.isEmpty(children)) {
                shellTree.setChildren(buildShellTree(children, map));
            }
            return shellTree;
        }).collect(Collectors.toList());
    }

    /**
     * Copies the matching properties of one row, including the id used for child lookup, into a
     * new node without children.
     */
    private ShellTree buildShellTree(ShellInfo shellInfo) {
        ShellTree tree = new ShellTree();
        BeanUtils.copyProperties(shellInfo, tree);
        return tree;
    }

    @Override
    public boolean testConn(ShellAddReq shellAddReq) {
        Session session = null;
        try {
            // Opens a live SSH session with the request's credentials and the shared connection
            // timeout constant.
            session = SSHUtil.getSession(shellAddReq.getUsername(), shellAddReq.getHost(),
                    shellAddReq.getPort(), shellAddReq.getPassword(), Constants.SSH_CONN_TIMEOUT);
            return session.isConnected();
        } catch (JSchException e) {
            // A JSchException while connecting reports the target as not connectable. Other
            // exceptions propagate to the caller.
            return false;
        } finally {
            // The session is only a probe, so it is disconnected whenever one was opened,
            // including after a successful check.
            if (session != null) {
                session.disconnect();
            }
        }
    }
}
