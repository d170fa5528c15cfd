// IBPS 框架类 TenantContext 的替身：本服务不设租户，租户数据源就是默认数据源
package com.lc.ibps.base.saas.context;

import com.lc.ibps.base.datasource.dynamic.DbContextHolder;

public class TenantContext {
	private static final ThreadLocal<Boolean> IGNORE = new ThreadLocal<>();

	public static void ignore() {
		IGNORE.set(true);
	}

	public static void clearIgnore() {
		IGNORE.remove();
	}

	public static String getTenantDsAlias() {
		return DbContextHolder.DEFAULT_ALIAS;
	}
}
