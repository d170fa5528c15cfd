/*
 * Reads SAAS_TENANT_SCHEMA rows into SaasTenantSchemaPo objects and builds SaasTenantSchema domain
 * objects for writes. Every read shares one SELECT whose column aliases equal the bean property
 * names, which lets BeanPropertyRowMapper fill them.
 */
package com.lc.ibps.saas.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.saas.domain.SaasTenantSchema;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 租户空间 仓库
 */
@Repository
public class SaasTenantSchemaRepository {
	private static final String SELECT = "SELECT ID_ id, TENANT_ID_ tenantId, PROVIDER_ID_ providerId, DS_ALIAS_ dsAlias, SCHEMA_STATUS_ schemaStatus FROM SAAS_TENANT_SCHEMA";
	private static final RowMapper<SaasTenantSchemaPo> MAPPER = new BeanPropertyRowMapper<>(SaasTenantSchemaPo.class);
	/**
	 * This is field injection, so the repository must come from Spring; otherwise newInstance
	 * hands a null JdbcTemplate to the domain object.
	 */
	@Resource
	private JdbcTemplate jdbcTemplate;

	public List<SaasTenantSchemaPo> query(QueryFilter queryFilter) {
		// The filter's SQL is appended directly after the base SELECT, and its arguments are bound
		// in order.
		return jdbcTemplate.query(SELECT + queryFilter.getSql(), MAPPER, queryFilter.getArgs());
	}

	public boolean has(String tenantId, String providerId) {
		// True when at least one record exists for the tenant and provider pair.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SAAS_TENANT_SCHEMA WHERE TENANT_ID_ = ? AND PROVIDER_ID_ = ?", Integer.class, tenantId, providerId) > 0;
	}

	public SaasTenantSchemaPo get(String id) {
		// singleResult gives null when no row has the id.
		return DataAccessUtils.singleResult(jdbcTemplate.query(SELECT + " WHERE ID_ = ?", MAPPER, id));
	}

	public int countByProviderAndDsAlias(String providerId, String alias) {
		// Counts the records that share both a provider and a data source alias.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM SAAS_TENANT_SCHEMA WHERE PROVIDER_ID_ = ? AND DS_ALIAS_ = ?", Integer.class, providerId, alias);
	}

	public SaasTenantSchema newInstance() {
		return newInstance(new SaasTenantSchemaPo());
	}

	public SaasTenantSchema newInstance(SaasTenantSchemaPo po) {
		// Passes this repository along because dropSchema loads records through it.
		return new SaasTenantSchema(this, jdbcTemplate, po);
	}
}
