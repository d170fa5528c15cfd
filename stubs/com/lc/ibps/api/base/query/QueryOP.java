// IBPS 框架类 QueryOP 的替身：每个操作符带它的 SQL 条件
package com.lc.ibps.api.base.query;

public enum QueryOP {
	EQUAL("%s = ?"), NOT_EQUAL("%s <> ?"), NOTIN("%s NOT IN (?)");

	private final String condition;

	QueryOP(String condition) {
		this.condition = condition;
	}

	public String sql(String column) {
		return String.format(condition, column);
	}
}
