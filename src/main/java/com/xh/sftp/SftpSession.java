/*
 * Adds to an SSH session an interactive SFTP channel that remembers its working directory, plus
 * background transfers of files and directories. asyncPut and asyncGet register a UDWorker in
 * workerMap, keyed by the caller's key or an MD5 of type and paths, and run it on a pool shared by
 * all sessions. Each worker opens its own channel, totals the source size, copies recursively and
 * reports status and byte progress through MsgSendService. workLock makes the "start or reuse"
 * check in doWork and a worker's removal on success atomic. After a reconnect, doInit reopens the
 * channel, re-enters the last directory and resubmits every worker still in the map in RESUME
 * mode.
 */
package com.xh.sftp;

import cn.hutool.core.io.FileUtil;
import cn.hutool.crypto.digest.MD5;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;
import com.xh.sftp.constants.SftpConstants;
import com.xh.sftp.message.resp.SftpUDInfo;
import com.xh.sftp.model.UDStatus;
import com.xh.sftp.model.UDType;
import com.xh.ssh.MsgSendService;
import com.xh.ssh.SSHSession;
import com.xh.ssh.dto.ConnInfo;
import com.xh.utils.ssh.SSHUtil;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 封装sftp操作
 */
public class SftpSession extends SSHSession {
    /**
     * Logs under the SSHSession logger name, so these entries appear with the parent's.
     */
    private static final Logger logger = LoggerFactory.getLogger(SSHSession.class);
    public static final String SFTP_CHANNEL_NAME = "sftp";
    private static final ExecutorService executorService;

    static {
        // With the queue bounded, the default rejection policy makes execute or submit throw once
        // the pool and queue are full. That exception propagates out of doWork before the worker
        // is put in workerMap.
        executorService = new ThreadPoolExecutor(
                SftpConstants.THREAD_POOL_CORE_SIZE,
                SftpConstants.THREAD_POOL_MAX_SIZE,
                300,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(SftpConstants.THREAD_POOL_QUEUE_SIZE)
        );
    }

    /**
     * Entries leave the map only when a worker finishes successfully, so failed transfers stay
     * here and can be restarted.
     */
    private Map<String, UDWorker> workerMap = new ConcurrentHashMap<>();
    private ReentrantLock workLock = new ReentrantLock();
    private String currentPath;
    private ChannelSftp currentChannel;

    public SftpSession(ConnInfo connInfo, MsgSendService msgSendService) {
        super(connInfo, msgSendService);
    }

    @Override
    protected void doInit() throws Exception {
        // The parent must initialise first because getSession supplies the connection the channel
        // is opened on.
        super.doInit();
        currentChannel = (ChannelSftp) getSession().openChannel(SFTP_CHANNEL_NAME);
        currentChannel.connect();
        // A null path means first connect, so the server's start directory is adopted; on
        // reconnect the previous directory is restored.
        if (currentPath != null) {
            cd(currentPath);
        } else {
            currentPath = currentChannel.pwd();
        }
        recoverWork();
    }

    public synchronized void cd(String newPath) throws SftpException {
        currentChannel.cd(newPath);
        // Stores the resolved absolute path, so cd("..") from /home/a records /home.
        currentPath = currentChannel.pwd();
    }

    public List<ChannelSftp.LsEntry> ls(ChannelSftp channelSftp, String path) throws SftpException {
        Vector<ChannelSftp.LsEntry> ls = channelSftp.ls(path);
        // Dropping names that start with "." also removes "." and "..", which keeps the recursive
        // walks from looping. Hidden entries are never counted or downloaded.
        return ls.stream().filter(e -> !e.getFilename().startsWith(".")).collect(Collectors.toList());
    }

    @Override
    protected void clear() {
        if (currentChannel != null) {
            currentChannel.disconnect();
            currentChannel = null;
        }
        super.clear();
    }

    public ChannelSftp currentChannel() {
        return currentChannel;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public String asyncPut(String key, String srcPath, String destPath) {
        return doWork(key, srcPath, destPath, UDType.PUT);
    }

    public String asyncGet(String key, String srcPath, String destPath) {
        return doWork(key, srcPath, destPath, UDType.GET);
    }

    /**
     * A caller-supplied key selects RESUME; a blank key derives a deterministic key and OVERWRITE.
     * Repeating a blank-key request with the same paths therefore maps to the same worker.
     */
    private String doWork(String key, String srcPath, String destPath, UDType udType) {
        try {
            String buildKey = key;
            int workModel = ChannelSftp.RESUME;
            if (StringUtils.isBlank(key)) {
                buildKey = buildKey(srcPath, destPath, udType);
                workModel = ChannelSftp.OVERWRITE;
            }
            workLock.lock();
            UDWorker udWorker = workerMap.get(buildKey);
            // The worker is submitted before it is put in the map. Because the lock is held, its
            // own removal on success waits until this put has happened.
            if (udWorker == null) {
                udWorker = new UDWorker(buildKey, srcPath, destPath, udType, workModel);
                executorService.execute(udWorker);
                workerMap.put(buildKey, udWorker);
                return buildKey;
            }
            // A queued or running transfer is not started twice; a finished-but-mapped or failed
            // one is restarted in RESUME mode.
            if (udWorker.status == UDStatus.PROCESSING || udWorker.status == UDStatus.INIT) {
                //这时候是正在执行中,返回当前key
                return buildKey;
            }
            doRecoverWork(udWorker);
            return buildKey;
        } finally {
            workLock.unlock();
        }
    }

    /**
     * 如果中途session连接中断，调用此方法可以复原任务
     */
    private void recoverWork() {
        // workLock can only be null before this class's field initialisers run, so this covers a
        // call made during superclass construction.
        if (workLock == null) {
            return;
        }
        try {
            workLock.lock();
            logger.info("异步任务还原,host : {},待还原任务数: {}", getConnInfo().getHost(), workerMap.size());
            workerMap.values().forEach(this::doRecoverWork);
        } finally {
            workLock.unlock();
        }
    }

    private void doRecoverWork(UDWorker udWorker) {
        // RESUME also sets isResume, so the first progress callback of the rerun resets the byte
        // count.
        udWorker.setWorkModel(ChannelSftp.RESUME);
        udWorker.setStatus(UDStatus.INIT);
        executorService.submit(udWorker);
    }

    private String buildKey(String srcPath, String destPath, UDType udType) {
        // The input is the type and the two paths joined without a separator, hex-encoded; PUT,
        // "/a", "/b" hashes "PUT/a/b" when the type prints as its name.
        return MD5.create().digestHex(udType + srcPath + destPath);
    }

    /**
     * Acts both as the pool task and as the progress monitor handed to each get and put call.
     */
    class UDWorker implements Runnable, SftpProgressMonitor {
        private String key;
        private String srcPath;
        private String destPath;

        private String executeSrcPath;
        private String executeDestPath;

        /**
         * Volatile because doWork reads it on the caller's thread while the pool thread writes it.
         */
        private volatile UDStatus status;
        /**
         * Both are byte counts sent with every status message.
         */
        private Long totalSize = 0L;
        private Long progressSize = 0L;
        private UDType udType;
        private int workModel;

        private boolean isResume = false;

        public UDWorker(String key, String srcPath, String destPath, UDType udType, int workModel) {
            this.key = key;
            this.srcPath = srcPath;
            this.destPath = destPath;
            this.udType = udType;
            setWorkModel(workModel);
            setStatus(UDStatus.INIT);
        }

        @Override
        public void run() {
            ChannelSftp channelSftp = null;
            try {
                // A separate channel keeps transfers from disturbing the interactive channel's
                // directory.
                channelSftp = (ChannelSftp) getSession().openChannel(SFTP_CHANNEL_NAME);
                channelSftp.connect();
                // Computed before copying so every progress message can be set against the full
                // size.
                totalSize = countSrcSize(channelSftp, srcPath);
                if (udType == UDType.GET) {
                    doGet(channelSftp, srcPath, destPath);
                } else {
                    doPut(channelSftp, srcPath, destPath);
                }
                try {
                    // Removing and marking FINISH under the lock means doWork sees either a
                    // mapped, still-processing worker or no worker at all.
                    workLock.lock();
                    workerMap.remove(key);
                    setStatus(UDStatus.FINISH);
                } finally {
                    workLock.unlock();
                }
            } catch (Exception e) {
                // The worker stays mapped with ERROR and the exception message is sent to the
                // client.
                setStatus(UDStatus.ERROR, e.getMessage());
            } finally {
                if (channelSftp != null) {
                    channelSftp.disconnect();
                }
            }
        }

        private Long countSrcSize(ChannelSftp channelSftp, String srcPath) throws SftpException {
            if (udType == UDType.PUT) {
                // A local source uses FileUtil.size, which also covers directories.
                return FileUtil.size(new File(srcPath));
            } else {
                //使用stat来判断是否为目录并获取文件大小
                SftpATTRS stat = channelSftp.stat(srcPath);
                // A remote file returns its own size; a directory sums its non-hidden children
                // recursively.
                if (!stat.isDir()) {
                    return stat.getSize();
                }
                Long count = 0L;
                List<ChannelSftp.LsEntry> ls = ls(channelSftp, srcPath);
                for (ChannelSftp.LsEntry entry : ls) {
                    count += countSrcSize(channelSftp, SSHUtil.joinPath(srcPath, entry.getFilename()));
                }
                return count;
            }
        }

        /**
         * Rejects names that normalise outside destPath: destPath "/tmp/d" with name ".." resolves
         * to "/tmp" and throws.
         */
        private File resolveLocalFile(String destPath, String name) throws SftpException {
            File base = new File(destPath);
            File target = new File(base, name);
            Path basePath = base.toPath().toAbsolutePath().normalize();
            Path targetPath = target.toPath().toAbsolutePath().normalize();
            if (!targetPath.startsWith(basePath)) {
                throw new SftpException(ChannelSftp.SSH_FX_FAILURE, "invalid file name: " + name);
            }
            return target;
        }

        private void doGet(ChannelSftp channelSftp, String srcPath, String destPath) throws SftpException {
            // "/a/b.txt" yields "b.txt". A path ending in "/" yields "", so localFile becomes
            // destPath itself.
            String srcName = srcPath.substring(srcPath.lastIndexOf("/") + 1);
            File localFile = resolveLocalFile(destPath, srcName);
            if (!channelSftp.stat(srcPath).isDir()) {
                //文件
                if (workModel == ChannelSftp.RESUME) {
                    //断点续传
                    String destFilePath = localFile.getAbsolutePath();
                    //文件存在且大小一样,跳过该文件下载
                    long equalSize = equalSize(channelSftp, destFilePath, srcPath);
                    // The local file exists with the same size as the remote one, so the copy is
                    // skipped. init and count still run, so those bytes appear in the progress.
                    if (equalSize >= 0) {
                        init(0, srcPath, destPath, equalSize);
                        count(equalSize);
                        return;
                    }
                }
                //本地文件不存在时无可续传，RESUME会跳过空文件而不创建它
                channelSftp.get(srcPath, destPath, this, localFile.exists() ? workModel : ChannelSftp.OVERWRITE);
            } else {
                //目录
                if (!localFile.exists()) {
                    // The mkdirs result is not checked; a failure surfaces when a child download
                    // fails.
                    localFile.mkdirs();
                }
                List<ChannelSftp.LsEntry> entryList = ls(channelSftp, srcPath);
                for (ChannelSftp.LsEntry entry : entryList) {
                    String entryPath = SSHUtil.joinPath(srcPath, entry.getFilename());
                    // Children are written into the newly resolved local directory, not the
                    // original destPath.
                    doGet(channelSftp, entryPath, localFile.getAbsolutePath());
                }
            }
        }

        private void doPut(ChannelSftp channelSftp, String srcPath, String destPath) throws SftpException {
            File file = new File(srcPath);
            // A local path that does not exist is not a directory, so it goes down the file branch
            // and put fails.
            if (!file.isDirectory()) {
                if (workModel == ChannelSftp.RESUME) {
                    //断点续传。检查文件是否存在且完全相同(大小相同)
                    String destFilePath = SSHUtil.joinPath(destPath, file.getName());
                    // Here the local side is the source and the remote side is the destination,
                    // the reverse of doGet.
                    long equalSize = equalSize(channelSftp, srcPath, destFilePath);
                    if (equalSize >= 0) {
                        init(0, srcPath, destPath, equalSize);
                        count(equalSize);
                        return;
                    }
                }
                //空文件无可续传，RESUME会跳过它而不创建
                channelSftp.put(srcPath, destPath, this, file.length() == 0 ? ChannelSftp.OVERWRITE : workModel);
            } else {
                // Mirrors the local directory name under the remote destPath before copying its
                // contents.
                String nextDestPath = SSHUtil.joinPath(destPath, file.getName());
                try {
                    //创建目录
                    channelSftp.mkdir(nextDestPath);
                } catch (SftpException ignored) {
                    //可能已经存在
                }
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error or when the path is not a directory, so
                // the worker fails with ERROR.
                if (files == null) {
                    throw new SftpException(ChannelSftp.SSH_FX_FAILURE, "cannot list folder: " + srcPath);
                }
                for (File f : files) {
                    doPut(channelSftp, f.getAbsolutePath(), nextDestPath);
                }
            }
        }

        /**
         * -1 表示文件不存在或大小不相等
         * 若存在判断文件内容是否一样(size相同)
         *
         * @param localPath  本地路径
         * @param remotePath 远程路劲
         * @return 远程服务器文件大小
         */
        private long equalSize(ChannelSftp channelSftp, String localPath, String remotePath) {
            // Missing files map to -1 on either side. Two missing files therefore also give -1,
            // while two empty files give 0 and are skipped.
            long localSize = new File(localPath).exists() ? new File(localPath).length() : -1;
            long remoteSize = -1;
            try {
                remoteSize = channelSftp.stat(remotePath).getSize();
            } catch (Exception ignored) {
            }
            // Only sizes are compared, so a same-sized file with different content counts as
            // already transferred.
            if (localSize == remoteSize) {
                return remoteSize;
            }
            return -1;
        }

        public void setStatus(UDStatus status) {
            setStatus(status, null);
        }

        /**
         * Every status change sends a snapshot of the current totals, including each PROCESSING
         * tick.
         */
        private void setStatus(UDStatus status, String msg) {
            this.status = status;
            SftpUDInfo sftpUDInfo = new SftpUDInfo(key, status, totalSize, progressSize, msg);
            getMsgSendService().send(sftpUDInfo);
        }

        public void setWorkModel(int workModel) {
            this.workModel = workModel;
            // Switching to OVERWRITE does not clear a pending isResume.
            if (workModel == ChannelSftp.RESUME) {
                //恢复当前已经上传或下载的量
                isResume = true;
            }
        }

        @Override
        public void init(int op, String src, String dest, long max) {
            // Records the file currently being transferred; the max argument is not used.
            executeSrcPath = src;
            executeDestPath = dest;
        }

        @Override
        public boolean count(long count) {
            // A rerun starts its count again from zero, because run recomputes everything and
            // skipped files are re-added through count.
            if (isResume) {
                isResume = false;
                progressSize = 0L;
            }
            // Callbacks of 100 and then 200 bytes leave progressSize at 300, with a message sent
            // after each.
            progressSize += count;
            setStatus(UDStatus.PROCESSING);
            // Returning true tells JSch to continue the transfer; false would cancel it.
            return true;
        }

        @Override
        public void end() {
        }
    }
}
