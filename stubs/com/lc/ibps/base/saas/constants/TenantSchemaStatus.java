// IBPS 框架类 TenantSchemaStatus 的替身
package com.lc.ibps.base.saas.constants;

public enum TenantSchemaStatus {
	WAIT, CREATED;

	public String getValue() {
		return name();
	}
}
