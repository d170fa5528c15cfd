// IBPS 框架类 APIPageList 的替身
package com.lc.ibps.cloud.entity;

import java.util.List;

import lombok.Data;

@Data
public class APIPageList<T> {
	private List<T> dataResult;
}
