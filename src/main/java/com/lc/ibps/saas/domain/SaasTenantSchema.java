/*
 * Keeps tenant schema records in SAAS_TENANT_SCHEMA and creates or drops the database schema each
 * record names, all through one JdbcTemplate. The repository builds instances and passes itself
 * in, because dropSchema loads records by id through it. The no-argument save writes the wrapped
 * record, while the array methods work only on the ids or builder objects they are given. The
 * schema name is derived from the provider id and the tenant id of a record.
 */
package com.lc.ibps.saas.domain;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;
import com.lc.ibps.saas.repository.SaasTenantSchemaRepository;

import org.springframework.dao.support.DataAccessUtils;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 租户空间 领域对象：记录和它的数据库空间
 */
public class SaasTenantSchema {
	private final SaasTenantSchemaRepository saasTenantSchemaRepository;
	private final JdbcTemplate jdbcTemplate;
	/**
	 * Only the no-argument save uses this record; every other public method ignores it.
	 */
	private final SaasTenantSchemaPo po;

	public SaasTenantSchema(SaasTenantSchemaRepository saasTenantSchemaRepository, JdbcTemplate jdbcTemplate, SaasTenantSchemaPo po) {
		this.saasTenantSchemaRepository = saasTenantSchemaRepository;
		this.jdbcTemplate = jdbcTemplate;
		this.po = po;
	}

	public void save() {
		save(po);
	}

	/**
	 * A null, empty or whitespace id is replaced by a new unique id, which is set on the object
	 * the caller passed. The row whose ID_ matches is then inserted or replaced.
	 */
	private void save(SaasTenantSchemaPo po) {
		if (StrUtil.isBlank(po.getId())) {
			po.setId(UniqueIdUtil.getId());
		}
		// The values carry no column list, so their order must match the order of the table's
		// columns.
		jdbcTemplate.update("MERGE INTO SAAS_TENANT_SCHEMA KEY (ID_) VALUES (?, ?, ?, ?, ?)", po.getId(), po.getTenantId(), po.getProviderId(), po.getDsAlias(), po.getSchemaStatus());
	}

	/**
	 * Deletes only the rows and leaves the schemas of those records in place; an unknown id
	 * deletes nothing.
	 */
	public void deleteByIds(String[] ids) {
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM SAAS_TENANT_SCHEMA WHERE ID_ = ?", id);
		}
	}

	/**
	 * 创建租户空间，已有记录的更新该记录
	 */
	public void saveAndCreate(SchemaBuilderVo[] schemaBuilderVos) {
		// Each builder object yields one schema and one record with status CREATED.
		for (SchemaBuilderVo vo : schemaBuilderVos) {
			// IF NOT EXISTS lets a repeated call for the same tenant and provider pass without an
			// error.
			jdbcTemplate.execute("CREATE SCHEMA IF NOT EXISTS " + schemaName(vo.getProviderId(), vo.getTenantId()));
			SaasTenantSchemaPo po = new SaasTenantSchemaPo();
			// Reuses the id of the existing record for this tenant and provider, so a repeat call
			// updates that row instead of adding one. singleResult gives null when there is no
			// such record, which makes save create a new id. It throws when more than one row
			// matches.
			po.setId(DataAccessUtils.singleResult(jdbcTemplate.queryForList("SELECT ID_ FROM SAAS_TENANT_SCHEMA WHERE TENANT_ID_ = ? AND PROVIDER_ID_ = ?", String.class, vo.getTenantId(), vo.getProviderId())));
			po.setTenantId(vo.getTenantId());
			po.setProviderId(vo.getProviderId());
			po.setDsAlias(vo.getDsAlias());
			po.setSchemaStatus(TenantSchemaStatus.CREATED.getValue());
			save(po);
		}
	}

	/**
	 * Ids with no record are skipped. The record stays with status WAIT, and a later saveAndCreate
	 * for the same tenant and provider reuses it.
	 */
	public void dropSchema(String[] ids) {
		for (String id : ids) {
			SaasTenantSchemaPo po = saasTenantSchemaRepository.get(id);
			if (po != null) {
				// CASCADE also drops the tables and other objects inside the schema.
				jdbcTemplate.execute("DROP SCHEMA IF EXISTS " + schemaName(po.getProviderId(), po.getTenantId()) + " CASCADE");
				po.setSchemaStatus(TenantSchemaStatus.WAIT.getValue());
				save(po);
			}
		}
	}

	public void removeByIds(String[] ids) {
		// The schemas must be dropped first, because dropSchema loads each record to build the
		// schema name. If deleteByIds ran first, the records would be gone and no schema would be
		// dropped.
		dropSchema(ids);
		deleteByIds(ids);
	}

	/**
	 * Joins the provider id and the tenant id with an underscore, turns every non-word character
	 * into an underscore and upper-cases the result. For example, ibps-platform-provider and tr
	 * give "IBPS_PLATFORM_PROVIDER_TR". The double quotes keep that exact case, and the
	 * replacement leaves no quote or space inside.
	 */
	private static String schemaName(String providerId, String tenantId) {
		return "\"" + (providerId + "_" + tenantId).replaceAll("\\W", "_").toUpperCase() + "\"";
	}
}
