// IBPS 框架类 StateEnum 的替身：只有本服务用到的状态
package com.lc.ibps.api.base.constants;

public enum StateEnum {
	ERROR_SAAS_TENANT(6010001, "租户操作失败");

	private final int code;
	private final String text;

	StateEnum(int code, String text) {
		this.code = code;
		this.text = text;
	}

	public int getCode() {
		return code;
	}

	public String getText() {
		return text;
	}
}
