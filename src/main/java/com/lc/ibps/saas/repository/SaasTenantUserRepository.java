/*
 * Reads SAAS_TENANT_USER rows, either filtered and paged or by id. It wraps records in
 * SaasTenantUser domain objects that share this repository's JdbcTemplate.
 */
package com.lc.ibps.saas.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.saas.domain.SaasTenantUser;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 租户用户 仓库
 */
@Repository
public class SaasTenantUserRepository {
	/**
	 * The column aliases equal the SaasTenantUserPo property names, which BeanPropertyRowMapper
	 * needs to fill them.
	 */
	private static final String SELECT = "SELECT ID_ id, ACCOUNT_ account, NAME_ name, STATUS_ status FROM SAAS_TENANT_USER";
	private static final RowMapper<SaasTenantUserPo> MAPPER = new BeanPropertyRowMapper<>(SaasTenantUserPo.class);
	@Resource
	private JdbcTemplate jdbcTemplate;

	public List<SaasTenantUserPo> query(QueryFilter queryFilter) {
		// The filter's SQL and arguments are appended to the base SELECT unchanged.
		return jdbcTemplate.query(SELECT + queryFilter.getSql(), MAPPER, queryFilter.getArgs());
	}

	public SaasTenantUserPo get(String id) {
		// Null when no row has the id.
		return DataAccessUtils.singleResult(jdbcTemplate.query(SELECT + " WHERE ID_ = ?", MAPPER, id));
	}

	public SaasTenantUser newInstance() {
		// Wraps an empty record; save then gives it a new id.
		return newInstance(new SaasTenantUserPo());
	}

	public SaasTenantUser newInstance(SaasTenantUserPo po) {
		return new SaasTenantUser(jdbcTemplate, po);
	}
}
