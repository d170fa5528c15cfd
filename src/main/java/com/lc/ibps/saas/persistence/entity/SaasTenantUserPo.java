/*
 * One row of SAAS_TENANT_USER, with Lombok accessors for row mapping and JSON binding.
 */
package com.lc.ibps.saas.persistence.entity;

import lombok.Data;

/**
 * 租户用户，表 SAAS_TENANT_USER
 */
@Data
public class SaasTenantUserPo {
	private String id;
	private String account;
	private String name;
	private String status;
}
