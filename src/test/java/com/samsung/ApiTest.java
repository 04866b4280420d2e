/*
 * Gives the web tests one entry point. MockMvc calls run on the test thread through the real
 * filter chain and controllers, so their database writes join the test's transaction, and
 * JdbcTemplate can seed and check tables before the rollback.
 */
package com.samsung;

import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs requests through the whole application as a signed-in user; each test's rows are rolled back.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
public abstract class ApiTest {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    protected ResultActions call(String user, MockHttpServletRequestBuilder request) throws Exception {
        // The tests sign in with this one password for every user; ApplicationTest expects 401 for
        // a wrong one.
        return mockMvc.perform(request.with(httpBasic(user, "password")));
    }

    protected ResultActions call(String user, MockHttpServletRequestBuilder request, String json) throws Exception {
        // Swaps each single quote for a double, so {'a':'b'} is sent as {"a":"b"}; a \' in a test
        // string becomes an escaped quote inside a JSON value.
        return call(user, request.contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')));
    }
}
