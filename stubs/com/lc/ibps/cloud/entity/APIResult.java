// IBPS 框架类 APIResult 的替身
package com.lc.ibps.cloud.entity;

import lombok.Data;

@Data
public class APIResult<T> {
	private int state = 200;
	private String message;
	private String cause;
	private T data;
}
