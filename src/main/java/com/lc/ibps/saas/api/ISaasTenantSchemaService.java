/*
 * Declares the HTTP routes under /saas/tenant/schema for tenant schema records. These cover paged
 * queries, single reads, saves and deletes, and the creation or dropping of the database schema
 * behind a record. Every route answers with an APIResult wrapper written as the response body. The
 * remove, delete and dropSchema routes take their ids as an array.
 */
package com.lc.ibps.saas.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.saas.persistence.entity.SaasTenantSchemaPo;
import com.lc.ibps.saas.persistence.vo.SchemaBuilderVo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 租户空间管理 服务接口
 */
@RequestMapping("/saas/tenant/schema")
@ResponseBody
public interface ISaasTenantSchemaService {
	@PostMapping("/query")
	APIResult<APIPageList<SaasTenantSchemaPo>> query(APIRequest request);

	@PostMapping("/findTenantSchema")
	APIResult<List<SaasTenantSchemaPo>> findTenantSchema(APIRequest request);

	@GetMapping("/get")
	APIResult<SaasTenantSchemaPo> get(String id);

	@PostMapping("/save")
	APIResult<Void> save(SaasTenantSchemaPo saasTenantSchemaPo);

	/**
	 * The tests expect remove to drop the schema and then delete the record, while delete only
	 * removes the record.
	 */
	@PostMapping("/remove")
	APIResult<Void> remove(String[] ids);

	@PostMapping("/delete")
	APIResult<Void> delete(String[] ids);

	@PostMapping("/createSchema")
	APIResult<Void> createSchema(SchemaBuilderVo[] schemaBuilderVos);

	@PostMapping("/dropSchema")
	APIResult<Void> dropSchema(String[] ids);

	/**
	 * The path is spelled countByProvidrAndDsAlias, which differs from the method name, and
	 * callers must use the path as written.
	 */
	@GetMapping("/countByProvidrAndDsAlias")
	APIResult<Integer> countByProviderAndDsAlias(String providerId, String alias);
}
