/*
 * Holds what is needed to pull one value out of command output: a compiled regex whose first
 * capture group holds the text, a fallback text, and a converter that turns the text into the
 * stored value. findByRegex returns only the first match's group. Callers apply the default and
 * the converter through the getters.
 */
package com.xh.monitor.resolver;

import com.xh.monitor.constants.MonitorKey;

import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * int解析器
 * <p>获取字符串中指定的INT字段</p>
 *
 */
public class IntSingleGroupRegexResolver {

    /**
     * Integer::valueOf throws NumberFormatException on non-numeric text.
     */
    private static final Function<String, ?> DEFAULT_TYPE_RESOLVER = Integer::valueOf;

    /**
     * 属性
     */
    private MonitorKey monitorKey;

    /**
     * 正则匹配表达式，使用group匹配提取数字
     */
    private Pattern pattern;

    /**
     * 默认值
     */
    private String defaultValue;

    /**
     * 类型处理器
     */
    private Function<String, ?> typeResolver;

    public IntSingleGroupRegexResolver(MonitorKey monitorKey, String regex) {
        // No default value; the text is converted with Integer.valueOf.
        this(monitorKey, regex, null, DEFAULT_TYPE_RESOLVER);
    }

    public IntSingleGroupRegexResolver(MonitorKey monitorKey, String regex, String defaultValue) {
        this(monitorKey, regex, defaultValue, DEFAULT_TYPE_RESOLVER);
    }

    public IntSingleGroupRegexResolver(MonitorKey monitorKey, String regex, Function<String, ?> typeResolver) {
        this(monitorKey, regex, null, typeResolver);
    }

    public IntSingleGroupRegexResolver(MonitorKey monitorKey, String regex, String defaultValue, Function<String, ?> typeResolver) {
        this.monitorKey = monitorKey;
        // An invalid regex throws PatternSyntaxException here, at construction.
        this.pattern = Pattern.compile(regex);
        this.defaultValue = defaultValue;
        this.typeResolver = typeResolver;
    }

    public MonitorKey getMonitorKey() {
        return monitorKey;
    }

    public String findByRegex(String content) {
        // Blank or null output gives null, the same result as no match.
        if (StringUtils.isBlank(content)) {
            return null;
        }
        Matcher matcher = pattern.matcher(content);
        // The regex needs at least one capture group, or group(1) throws
        // IndexOutOfBoundsException. For example, "up (\d+) days" on "up 12 days, 3 users" returns
        // "12".
        return matcher.find() ? matcher.group(1) : null;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public Function<String, ?> getTypeResolver() {
        return typeResolver;
    }

}
