// IBPS 框架类 QueryFilter 的替身：过滤条件和分页，给仓库拼在 SELECT 之后
package com.lc.ibps.api.base.query;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

public class QueryFilter {
	private final StringJoiner where = new StringJoiner(" AND ", " WHERE ", "").setEmptyValue("");
	private final List<Object> args = new ArrayList<>();
	private final int pageNo;
	private final int limit;

	public QueryFilter(int pageNo, int limit) {
		this.pageNo = pageNo;
		this.limit = limit;
	}

	public void addFilter(String column, Object value, QueryOP op) {
		if (!column.matches("\\w+")) {
			throw new IllegalArgumentException("Illegal column: " + column);
		}
		where.add(op.sql(column));
		args.add(value);
	}

	public String getSql() {
		return where + " LIMIT " + limit + " OFFSET " + (pageNo - 1) * limit;
	}

	public Object[] getArgs() {
		return args.toArray();
	}
}
