// IBPS 框架类 TenantUtil 的替身：服务注册中心由配置 app.tenant.providers 代替
package com.lc.ibps.base.db.tenant.utils;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.db.tenant.spi.SpiTenantProviderService;

import java.util.Map;
import java.util.stream.Collectors;

public class TenantUtil {
	public static class SpiTenantProviderUtil {
		public static SpiTenantProviderService load() {
			return () -> StrUtil.splitTrim(AppUtil.getProperty("app.tenant.providers", ""), ',').stream()
					.map(providerId -> Map.of("providerId", providerId)).collect(Collectors.toList());
		}
	}
}
