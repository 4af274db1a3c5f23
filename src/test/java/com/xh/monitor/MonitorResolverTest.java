package com.xh.monitor;

import static com.xh.monitor.constants.MonitorKey.*;
import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.xh.monitor.constants.MonitorKey;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.impl.DiskMonitorResolver;
import com.xh.monitor.resolver.impl.RunTimeMonitorResolver;
import com.xh.monitor.resolver.impl.TopMonitorResolver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import cn.hutool.core.bean.BeanUtil;

class MonitorResolverTest {

    private static final String TOP = String.join("\n",
            "top - 15:20:30 up 4 min,  2 users,  load average: 0.56, 0.34, 0.13",
            "Tasks:  69 total,   1 running,  67 sleeping,   0 stopped,   1 zombie",
            "%Cpu(s):  3.5 us,  0.0 sy,  0.0 ni, 96.5 id,  0.0 wa,  0.0 hi,  0.0 si,  0.0 st",
            "KiB Mem : 24643228 total, 23974292 free,   580180 used,   236420 buff/cache",
            "KiB Swap:  2097148 total,  2097148 free,     1024 used. 24063048 avail Mem",
            "",
            "    PID USER      PR  NI    VIRT    RES    SHR S  %CPU  %MEM     TIME+ COMMAND",
            "      1 root      20   0    2236   1024    896 S   0.0   0.0   0:00.03 sh");

    private static final String DF = String.join("\n",
            "Filesystem     1K-blocks     Used Available Use% Mounted on",
            "/dev/vda       264212084 14926380  83636452  16% /",
            "tmpfs           24643228        0  24643228   0% /dev/shm");

    @Test
    void topDfAndUptimeOutputFillEveryKey() {
        Context context = new Context();
        new TopMonitorResolver().resolve(TOP, context);
        new DiskMonitorResolver().resolve(DF, context);
        new RunTimeMonitorResolver().resolve("269.57 455.80", context);
        Map<MonitorKey, Object> info = new HashMap<>(context.getInfoMap());
        List<?> disks = (List<?>) info.remove(DISK_INFO);
        assertEquals(Map.ofEntries(entry(USER_SIZE, 2), entry(TASK_TOTAL, 69), entry(TASK_RUNNING, 1),
                entry(TASK_SLEEPING, 67), entry(TASK_STOPPED, 0), entry(TASK_ZOMBIE, 1), entry(CPU_US, 3.5f),
                entry(MEM_TOTAL, 24643228), entry(MEM_USED, 580180), entry(SWAP_TOTAL, 2097148), entry(SWAP_USED, 1024),
                entry(RUN_TIME, 269.57f)), info);
        assertEquals(Map.of("path", "/dev/vda", "mountPoint", "/", "total", 264212084L, "used", 14926380L),
                BeanUtil.beanToMap(disks.get(0)));
        assertEquals("/dev/shm", BeanUtil.beanToMap(disks.get(1)).get("mountPoint"));
    }

    @Test
    void blankOutputKeepsOnlyTheDefaults() {
        Context context = new Context();
        new TopMonitorResolver().resolve("", context);
        new DiskMonitorResolver().resolve("Filesystem     1K-blocks     Used Available Use% Mounted on", context);
        new RunTimeMonitorResolver().resolve("", context);
        assertEquals(Map.of(USER_SIZE, 0, RUN_TIME, 0f), context.getInfoMap());
    }
}
