/*
 * Response bean for a version check: the client's operating system, its current and latest
 * version, the update notes, and two flags saying whether an update exists and whether it is
 * forced.
 */
package com.xh.web.dto.resp;

/**
 * 版本信息
 */
public class VersionInfo {
    private static final long serialVersionUID = 1L;
    /**
     * 客户端所在的操作系统
     */
    private String cusOs;

    /**
     * 当前版本
     */
    private String curVersion;

    /**
     * 最新版本
     */
    private String lastVersion;

    /**
     * 版本更新内容
     */
    private String contents;

    /**
     * 强制更新标记
     */
    private boolean foreUpdateFlag;

    /**
     * 更新标记
     */
    private boolean updateFlag;

    public String getCusOs() {
        return cusOs;
    }

    public void setCusOs(String cusOs) {
        this.cusOs = cusOs;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(boolean updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Both flags are primitive booleans, so they read as false until set. The is-prefixed getters
     * expose them as the properties foreUpdateFlag and updateFlag.
     */
    public boolean isForeUpdateFlag() {
        return foreUpdateFlag;
    }

    public void setForeUpdateFlag(boolean foreUpdateFlag) {
        this.foreUpdateFlag = foreUpdateFlag;
    }
}
