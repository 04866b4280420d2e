/*
 * Exercises the comment endpoints under a single post: before each test, board B1 and one
 * top-level post are created through the API and url is pointed at that post. Cases cover id
 * assignment, nested listing with vote counts, writer-or-admin checks on update and delete, and
 * replacing or withdrawing a vote.
 */
package com.samsung.post;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.samsung.ApiTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommentTest extends ApiTest {

    private String url;

    @BeforeEach
    void insertPost() throws Exception {
        call("user1", post("/boards"), "{'boardId':'B1','boardName':'Free'}").andExpect(status().isOk());
        // The post insert answers with the new post id as the plain response body.
        String postId = call("user1", post("/boards/B1/posts"), "{'boardId':'B1','hierarchyLevel':1}")
                .andReturn().getResponse().getContentAsString();
        url = "/boards/B1/posts/" + postId;
    }

    private String insertComment(String user, String fields) throws Exception {
        // commentId SENT goes in so a test can show the server sets its own id.
        call(user, post(url + "/comments"), "{'commentId':'SENT'," + fields + "}").andExpect(status().isOk());
        // The response is not used; the id is read from this writer's newest row.
        return jdbcTemplate.queryForObject("SELECT COMMENT_ID FROM POST_COMMENT WHERE FIRST_REGR_ID = ?"
                + " ORDER BY FIRST_REG_DATETIME DESC LIMIT 1", String.class, user);
    }

    private String detail() {
        // No WHERE clause, so exactly one comment row must exist; queryForObject throws on none or
        // several.
        return jdbcTemplate.queryForObject("SELECT COMMENT_DETAIL FROM POST_COMMENT", String.class);
    }

    @Test
    void insertGivesNewIdAndWriter() throws Exception {
        assertNotEquals("SENT", insertComment("user2", "'commentDetail':'hi'"));
        assertEquals("hi", detail());
    }

    @Test
    void listNestsRepliesWithVoteCounts() throws Exception {
        String commentId = insertComment("user1", "'commentDetail':'top'");
        insertComment("user2", "'commentDetail':'reply','upperCommentId':'" + commentId + "'");
        // user2's agree makes the top comment's agreeCount 1 below.
        call("user2", post(url + "/comment-consent/" + commentId), "{'checked':true,'consentType':'AGREE'}");
        // Only the top comment is at the top level; the reply sits in its replyComments, and
        // regrName holds each writer's id.
        call("user1", get(url + "/comments"))
                .andExpect(jsonPath("$[*].commentDetail", contains("top")))
                .andExpect(jsonPath("$[0].agreeCount").value(1))
                .andExpect(jsonPath("$[0].regrName").value("user1"))
                .andExpect(jsonPath("$[0].replyComments[*].commentDetail", contains("reply")))
                .andExpect(jsonPath("$[0].replyComments[0].regrName").value("user2"));
    }

    @Test
    void onlyWriterOrAdminUpdates() throws Exception {
        String commentId = insertComment("user1", "'commentDetail':'old'");
        // user2 is not the writer, so it gets 403 and the text stays; admin holds SYSTEM_ADMIN and
        // may edit it.
        call("user2", put(url + "/comments/" + commentId), "{'commentDetail':'new'}").andExpect(status().isForbidden());
        assertEquals("old", detail());
        call("admin", put(url + "/comments/" + commentId), "{'commentDetail':'new'}").andExpect(status().isOk());
        assertEquals("new", detail());
    }

    @Test
    void onlyWriterOrAdminDeletes() throws Exception {
        String commentId = insertComment("user1", "'commentDetail':'x'");
        // A refused delete leaves the comment listed; the writer's own delete removes it.
        call("user2", delete(url + "/comments/" + commentId)).andExpect(status().isForbidden());
        call("user1", get(url + "/comments")).andExpect(jsonPath("$", hasSize(1)));
        call("user1", delete(url + "/comments/" + commentId)).andExpect(status().isOk());
        call("user1", get(url + "/comments")).andExpect(jsonPath("$", hasSize(0)));
    }

    @Test
    void voteIsReplacedAndWithdrawn() throws Exception {
        String consent = url + "/comment-consent/" + insertComment("user1", "'commentDetail':'x'");
        // Counts as (agree, disagree): user2 agrees (1, 0); user1 agrees (2, 0); user1's DISAGREE
        // replaces its vote (1, 1); checked false withdraws it (1, 0).
        call("user2", post(consent), "{'checked':true,'consentType':'AGREE'}");
        call("user1", post(consent), "{'checked':true,'consentType':'AGREE'}")
                .andExpect(jsonPath("$.agreeCount").value(2)).andExpect(jsonPath("$.disagreeCount").value(0));
        call("user1", post(consent), "{'checked':true,'consentType':'DISAGREE'}")
                .andExpect(jsonPath("$.agreeCount").value(1)).andExpect(jsonPath("$.disagreeCount").value(1));
        call("user1", post(consent), "{'checked':false,'consentType':'DISAGREE'}")
                .andExpect(jsonPath("$.agreeCount").value(1)).andExpect(jsonPath("$.disagreeCount").value(0));
    }
}
