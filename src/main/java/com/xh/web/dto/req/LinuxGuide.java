/*
 * Plain bean describing one entry of a Linux command guide: its category name, command name and
 * description, each a mutable String with no validation.
 */
package com.xh.web.dto.req;

/**
 * linux命令导航
 */
public class LinuxGuide {
    /**
     * linux命令导航分类名称
     */
    private String linuxClass;
    /**
     * linux命令名称
     */
    private String linux;
    /**
     * linux命令描述
     */
    private String desc;

    public String getLinuxClass() {
        return linuxClass;
    }

    public void setLinuxClass(String linuxClass) {
        this.linuxClass = linuxClass;
    }

    public String getLinux() {
        return linux;
    }

    public void setLinux(String linux) {
        this.linux = linux;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
