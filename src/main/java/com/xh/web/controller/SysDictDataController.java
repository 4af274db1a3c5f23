/*
 * Exposes /sys/theme for saving and reading the theme (background) setting: POST hands the JSON
 * body as a ThemeInfo entity to SysDictDataService, and GET returns what the service reports as
 * the response data.
 */
package com.xh.web.controller;

import com.xh.web.dto.RespData;
import com.xh.web.entity.ThemeInfo;
import com.xh.web.service.SysDictDataService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统设置：皮肤
 */
@RestController
@RequestMapping("/sys")
public class SysDictDataController {

    @Autowired
    private SysDictDataService sysDictDataService;

    @PostMapping("/theme")
    public RespData addTheme(@RequestBody ThemeInfo themeInfo) {
        sysDictDataService.addtheme(themeInfo);
        return RespData.success();
    }

    @GetMapping("/theme")
    public RespData getTheme() {
        return RespData.success(sysDictDataService.gettheme());
    }

}
