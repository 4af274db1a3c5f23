/*
 * Replaces the stored theme by clearing the theme table before saving, and reads back the first
 * stored row.
 */
package com.xh.web.service.impl;

import com.xh.web.dao.ThemeInfoRepository;
import com.xh.web.entity.ThemeInfo;
import com.xh.web.service.SysDictDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDictDataServiceImpl implements SysDictDataService {

    @Autowired
    private ThemeInfoRepository themeInfoRepository;

    @Override
    public void addtheme(ThemeInfo themeInfo) {
        // Clearing comes first, so a null theme or one without a background leaves no theme
        // stored.
        themeInfoRepository.deleteAllTheme();
        if (themeInfo != null && themeInfo.getBackground() != null) {
            themeInfoRepository.save(themeInfo);
        }
    }

    @Override
    public ThemeInfo gettheme() {
        // Returns null when no theme row exists. When there are several rows, the first one
        // findAll returns wins.
        List<ThemeInfo> themeInfoList = themeInfoRepository.findAll();
        ThemeInfo themeInfo = null;
        if (themeInfoList != null && themeInfoList.size() > 0) {
            themeInfo = themeInfoList.get(0);
        }
        return themeInfo;
    }
}
