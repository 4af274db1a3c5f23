/*
 * Spring Data JPA repository for ShellInfo entities keyed by an Integer id.
 */
package com.xh.web.dao;

import com.xh.web.entity.ShellInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface ShellInfoRepository extends JpaRepository<ShellInfo, Integer> {

}
