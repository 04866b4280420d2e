/*
 * Checks application-wide behaviour: requests with no credentials or with a wrong password get 401
 * from the security chain, and the generated OpenAPI document lists a known operation summary and
 * the posts paging path.
 */
package com.samsung;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class ApplicationTest extends ApiTest {

    @Test
    void unsignedRequestIsRefused() throws Exception {
        mockMvc.perform(get("/boards-popup")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/boards-popup").with(httpBasic("user1", "wrong"))).andExpect(status().isUnauthorized());
    }

    @Test
    void apiDocsListOperations() throws Exception {
        // Both checks are plain substring matches on the raw JSON text of /v3/api-docs.
        call("user1", get("/v3/api-docs"))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("게시판 목록 조회(페이징)")))
                .andExpect(content().string(containsString("/boards/{boardId}/posts-with-paging")));
    }
}
