// IBPS 框架类 DbContextHolder 的替身：本服务只有一个数据源，这里只记下当前线程的别名和类型
package com.lc.ibps.base.datasource.dynamic;

import com.lc.ibps.base.datasource.util.DbUtil;

public class DbContextHolder {
	public static final String DEFAULT_ALIAS = "dataSource_Default";
	private static final ThreadLocal<String[]> CURRENT = new ThreadLocal<>();

	public static void setDefaultDataSource() {
		setDataSource(DEFAULT_ALIAS, DbUtil.getCurDBtype());
	}

	public static void setDataSource(String alias, String dbType) {
		CURRENT.set(new String[] { alias, dbType });
	}
}
