// IBPS 框架类 GenericProvider 的替身
package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

public class GenericProvider {
	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter(request.getPageNo(), request.getLimit());
		request.getParameters().forEach((column, value) -> queryFilter.addFilter(column, value, QueryOP.EQUAL));
		return queryFilter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> pageList = new APIPageList<T>();
		pageList.setDataResult(list);
		return pageList;
	}

	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		result.setState(code);
		result.setMessage(text);
		result.setCause(e.getMessage());
	}
}
