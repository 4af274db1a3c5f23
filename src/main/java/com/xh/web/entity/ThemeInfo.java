/*
 * JPA entity for one theme record in table t_theme_info, holding a background value.
 */
package com.xh.web.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 皮肤信息
 */
@Entity
@Table(name = "t_theme_info")
public class ThemeInfo {

    /**
     * Assigned by the database identity column on insert, so it is null on a new object until it
     * is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    private String background;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

}
