package com.samsung;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class ApplicationTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void unsignedRequestIsRefused() throws Exception {
        mockMvc.perform(get("/boards-popup")).andExpect(status().isUnauthorized());
        mockMvc.perform(get("/boards-popup").with(httpBasic("user1", "wrong"))).andExpect(status().isUnauthorized());
    }

    @Test
    void apiDocsListOperations() throws Exception {
        mockMvc.perform(get("/v3/api-docs").with(httpBasic("user1", "password")))
                .andExpect(status().isOk())
                .andExpect(content().string(containsString("게시판 목록 조회(페이징)")))
                .andExpect(content().string(containsString("/boards/{boardId}/posts-with-paging")));
    }
}
