// IBPS 框架接口 SpiTenantProviderService 的替身
package com.lc.ibps.base.db.tenant.spi;

import java.util.List;
import java.util.Map;

public interface SpiTenantProviderService {
	List<Map<String, String>> loadProviders();
}
