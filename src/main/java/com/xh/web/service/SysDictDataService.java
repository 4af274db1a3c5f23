/*
 * Service contract for saving and reading the stored ThemeInfo theme setting.
 */
package com.xh.web.service;

import com.xh.web.entity.ThemeInfo;

public interface SysDictDataService {

    /**
     * 添加theme皮肤
     * @param themeInfo 皮肤Info
     */
    void addtheme(ThemeInfo themeInfo);

    ThemeInfo gettheme();
}
