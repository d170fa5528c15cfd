// IBPS 框架类 APIRequest 的替身
package com.lc.ibps.cloud.entity;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class APIRequest {
	private Map<String, String> parameters = new HashMap<>();
	private int pageNo = 1;
	private int limit = 20;
}
