// IBPS 框架类 RequestUtil 的替身
package com.lc.ibps.cloud.utils;

import com.lc.ibps.cloud.entity.APIRequest;

public class RequestUtil {
	public static String getString(APIRequest request, String key) {
		return request.getParameters().get(key);
	}
}
