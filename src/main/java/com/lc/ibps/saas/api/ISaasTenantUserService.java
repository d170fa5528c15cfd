/*
 * Declares the HTTP routes under /saas/tenant/user for tenant users: listing, reading, saving,
 * self-registration and approval. Each route returns an APIResult wrapper as the response body.
 */
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 租户用户管理 服务接口
 */
@RequestMapping("/saas/tenant/user")
@ResponseBody
public interface ISaasTenantUserService {
	@PostMapping("/query")
	APIResult<APIPageList<SaasTenantUserPo>> query(APIRequest request);

	/**
	 * The tests expect query to list only PASSED users and queryWait to list the WAIT and REFUSED
	 * ones.
	 */
	@PostMapping("/queryWait")
	APIResult<APIPageList<SaasTenantUserPo>> queryWait(APIRequest request);

	@GetMapping("/get")
	APIResult<SaasTenantUserPo> get(String id);

	@PostMapping("/save")
	APIResult<Void> save(SaasTenantUserPo saasTenantUserPo);

	@PostMapping("/register")
	APIResult<Void> register(SaasTenantUserPo saasTenantUserPo);

	@PostMapping("/approve")
	APIResult<Void> approve(SaasTenantUserPo saasTenantUserPo);

	/**
	 * The tests call this without approveStatus and expect the users to become PASSED; ids may be
	 * sent comma-separated.
	 */
	@PostMapping("/approveBatch")
	APIResult<Void> approveBatch(String approveStatus, String[] ids);

	@PostMapping("/remove")
	APIResult<Void> remove(String[] ids);
}
