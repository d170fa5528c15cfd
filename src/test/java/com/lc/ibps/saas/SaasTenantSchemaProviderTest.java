/*
 * Exercises every route of /saas/tenant/schema over HTTP. It checks the JSON answers and, through
 * a JdbcTemplate on the same database, whether schemas really exist. Rows written by one test are
 * not removed, so each test uses its own tenant and record ids, and the queries filter by tenant.
 */
package com.lc.ibps.saas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

class SaasTenantSchemaProviderTest extends ProviderTestBase {
	private static final String URL = "/saas/tenant/schema/";
	@Autowired
	private JdbcTemplate jdbcTemplate;

	private void save(String id, String tenantId, String providerId, String dsAlias) throws Exception {
		// Always saves with status WAIT; an existing id is overwritten.
		ok(post(URL + "save", "{'id':'" + id + "','tenantId':'" + tenantId + "','providerId':'" + providerId + "','dsAlias':'" + dsAlias + "','schemaStatus':'WAIT'}"));
	}

	private JsonNode query(String tenantId) throws Exception {
		// Filters on the column name TENANT_ID_ and returns the dataResult list of the first page.
		return ok(post(URL + "query", "{'parameters':{'TENANT_ID_':'" + tenantId + "'}}")).get("dataResult");
	}

	/** 为租户 tenantId 在 ibps-platform-provider 上建空间，返回记录 id */
	private String create(String tenantId) throws Exception {
		ok(post(URL + "createSchema", "[{'tenantId':'" + tenantId + "','providerId':'ibps-platform-provider','dsAlias':'dataSource_Default'}]"));
		// Takes the first row, so callers pass a tenant with no other record.
		return query(tenantId).get(0).get("id").asText();
	}

	private boolean schemaExists(String name) {
		// The names are stored upper-case, as schemaName builds them, so callers pass the
		// upper-case name.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = ?", Integer.class, name) == 1;
	}

	@Test
	void queryLeavesOutTheOAuthServersSpace() throws Exception {
		save("q1", "tq", "ibps-oauthserver-provider", "ds");
		save("q2", "tq", "ibps-platform-provider", "ds");
		// Only the platform record comes back; the OAuth server record of the same tenant is left
		// out.
		assertEquals(List.of("q2"), values(query("tq"), "id"));
	}

	@Test
	void findTenantSchemaListsTheProvidersTheTenantHasNoSpaceIn() throws Exception {
		save("f1", "tf", "ibps-platform-provider", "ds");
		// This route takes the parameter tenantId, not a column name.
		JsonNode list = ok(post(URL + "findTenantSchema", "{'parameters':{'tenantId':'tf'}}"));
		// The tenant has a record only for the platform provider, so the other two providers are
		// listed, each with alias Unknown and status WAIT.
		assertEquals(List.of("ibps-bpmn-provider", "ibps-oauthserver-provider"), values(list, "providerId"));
		assertEquals(List.of("Unknown", "Unknown"), values(list, "dsAlias"));
		assertEquals(List.of("WAIT", "WAIT"), values(list, "schemaStatus"));
	}

	@Test
	void findTenantSchemaWithABlankTenantIdIsAnError() throws Exception {
		JsonNode result = result(post(URL + "findTenantSchema", "{'parameters':{'tenantId':' '}}"));
		// A blank tenant id still gets HTTP 200; the error shows as state 6010001, with the
		// message as the cause.
		assertEquals(6010001, result.get("state").asInt());
		assertEquals("The paramter 'tenantId' is null!", result.get("cause").asText());
	}

	@Test
	void get() throws Exception {
		save("g1", "tg", "ibps-platform-provider", "ds");
		assertEquals("tg", ok(get(URL + "get?id=g1")).get("tenantId").asText());
	}

	@Test
	void saveCreatesThenUpdates() throws Exception {
		// No id is given, so a new one is created and then read back through the query.
		ok(post(URL + "save", "{'tenantId':'ts','providerId':'ibps-platform-provider','dsAlias':'ds'}"));
		String id = query("ts").get(0).get("id").asText();
		save(id, "ts", "ibps-platform-provider", "ds2");
		// A single ds2 value shows that the second save replaced the row instead of adding a
		// second one.
		assertEquals(List.of("ds2"), values(query("ts"), "dsAlias"));
	}

	@Test
	void removeDropsTheSchemaAndDeletesTheRecord() throws Exception {
		String id = create("tr");
		// The ids go as a request parameter, with an empty body.
		ok(post(URL + "remove?ids=" + id, ""));
		// The name IBPS_PLATFORM_PROVIDER_TR is built from the provider id and the tenant id tr.
		assertFalse(schemaExists("IBPS_PLATFORM_PROVIDER_TR"));
		// A missing record comes back as a null data field.
		assertTrue(ok(get(URL + "get?id=" + id)).isNull());
	}

	@Test
	void delete() throws Exception {
		save("d1", "td", "ibps-platform-provider", "ds");
		ok(post(URL + "delete?ids=d1", ""));
		assertTrue(ok(get(URL + "get?id=d1")).isNull());
	}

	@Test
	void createSchemaCreatesTheSchemaAndItsRecord() throws Exception {
		String id = create("tc");
		assertTrue(schemaExists("IBPS_PLATFORM_PROVIDER_TC"));
		JsonNode po = ok(get(URL + "get?id=" + id));
		// createSchema stores status CREATED and the alias given in the request.
		assertEquals("CREATED", po.get("schemaStatus").asText());
		assertEquals("dataSource_Default", po.get("dsAlias").asText());
	}

	@Test
	void dropSchemaDropsTheSchemaAndTheRecordWaits() throws Exception {
		String id = create("tx");
		ok(post(URL + "dropSchema?ids=" + id, ""));
		assertFalse(schemaExists("IBPS_PLATFORM_PROVIDER_TX"));
		// The record survives the drop, with status WAIT.
		assertEquals("WAIT", ok(get(URL + "get?id=" + id)).get("schemaStatus").asText());
	}

	@Test
	void countByProviderAndDsAlias() throws Exception {
		save("c1", "tc1", "count-provider", "dsc");
		save("c2", "tc2", "count-provider", "dsc");
		save("c3", "tc3", "count-provider", "other");
		// c3 has another alias, so only c1 and c2 count; the path uses the route's own spelling.
		assertEquals(2, ok(get(URL + "countByProvidrAndDsAlias?providerId=count-provider&alias=dsc")).asInt());
	}
}
