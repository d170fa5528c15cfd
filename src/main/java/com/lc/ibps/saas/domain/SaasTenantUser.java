/*
 * Writes tenant users to SAAS_TENANT_USER through a JdbcTemplate. save inserts or replaces the
 * wrapped record, and register turns it into a new waiting user. The approval methods change only
 * the status column of the given ids.
 */
package com.lc.ibps.saas.domain;

import cn.hutool.core.util.StrUtil;

import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 租户用户 领域对象
 */
public class SaasTenantUser {
	private final JdbcTemplate jdbcTemplate;
	private final SaasTenantUserPo po;

	public SaasTenantUser(JdbcTemplate jdbcTemplate, SaasTenantUserPo po) {
		this.jdbcTemplate = jdbcTemplate;
		this.po = po;
	}

	public void save() {
		if (StrUtil.isBlank(po.getId())) {
			po.setId(UniqueIdUtil.getId());
		}
		// The values are positional (id, account, name, status) and must follow the order of the
		// table's columns.
		jdbcTemplate.update("MERGE INTO SAAS_TENANT_USER KEY (ID_) VALUES (?, ?, ?, ?)", po.getId(), po.getAccount(), po.getName(), po.getStatus());
	}

	/**
	 * 注册：新的用户，等待审核
	 */
	public void register() {
		// Clearing the id makes save create a new row even when the body named an existing one.
		// The status from the body is replaced by WAIT.
		po.setId(null);
		po.setStatus(TenantApproveStatus.WAIT.getValue());
		save();
	}

	public void doApprove() {
		// The wrapped record's status becomes the new status; none of its other fields are
		// written.
		doApproveBatch(po.getStatus(), po.getId());
	}

	public void doApproveBatch(String approveStatus, String... ids) {
		for (String id : ids) {
			// An id with no row updates nothing and raises no error.
			jdbcTemplate.update("UPDATE SAAS_TENANT_USER SET STATUS_ = ? WHERE ID_ = ?", approveStatus, id);
		}
	}

	public void deleteByIds(String[] ids) {
		for (String id : ids) {
			jdbcTemplate.update("DELETE FROM SAAS_TENANT_USER WHERE ID_ = ?", id);
		}
	}
}
