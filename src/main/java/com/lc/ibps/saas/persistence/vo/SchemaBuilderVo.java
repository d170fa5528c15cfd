/*
 * Request item naming the tenant, provider and data source alias of one schema.
 */
package com.lc.ibps.saas.persistence.vo;

import lombok.Data;

/**
 * 空间构建对象
 */
@Data
public class SchemaBuilderVo {
	private String tenantId;
	private String providerId;
	private String dsAlias;
}
