/*
 * Periodically runs every resolver's command over SSH exec channels and sends the parsed metrics
 * to the client. After the parent's initialization, a fixed-delay task calls collect. Collect
 * opens one channel per resolver, reads all output lines, and lets each resolver write into a
 * shared Context, which is sent as one MonitorInfo. Both clear and processError cancel the task
 * before the parent's own handling, so collection stops with the session. The executor is static,
 * so all sessions share its three core threads.
 */
package com.xh.monitor;

import com.jcraft.jsch.ChannelExec;
import com.xh.monitor.constants.MonitorConstants;
import com.xh.monitor.message.resp.MonitorInfo;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.MonitorResolver;
import com.xh.ssh.MsgSendService;
import com.xh.ssh.SSHSession;
import com.xh.ssh.dto.ConnInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 业务监控会话
 *
 */
public class MonitorSession extends SSHSession {

    private static final Logger logger = LoggerFactory.getLogger(SSHSession.class);

    public static final String CHANNEL_NAME = "exec";

    /**
     * Shared by every instance. A collect run blocked on a slow host holds a thread and can delay
     * runs for other sessions.
     */
    private static final ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(MonitorConstants.THREAD_POOL_CORE_SIZE);

    private List<MonitorResolver> resolvers;

    private ScheduledFuture<?> scheduledFuture;

    public MonitorSession(ConnInfo connInfo, MsgSendService msgSendService, List<MonitorResolver> resolvers) {
        super(connInfo, msgSendService);
        // Never null. With an empty list, collect sends nothing.
        this.resolvers = resolvers != null ? resolvers : new LinkedList<>();
    }

    @Override
    protected void doInit() throws Exception {
        // The parent's init runs first, so the SSH session exists before the first collect at 500
        // ms.
        super.doInit();
        initSchedule();
    }

    @Override
    protected void clear() {
        // Stops further runs before the parent clears the session.
        cancelSchedule();
        super.clear();
    }

    @Override
    protected synchronized void processError(Exception e) {
        cancelSchedule();
        super.processError(e);
    }

    /**
     * 收集信息
     */
    public void collect() {
        // Each run gets a new Context, so values from a previous run do not carry over.
        Context context = new Context();
        for (MonitorResolver resolver : resolvers) {
            ChannelExec channelExec = null;
            try {
                // Each resolver gets its own channel, because an exec channel runs one command.
                channelExec = (ChannelExec) getSession().openChannel(CHANNEL_NAME);
                channelExec.setCommand(resolver.getCommand());
                channelExec.connect();

                InputStream inputStream = channelExec.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                List<String> resultList = new LinkedList<>();
                String buf;
                // Reads until the remote command closes its output, so a command that never exits
                // blocks this thread.
                while ((buf = reader.readLine()) != null) {
                    resultList.add(buf);
                }
                // Lines are rejoined with "\n". For example, the lines "a" and "b" become "a\nb",
                // and no trailing newline is added.
                String result = resultList.stream().collect(Collectors.joining(MonitorConstants.MONITOR_MSG_SPLIT_CODE));
                resolver.resolve(result, context);
            } catch (Exception e) {
                logger.error("获取监控信息异常,host : {}", getConnInfo().getHost(), e);
            } finally {
                if (channelExec != null) {
                    // Runs in finally, so the channel is released even when reading or resolving
                    // fails.
                    channelExec.disconnect();
                }
            }
        }
        //全部失败时(如连接已断开)不发送
        if (!context.getInfoMap().isEmpty()) {
            getMsgSendService().send(new MonitorInfo(context.getInfoMap()));
        }
    }

    /**
     * 停止业务监控
     */
    private void cancelSchedule() {
        // The isCancelled check makes a repeated call, such as processError followed by clear,
        // stop and log only once.
        if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
            try {
                // Passing true interrupts a collect run that is in progress.
                scheduledFuture.cancel(true);
            } catch (Exception e) {
                logger.error("监控停止错误,host : {}", getConnInfo().getHost(), e);
            }
            logger.info("监控停止,host : {}", getConnInfo().getHost());
        }
    }

    /**
     * 初始化业务监控
     */
    private void initSchedule() {
        // The first run starts after 500 ms. Each later run starts 3000 ms after the previous one
        // finishes, so one session's runs never overlap.
        scheduledFuture = scheduledExecutorService.scheduleWithFixedDelay(this::collect,
                500L, MonitorConstants.MONITOR_DELAY_TIME, TimeUnit.MILLISECONDS);
        logger.info("监控启动,host : {}", getConnInfo().getHost());
    }

}
