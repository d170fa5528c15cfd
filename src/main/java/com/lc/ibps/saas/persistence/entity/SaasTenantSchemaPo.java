/*
 * One row of SAAS_TENANT_SCHEMA, with Lombok-generated accessors for row mapping and JSON binding.
 */
package com.lc.ibps.saas.persistence.entity;

import lombok.Data;

/**
 * 租户空间，表 SAAS_TENANT_SCHEMA
 */
@Data
public class SaasTenantSchemaPo {
	private String id;
	private String tenantId;
	private String providerId;
	private String dsAlias;
	private String schemaStatus;
}
