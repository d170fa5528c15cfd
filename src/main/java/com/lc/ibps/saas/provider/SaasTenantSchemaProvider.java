/*
 * Exposes tenant schema management as a Spring service, where each endpoint makes one call on
 * SaasTenantSchemaRepository or on a SaasTenantSchema domain object that the repository builds. No
 * endpoint lets an exception escape; failures are written into the returned APIResult instead.
 * query lists schemas but leaves out the OAuth server's provider, and findTenantSchema builds
 * unsaved placeholder rows for the providers a tenant has no schema for. get reads on the default
 * data source with tenant filtering turned off, then restores both settings. The write endpoints
 * hand all real work to the domain object.
 */
package com.lc.ibps.saas.provider;

import cn.hutool.core.lang.Assert;

import com.google.common.collect.Lists;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.datasource.dynamic.DbContextHolder;
import com.lc.ibps.base.datasource.util.DbUtil;
import com.lc.ibps.base.db.tenant.spi.SpiTenantProviderService;
import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.framework.id.UniqueIdUtil;
import com.lc.ibps.base.saas.constants.TenantSchemaStatus;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.redis.config.AppConfig;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.saas.api.ISaasTenantSchemaService;
import com.lc.ibps.saas.domain.SaasTenantSchema;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;
import com.lc.ibps.saas.repository.SaasTenantSchemaRepository;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.Extension;
import io.swagger.annotations.ExtensionProperty;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 *
 * <pre>
 * 描述：租户空间管理 服务提供
 * </pre>
 */
@Api(tags = "租户空间管理", value = "租户空间管理")
@Service
public class SaasTenantSchemaProvider  extends GenericProvider implements ISaasTenantSchemaService {
	@Autowired
	protected AppConfig appConfig;
	/**
	 * Used for both reads and writes: it serves queries and lookups directly, and it also creates
	 * the SaasTenantSchema instances that the write endpoints act on.
	 */
	@Resource
	private SaasTenantSchemaRepository saasTenantSchemaRepository;

	@ApiOperation(value = "查询租户空间列表", notes = "查询租户空间列表")
	@Override
	public APIResult<APIPageList<SaasTenantSchemaPo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody APIRequest request) {
		APIResult<APIPageList<SaasTenantSchemaPo>> result = new APIResult<APIPageList<SaasTenantSchemaPo>>();
		try {
			QueryFilter queryFilter = this.getQueryFilter(request);
			// 排除掉系统空间
			String oauthProviderId = AppUtil.getProperty("app.oauth2server.id", "ibps-oauthserver-provider");
			// If the property is unset, the provider id falls back to "ibps-oauthserver-provider".
			// Rows whose PROVIDER_ID_ equals that value never appear in the page, whatever filters
			// the request carries.
			queryFilter.addFilter("PROVIDER_ID_", oauthProviderId, QueryOP.NOT_EQUAL);
			List<SaasTenantSchemaPo> list = saasTenantSchemaRepository.query(queryFilter);
			APIPageList<SaasTenantSchemaPo> pageList = this.getAPIPageList(list);
			result.setData(pageList);
			result.setMessage("租户空间列表查询成功");
		} catch (Exception e) {
			// The exception is absorbed and turned into the ERROR_SAAS_TENANT code and text on the
			// result, so the caller must check the result state rather than catch anything. Every
			// endpoint below follows the same pattern.
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	/**
	 * 查询全部的空间借口。该接口和query不同，其不分页
	 */
	@ApiOperation(value = "查询租户空间列表-不分页", notes = "查询租户空间列表-不分页")
	@Override
	public APIResult<List<SaasTenantSchemaPo>> findTenantSchema(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody APIRequest request) {
		APIResult<List<SaasTenantSchemaPo>> result = new APIResult<List<SaasTenantSchemaPo>>();
		try {

			String tenantId = RequestUtil.getString(request, "tenantId");
			// A blank tenantId throws here, and the catch below turns it into an error result with
			// no data.
			Assert.notBlank(tenantId,"The paramter 'tenantId' is null!");
			List<SaasTenantSchemaPo> data = Lists.newArrayList();
			// 1. 读取所有的providerId
			SpiTenantProviderService spiTenantProviderService = TenantUtil.SpiTenantProviderUtil.load();
			// Each provider is a map whose "providerId" entry is the only value read below. If the
			// list is null or empty, the endpoint returns an empty list and still reports success.
			List<Map<String,String>> providers = spiTenantProviderService.loadProviders();
			if (BeanUtils.isNotEmpty(providers)) {
				// 2. 逐个查询出对应的providerId+租户id是否存在
				for (Map<String,String> provider : providers ) {
					String providerId = provider.get("providerId");
					// Providers that already have a schema for this tenant are skipped, so the
					// result lists only the missing ones. For example, with providers A, B and C
					// and an existing schema for A, two entries come back, for B and C.
					boolean has = this.saasTenantSchemaRepository.has(tenantId, providerId);
					if (has){
						continue;
					}
					// These placeholders are never saved. Each call gives them fresh ids, sets
					// dsAlias to the literal "Unknown" and sets status to WAIT, so their ids do
					// not stay the same between calls.
					SaasTenantSchemaPo po = new SaasTenantSchemaPo();
					po.setId(UniqueIdUtil.getId());
					po.setTenantId(tenantId);
					po.setProviderId(providerId);
					po.setDsAlias("Unknown");
					po.setSchemaStatus(TenantSchemaStatus.WAIT.getValue());
					data.add(po);
				}
			}

			result.setData(data);
			result.setMessage("租户空间列表查询成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户空间信息", notes = "获取租户空间信息")
	@Override
	public APIResult<SaasTenantSchemaPo> get(@ApiParam(name = "id", value = "id", required = true) @RequestParam(required = true) String id) {
		APIResult<SaasTenantSchemaPo> result = new APIResult<SaasTenantSchemaPo>();
		try {
			// Tenant filtering is turned off and the default data source selected before the
			// lookup, so the read does not run on the current tenant's data source.
			TenantContext.ignore();
			DbContextHolder.setDefaultDataSource();
			SaasTenantSchemaPo po = saasTenantSchemaRepository.get(id);
			result.setData(po);
			result.setMessage("租户空间查询成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		} finally {
			// This runs even when the lookup throws. It switches back to the tenant's data source
			// alias with the current database type, then restores tenant filtering. If this
			// finally block were removed, the thread would stay on the default source with
			// filtering off.
			DbContextHolder.setDataSource(TenantContext.getTenantDsAlias(), DbUtil.getCurDBtype());
			TenantContext.clearIgnore();
		}
		return result;
	}

	/**
	 * 保存租户空间
	 */
	@ApiOperation(value = "保存租户空间", notes = "保存租户空间", extensions = @Extension(properties  = {@ExtensionProperty(name = "submitCtrl", value = "Y")} ))
	@Override
	public APIResult<Void> save(@ApiParam(name = "saasTenantSchemaPo", value = "租户空间po", required = true) @RequestBody SaasTenantSchemaPo saasTenantSchemaPo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// newInstance wraps the incoming po in a domain object, and that object's save does
			// the persisting.
			SaasTenantSchema saasTenantSchema = this.saasTenantSchemaRepository.newInstance(saasTenantSchemaPo);
			saasTenantSchema.save();
			result.setMessage("租户空间保存成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties  = {@ExtensionProperty(name = "submitCtrl", value = "Y")} ))
	@Override
	public APIResult<Void> remove(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids){
		APIResult<Void> result = new APIResult<Void>();
		try {
			SaasTenantSchema saasTenantSchema = this.saasTenantSchemaRepository.newInstance();
			// This calls removeByIds, while delete below calls deleteByIds on a fresh instance.
			// Both endpoints return the same message, so the two are only told apart by which
			// domain method runs.
			saasTenantSchema.removeByIds(ids);
			result.setMessage("租户空间删除成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}


	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties  = {@ExtensionProperty(name = "submitCtrl", value = "Y")} ))
	@Override
	public APIResult<Void> delete(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids){
		APIResult<Void> result = new APIResult<Void>();
		try {
			SaasTenantSchema saasTenantSchema = this.saasTenantSchemaRepository.newInstance();
			// An empty ids array is passed straight through, and whatever deleteByIds does with it
			// decides the outcome.
			saasTenantSchema.deleteByIds(ids);
			result.setMessage("租户空间删除成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "创建租户空间", notes = "创建租户空间", extensions = @Extension(properties  = {@ExtensionProperty(name = "submitCtrl", value = "Y")} ))
	@Override
	public APIResult<Void> createSchema(@ApiParam(name = "schemaBuilderVos", value = "空间构建对象数组", required = true) @RequestBody SchemaBuilderVo[] schemaBuilderVos){
		APIResult<Void> result = new APIResult<Void>();
		try {
			SaasTenantSchema saasTenantSchema = this.saasTenantSchemaRepository.newInstance();
			// A success result only means saveAndCreate returned without throwing. The message
			// reports the creation as submitted, not as finished.
			saasTenantSchema.saveAndCreate(schemaBuilderVos);
			result.setMessage("租户空间创建已提交");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除租户空间", notes = "删除租户空间", extensions = @Extension(properties  = {@ExtensionProperty(name = "submitCtrl", value = "Y")} ))
	@Override
	public APIResult<Void> dropSchema(@ApiParam(name = "ids", value = "id数组", required = true) @RequestParam(required = true) String[] ids){
		APIResult<Void> result = new APIResult<Void>();
		try {
			SaasTenantSchema saasTenantSchema = this.saasTenantSchemaRepository.newInstance();
			// As with createSchema, success only means dropSchema returned. The message reports
			// the drop as submitted.
			saasTenantSchema.dropSchema(ids);
			result.setMessage("租户空间删除已提交");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "获取租户空间统计", notes = "获取租户空间统计")
	@Override
	public APIResult<Integer> countByProviderAndDsAlias(@ApiParam(name = "providerId", value = "providerId", required = true) @RequestParam(required = true) String providerId,
													   @ApiParam(name = "alias", value = "alias", required = true) @RequestParam(required = true) String alias){
		APIResult<Integer> result = new APIResult<Integer>();
		try {
			// Counts the schema records that match both the provider id and the data source alias.
			// A count of zero is still returned as a successful result.
			int count = saasTenantSchemaRepository.countByProviderAndDsAlias(providerId,alias);
			result.setData(count);
			result.setMessage("租户空间统计成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SAAS_TENANT.getCode(), StateEnum.ERROR_SAAS_TENANT.getText(), e);
		}
		return result;
	}



}
