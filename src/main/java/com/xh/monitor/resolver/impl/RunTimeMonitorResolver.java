/*
 * Reads `/proc/uptime` and stores its first number, the uptime in seconds, as a Float under
 * RUN_TIME.
 */
package com.xh.monitor.resolver.impl;

import com.xh.monitor.constants.MonitorKey;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.MonitorResolver;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class RunTimeMonitorResolver implements MonitorResolver {
    private  static final String COMMAND = "cat /proc/uptime";

    @Override
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public void resolve(String cmdResult, Context context) {

        // The "0" default makes blank or oddly shaped output store 0.0 instead of skipping the
        // key.
        String runTime = "0";
        if (StringUtils.isNotBlank(cmdResult)){
            String[] split = cmdResult.split("\\s");
            // "350.12 700.40" splits into exactly two parts, so "350.12" is used.
            if (split.length == 2){
                runTime = split[0];
            }
        }
        context.put(MonitorKey.RUN_TIME, Float.valueOf(runTime));
    }
}
