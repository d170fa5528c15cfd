// IBPS 框架类 DbUtil 的替身
package com.lc.ibps.base.datasource.util;

import com.lc.ibps.base.core.util.AppUtil;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;

public class DbUtil {
	public static String getCurDBtype() {
		return AppUtil.getBean(JdbcTemplate.class).execute((ConnectionCallback<String>) c -> c.getMetaData().getDatabaseProductName().toLowerCase());
	}
}
