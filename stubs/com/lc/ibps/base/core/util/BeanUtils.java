// IBPS 框架类 BeanUtils 的替身
package com.lc.ibps.base.core.util;

import cn.hutool.core.util.ObjectUtil;

public class BeanUtils {
	public static boolean isNotEmpty(Object o) {
		return ObjectUtil.isNotEmpty(o);
	}
}
