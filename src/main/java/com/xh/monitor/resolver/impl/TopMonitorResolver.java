/*
 * Takes one batch snapshot of `top` with memory shown in KiB and pulls task counts, CPU user
 * percentage, memory and swap figures out of it. It uses a fixed static list of single-group regex
 * resolvers. Each resolver writes its own key into the Context, so no resolver depends on another.
 */
package com.xh.monitor.resolver.impl;

import com.xh.monitor.constants.MonitorKey;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.IntSingleGroupRegexResolver;
import com.xh.monitor.resolver.MonitorResolver;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class TopMonitorResolver implements MonitorResolver {
    private  static final String COMMAND = "top -b -n 1 -E k";
    /**
     * Built once when the class loads and only read afterwards, so all instances share it.
     */
    private static final List<IntSingleGroupRegexResolver> regexList = new LinkedList<>();
    static {
        // Only the user count is given an explicit "0" fallback in this list.
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.USER_SIZE, "top.*\\s+(\\d+)\\s+user", "0"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.TASK_TOTAL, "Tasks.*\\s+(\\d+)\\s+total"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.TASK_RUNNING, "Tasks.*\\s+(\\d+)\\s+running"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.TASK_SLEEPING, "Tasks.*\\s+(\\d+)\\s+sleeping"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.TASK_STOPPED, "Tasks.*\\s+(\\d+)\\s+stopped"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.TASK_ZOMBIE, "Tasks.*\\s+(\\d+)\\s+zombie"));

        // CPU usage is a decimal such as "3.2", so it matches any non-space token and converts
        // with Float::valueOf.
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.CPU_US, "%Cpu.*\\s+(\\S+)\\s+us", Float::valueOf));

        // Memory and swap match whole digits only, which relies on -E k printing integer KiB
        // values.
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.MEM_TOTAL, "Mem.*\\s+(\\d+)\\s+total"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.MEM_USED, "Mem.*\\s+(\\d+)\\s+used"));

        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.SWAP_TOTAL, "Swap.*\\s+(\\d+)\\s+total"));
        regexList.add(new IntSingleGroupRegexResolver(MonitorKey.SWAP_USED, "Swap.*\\s+(\\d+)\\s+used"));
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public void resolve(String cmdResult, Context context) {
        for (IntSingleGroupRegexResolver resolver : regexList) {
            String result = resolver.findByRegex(cmdResult);
            // A missing match falls back to the resolver's default.
            if (StringUtils.isBlank(result)){
                result = resolver.getDefaultValue();
            }
            // If there is still no value, the key is left out of the context rather than stored
            // empty.
            if (StringUtils.isNotEmpty(result)){
                context.put(resolver.getMonitorKey(), resolver.getTypeResolver().apply(result));
            }
        }
    }
}
