// IBPS 框架类 UniqueIdUtil 的替身
package com.lc.ibps.base.framework.id;

import cn.hutool.core.util.IdUtil;

public class UniqueIdUtil {
	public static String getId() {
		return IdUtil.getSnowflakeNextIdStr();
	}
}
