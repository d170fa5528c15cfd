// IBPS 框架类 TenantApproveStatus 的替身
package com.lc.ibps.base.saas.constants;

public enum TenantApproveStatus {
	WAIT, PASSED, REFUSED;

	public String getValue() {
		return name();
	}
}
