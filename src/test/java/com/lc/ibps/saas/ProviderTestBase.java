/*
 * Base for the endpoint tests. It boots the whole application with MockMvc and turns responses
 * into Jackson trees. result checks only the HTTP status, because error states travel inside the
 * APIResult body. ok also requires state 200 and returns the data part. post lets tests write JSON
 * with single quotes, and values compares lists as sorted field values.
 */
package com.lc.ibps.saas;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

@SpringBootTest
@AutoConfigureMockMvc
abstract class ProviderTestBase {
	@Autowired
	private MockMvc mvc;
	private final ObjectMapper mapper = new ObjectMapper();

	/** 整个 APIResult */
	JsonNode result(MockHttpServletRequestBuilder request) throws Exception {
		// Reads the body as UTF-8 so that non-ASCII text in messages parses correctly.
		return mapper.readTree(mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	/** 成功的 APIResult 的 data */
	JsonNode ok(MockHttpServletRequestBuilder request) throws Exception {
		JsonNode result = result(request);
		// The whole result serves as the failure message, so a failed call shows its state and
		// cause.
		assertEquals(200, result.get("state").asInt(), result.toString());
		return result.get("data");
	}

	/** json 里的单引号当作双引号 */
	static MockHttpServletRequestBuilder post(String url, String json) {
		// Every apostrophe becomes a double quote, so a value sent this way cannot contain an
		// apostrophe.
		return MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"'));
	}

	static MockHttpServletRequestBuilder get(String url) {
		return MockMvcRequestBuilders.get(url);
	}

	/** 列表中每条记录的该字段，排好序 */
	static List<String> values(JsonNode list, String field) {
		// Sorting makes the assertions independent of row order; a record without the field throws
		// a NullPointerException.
		return StreamSupport.stream(list.spliterator(), false).map(node -> node.get(field).asText()).sorted().collect(Collectors.toList());
	}
}
