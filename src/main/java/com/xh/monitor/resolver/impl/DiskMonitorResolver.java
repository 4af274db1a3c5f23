/*
 * Parses the output of `df -P` into one DiskInfo per filesystem row and stores the list in the
 * shared Context under DISK_INFO. getCommand supplies the command text, and resolve takes whatever
 * output it is given, so the two must stay in step with each other.
 */
package com.xh.monitor.resolver.impl;

import com.xh.monitor.constants.MonitorKey;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.MonitorResolver;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class DiskMonitorResolver implements MonitorResolver {
    //-P：每个文件系统只占一行，设备名过长时也不换行
    private  static final String COMMAND = "df -P";

    @Override
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public void resolve(String cmdResult, Context context) {
        // Blank output leaves the context untouched rather than storing an empty list.
        if (StringUtils.isBlank(cmdResult)){
            return;
        }
        String[] msgLines = cmdResult.split("\n");
        // Output with only the header row, or a single line, also leaves DISK_INFO unset.
        if (msgLines.length <= 1){
            return;
        }
        List<DiskInfo> list = new ArrayList<>(msgLines.length - 1);
        // Starts at 1 to skip the df header row.
        for (int i = 1; i < msgLines.length; i++) {
            String msg = msgLines[i].trim();
            //输出结果中多个值之间是以任意数量的空格隔开的
            String[] infos = msg.split("\\s+");
            // Takes field 0 as device, 1 as total, 2 as used and 5 as mount point; "/dev/sda1 1000
            // 400 600 40% /" gives ("/dev/sda1", "/", 1000, 400). A row with fewer than six
            // fields, or non-numeric sizes, throws and aborts the whole parse.
            list.add(new DiskInfo(infos[0], infos[5],Long.valueOf(infos[1]), Long.valueOf(infos[2])));
        }
        context.put(MonitorKey.DISK_INFO, list);
    }
    /**
     * Mutable holder for one df row; sizes stay in df's own block units.
     */
    static class DiskInfo{
        private String path;
        private String mountPoint;
        private Long total;
        private Long used;

        public DiskInfo(String path, String mountPoint, Long total, Long used) {
            this.path = path;
            this.mountPoint = mountPoint;
            this.total = total;
            this.used = used;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getMountPoint() {
            return mountPoint;
        }

        public void setMountPoint(String mountPoint) {
            this.mountPoint = mountPoint;
        }

        public Long getTotal() {
            return total;
        }

        public void setTotal(Long total) {
            this.total = total;
        }

        public Long getUsed() {
            return used;
        }

        public void setUsed(Long used) {
            this.used = used;
        }
    }
}
