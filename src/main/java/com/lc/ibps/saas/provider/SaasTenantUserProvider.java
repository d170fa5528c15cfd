/*
 * Spring service that serves tenant-user management calls: listing approved users, listing users
 * still awaiting approval, fetching one user, and saving, registering, approving or deleting
 * users. Reads go straight to SaasTenantUserRepository, while writes use a SaasTenantUser domain
 * object that the repository builds, either from the submitted PO or empty for id-based batch
 * work. Every method follows the same envelope pattern: it creates an APIResult, fills data and a
 * success message, and on any exception records the ERROR_SAAS_TENANT code and text instead of
 * throwing.
 */
package com.lc.ibps.saas.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.saas.constants.TenantApproveStatus;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.saas.api.ISaasTenantUserService;
import com.lc.ibps.saas.domain.SaasTenantUser;
import com.lc.ibps.saas.persistence.entity.SaasTenantUserPo;
import com.lc.ibps.saas.repository.SaasTenantUserRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
* 租户用户管理 提供者实现类
*/
@Api(tags = "租户用户管理", value = "租户用户管理")
@Service
public class SaasTenantUserProvider extends GenericProvider implements ISaasTenantUserService {

		
	/**
	 * Single shared repository, used both for queries and as the factory for SaasTenantUser domain
	 * objects in every write method.
	 */
	@Resource
	private SaasTenantUserRepository saasTenantUserRepository;

	@ApiOperation(value = "查询租户用户列表", notes = "查询租户用户列表")
	@Override
	public APIResult<APIPageList<SaasTenantUserPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantUserPo>> result = new APIResult<APIPageList<SaasTenantUserPo>>();
		try{
			// Builds the base filter from the caller's request, covering paging, sorting and any
			// conditions the caller supplied.
			QueryFilter queryFilter = getQueryFilter(request);
			// The status condition is appended after the caller's filters, so this endpoint only
			// ever returns records whose STATUS_ equals PASSED.
			queryFilter.addFilter("STATUS_", TenantApproveStatus.PASSED.getValue(), QueryOP.EQUAL);
			List<SaasTenantUserPo> list = saasTenantUserRepository.query(queryFilter);
			// The raw list is wrapped with paging information taken from the query, so the client
			// receives a page, not just rows.
			APIPageList<SaasTenantUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
			result.setMessage("租户用户列表查询成功");
		}catch(Exception e){
			// Failures are reported inside the result rather than thrown, so callers must inspect
			// the result state to detect an error.
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "查询待审核租户用户列表", notes = "查询待审核租户用户列表")
	@Override
	public APIResult<APIPageList<SaasTenantUserPo>> queryWait(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SaasTenantUserPo>> result = new APIResult<APIPageList<SaasTenantUserPo>>();
		try{
			QueryFilter queryFilter = getQueryFilter(request);
			// Mirror of query: the same request filters, but with the PASSED value excluded, so
			// records shown here are exactly those that query filters out on status.
			queryFilter.addFilter("STATUS_", TenantApproveStatus.PASSED.getValue(), QueryOP.NOTIN);
			List<SaasTenantUserPo> list = saasTenantUserRepository.query(queryFilter);
			APIPageList<SaasTenantUserPo> pageList = getAPIPageList(list);
			result.setData(pageList);
			result.setMessage("租户用户列表查询成功");
		}catch(Exception e){
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
	
	
	
	@ApiOperation(value = "获取租户用户信息", notes = "获取租户用户信息")	
	@Override
	public APIResult<SaasTenantUserPo> get(@ApiParam(name = "id", value = "id", required = true) @RequestParam(required = true)String id) {
		APIResult<SaasTenantUserPo> result = new APIResult<SaasTenantUserPo>();
		try {
			// The repository's result is passed through unchanged, and the success message is set
			// whatever the lookup returned.
			SaasTenantUserPo po = saasTenantUserRepository.get(id);
			result.setData(po);
			result.setMessage("租户查询成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	
	@ApiOperation(value = "保存租户用户", notes = "保存租户用户", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })	
	@Override
	public APIResult<Void> save(@ApiParam(name = "saasTenantUserPo", value = "租户用户po",required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
		APIResult<Void> result=new APIResult<Void>();
		try {
			// The domain object wraps the submitted PO, and its save carries out the persistence,
			// so this method adds nothing beyond the success message and error mapping.
			SaasTenantUser saasTenantUser=saasTenantUserRepository.newInstance(saasTenantUserPo);
			saasTenantUser.save();
			result.setMessage("租户用户保存成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "租户用户注册", notes = "租户用户注册", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })	
	@Override
	public APIResult<Void> register(@ApiParam(name = "saasTenantUserPo", value = "租户用户po",required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
		APIResult<Void> result=new APIResult<Void>();
		try {
			SaasTenantUser saasTenantUser=saasTenantUserRepository.newInstance(saasTenantUserPo);
			// Same flow as save, but calls register on the domain object, and it also reports the
			// save success message.
			saasTenantUser.register();
			result.setMessage("租户用户保存成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "审核租户用户", notes = "审核租户用户", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })	
	@Override
	public APIResult<Void> approve(@ApiParam(name = "saasTenantUserPo", value = "租户用户po", required = true) @RequestBody(required = true) SaasTenantUserPo saasTenantUserPo) {
		APIResult<Void> result=new APIResult<Void>();
		try {
			SaasTenantUser saasTenantUser=saasTenantUserRepository.newInstance(saasTenantUserPo);
			// Approval logic for the single user described by the PO lives in doApprove; this
			// method only maps its outcome into the result.
			saasTenantUser.doApprove();
			result.setMessage("租户用户审核成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "批量审核租户用户", notes = "批量审核租户用户{PASSED:通过,REFUSED:拒绝}", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })
	@Override
	public APIResult<Void> approveBatch(@ApiParam(name = "租户用户审核状态", value = "租户用户审核状态", required = false, defaultValue = "PASSED") @RequestParam(name="approveStatus", required = false, defaultValue = "PASSED") String approveStatus,
			@ApiParam(name = "租户用户ID数组", value = "租户用户ID数组", required = true) @RequestParam(name="ids", required = true)String[] ids) {
		APIResult<Void> result=new APIResult<Void>();
		try {
			// No PO is supplied because the batch works purely from ids; approveStatus falls back
			// to "PASSED" when the request omits it, so for example calling with only ids=a,b
			// passes ("PASSED", [a, b]) to doApproveBatch.
			SaasTenantUser saasTenantUser=saasTenantUserRepository.newInstance();
			saasTenantUser.doApproveBatch( approveStatus, ids);
			result.setMessage("批量租户用户审核成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
	
	@ApiOperation(value = "删除租户用户", notes = "删除租户用户", extensions = { @Extension(properties = { @ExtensionProperty(name = "submitCtrl", value = "Y") }) })	
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids) {
		APIResult<Void> result=new APIResult<Void>();
		try {
			SaasTenantUser saasTenantUser=saasTenantUserRepository.newInstance();
			// Deletion is delegated to the empty domain object by id array; the success message is
			// set only if deleteByIds completes without throwing.
			saasTenantUser.deleteByIds(ids);
			result.setMessage("租户用户删除成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}
}
