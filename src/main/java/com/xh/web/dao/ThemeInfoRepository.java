/*
 * Spring Data JPA repository for ThemeInfo rows keyed by Integer id, plus one bulk delete.
 */
package com.xh.web.dao;

import com.xh.web.entity.ThemeInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public interface ThemeInfoRepository extends JpaRepository<ThemeInfo, Integer> {

    /**
     * Native bulk delete of every theme row; Modifying and Transactional let it run as a write
     * even when the caller has no transaction.
     */
    @Query(value = "delete from t_theme_info",nativeQuery=true)
    @Modifying
    @Transactional
    void deleteAllTheme();

}
