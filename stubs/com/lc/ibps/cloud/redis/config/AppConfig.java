// IBPS 框架类 AppConfig 的替身：空的 bean
package com.lc.ibps.cloud.redis.config;

import org.springframework.stereotype.Component;

@Component
public class AppConfig {
}
