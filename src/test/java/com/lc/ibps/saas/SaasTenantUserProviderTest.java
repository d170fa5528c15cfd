/*
 * Exercises every route of /saas/tenant/user over HTTP and tells users apart by the list they
 * appear in. query shows PASSED users, and queryWait shows WAIT and REFUSED ones. Rows written by
 * one test are not removed, so each test uses its own account, and the lists are filtered by it.
 */
package com.lc.ibps.saas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.Test;

class SaasTenantUserProviderTest extends ProviderTestBase {
	private static final String URL = "/saas/tenant/user/";

	private void save(String id, String account, String status) throws Exception {
		// The name is always N.
		ok(post(URL + "save", "{'id':'" + id + "','account':'" + account + "','name':'N','status':'" + status + "'}"));
	}

	/** query 或 queryWait 查出的该账号的用户 */
	private JsonNode list(String job, String account) throws Exception {
		// job picks the route, query or queryWait; the filter uses the column name ACCOUNT_.
		return ok(post(URL + job, "{'parameters':{'ACCOUNT_':'" + account + "'}}")).get("dataResult");
	}

	@Test
	void queryListsThePassedUsers() throws Exception {
		save("q1", "uq", "PASSED");
		save("q2", "uq", "WAIT");
		// The WAIT user q2 of the same account is left out.
		assertEquals(List.of("q1"), values(list("query", "uq"), "id"));
	}

	@Test
	void queryWaitListsTheWaitingAndRefusedUsers() throws Exception {
		save("w1", "uw", "PASSED");
		save("w2", "uw", "WAIT");
		save("w3", "uw", "REFUSED");
		assertEquals(List.of("w2", "w3"), values(list("queryWait", "uw"), "id"));
	}

	@Test
	void get() throws Exception {
		save("g1", "ug", "WAIT");
		assertEquals("ug", ok(get(URL + "get?id=g1")).get("account").asText());
	}

	@Test
	void saveCreatesThenUpdates() throws Exception {
		ok(post(URL + "save", "{'account':'us','status':'PASSED'}"));
		String id = list("query", "us").get(0).get("id").asText();
		save(id, "us", "REFUSED");
		// Changing the status to REFUSED moves the same id from query to queryWait.
		assertEquals(0, list("query", "us").size());
		assertEquals(List.of(id), values(list("queryWait", "us"), "id"));
	}

	@Test
	void registeredUserWaitsEvenWhenItsBodySaidPassed() throws Exception {
		// The body claims PASSED, but registration stores WAIT.
		ok(post(URL + "register", "{'account':'ur','name':'R','status':'PASSED'}"));
		assertEquals(0, list("query", "ur").size());
		assertEquals(List.of("WAIT"), values(list("queryWait", "ur"), "status"));
	}

	@Test
	void approveRefusesOrPasses() throws Exception {
		save("a1", "ua", "WAIT");
		// approve writes the status from the body to the user with that id.
		ok(post(URL + "approve", "{'id':'a1','status':'REFUSED'}"));
		assertEquals(List.of("REFUSED"), values(list("queryWait", "ua"), "status"));
		ok(post(URL + "approve", "{'id':'a1','status':'PASSED'}"));
		assertEquals(List.of("a1"), values(list("query", "ua"), "id"));
	}

	@Test
	void approveBatchPassesByDefault() throws Exception {
		save("b1", "ub", "WAIT");
		save("b2", "ub", "WAIT");
		// Without approveStatus, both users pass; the ids are comma-separated.
		ok(post(URL + "approveBatch?ids=b1,b2", ""));
		assertEquals(List.of("b1", "b2"), values(list("query", "ub"), "id"));
		ok(post(URL + "approveBatch?approveStatus=REFUSED&ids=b1", ""));
		// Refusing only b1 moves it back to queryWait and leaves b2 passed.
		assertEquals(List.of("b1"), values(list("queryWait", "ub"), "id"));
	}

	@Test
	void remove() throws Exception {
		save("r1", "ud", "WAIT");
		ok(post(URL + "remove?ids=r1", ""));
		assertTrue(ok(get(URL + "get?id=r1")).isNull());
	}
}
