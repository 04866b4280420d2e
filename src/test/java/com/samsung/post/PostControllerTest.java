/*
 * Drives the post endpoints of board B1 end to end. Before each test admin creates B1, sorted by
 * title ascending with one classification, and two unlinked ATTACH_FILE rows, F1 and F2, go
 * straight into the table. Posts are then made through the API and checked in responses and
 * tables: file links and their reference types, reply numbering, the paged and filtered list,
 * notice labels and popups, hit counting, HTML cleaning, writer-or-admin checks, unlinking on
 * delete and recommend toggling.
 */
package com.samsung.post;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.samsung.ApiTest;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PostControllerTest extends ApiTest {

    /**
     * ISO yyyy-MM-dd date in the JVM's default zone, used for ranges that take in today.
     */
    private static final String TODAY = LocalDate.now().toString();

    @BeforeEach
    void insertBoard() throws Exception {
        // sortColumn POST_TITLE with ASC is why the paged list below returns A before B.
        call("admin", post("/boards"), "{'boardId':'B1','boardName':'Notice','sortColumn':'POST_TITLE','sortMethod':'ASC',"
                + "'classifications':[{'classificationName':'Event'}]}").andExpect(status().isOk());
        // F1 and F2 start with no REF_ID, so refs() stays empty until a post links them.
        jdbcTemplate.update("INSERT INTO ATTACH_FILE (FILE_ID, FILE_NAME) VALUES ('F1', 'a.pdf'), ('F2', 'b.png')");
    }

    private String insertPost(String user, String fields) throws Exception {
        // Jackson keeps the last of a repeated key, so fields may override hierarchyLevel, as the
        // replies do; the response body is the new post id.
        return call(user, post("/boards/B1/posts"), "{'boardId':'B1','hierarchyLevel':1," + fields + "}")
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    }

    private List<String> refs() {
        // Each linked file as fileId:refType:refId, ordered by file id; || is SQL string
        // concatenation.
        return jdbcTemplate.queryForList("SELECT FILE_ID || ':' || REF_TYPE || ':' || REF_ID FROM ATTACH_FILE"
                + " WHERE REF_ID IS NOT NULL ORDER BY FILE_ID", String.class);
    }

    @Test
    void insertLinksFilesAndNumbersReplies() throws Exception {
        String postId = insertPost("user1", "'postTitle':'T','attachments':[{'fileId':'F1'}],'imageAttachments':[{'fileId':'F2'}]");
        // Plain attachments are linked with the board id as reference type, images with the board
        // id plus _IMAGE, both to the new post.
        assertEquals(List.of("F1:B1:" + postId, "F2:B1_IMAGE:" + postId), refs());
        assertEquals("user1", jdbcTemplate.queryForObject("SELECT FIRST_REGR_ID FROM POST", String.class));
        String reply = "'hierarchyLevel':2,'upperPostId':'" + postId + "'";
        insertPost("user2", reply);
        insertPost("user1", reply);
        // Two replies to the same post, by different writers, get REPLY_SEQUENCE 1 and 2.
        assertEquals(List.of(1, 2), jdbcTemplate.queryForList("SELECT REPLY_SEQUENCE FROM POST WHERE UPPER_POST_ID = ?"
                + " ORDER BY REPLY_SEQUENCE", Integer.class, postId));
    }

    @Test
    void pagingListsTopLevelPostsWithReplies() throws Exception {
        String postId = insertPost("user1", "'postTitle':'B','imageAttachments':[{'fileId':'F2'}]");
        insertPost("user1", "'postTitle':'A'");
        insertPost("user2", "'postTitle':'Re','hierarchyLevel':2,'upperPostId':'" + postId + "'");
        String deleted = insertPost("user1", "'postTitle':'C'");
        call("user1", delete("/boards/B1/posts/" + deleted)).andExpect(status().isOk());
        // Four posts: B with an image, A, a reply to B, and C, since deleted. totalCount 2 leaves
        // out the reply and C; the reply appears only in B's replyPosts, and B's image sets
        // imageAttachExistsYn and defaultImageFileId.
        call("user1", get("/boards/B1/posts-with-paging"))
                .andExpect(jsonPath("$.totalCount").value(2))
                .andExpect(jsonPath("$.list[*].postTitle", contains("A", "B")))
                .andExpect(jsonPath("$.list[1].imageAttachExistsYn").value(true))
                .andExpect(jsonPath("$.list[1].defaultImageFileId").value("F2"))
                .andExpect(jsonPath("$.list[1].replyPosts[*].regrName", contains("user2")));
    }

    @Test
    void searchFiltersListAndCount() throws Exception {
        String classificationId = jdbcTemplate.queryForObject("SELECT CLASSIFICATION_ID FROM BOARD_CLASSIFICATION", String.class);
        insertPost("user1", "'postTitle':'apple','postDetail':'pear'");
        insertPost("user1", "'postTitle':'pear','postDetail':'plum','classificationId':'" + classificationId + "'");
        String url = "/boards/B1/posts-with-paging?";
        // pear is one post's title and the other's detail: postTitle and postDetail each find one
        // post, and with no condition both fields are searched, giving 2.
        call("user1", get(url + "searchCondition=postTitle&searchKeyword=pear"))
                .andExpect(jsonPath("$.totalCount").value(1)).andExpect(jsonPath("$.list[*].postTitle", contains("pear")));
        call("user1", get(url + "searchCondition=postDetail&searchKeyword=pear"))
                .andExpect(jsonPath("$.totalCount").value(1)).andExpect(jsonPath("$.list[*].postTitle", contains("apple")));
        call("user1", get(url + "searchKeyword=pear")).andExpect(jsonPath("$.totalCount").value(2));
        // Only the second post carries the classification.
        call("user1", get(url + "classificationId=" + classificationId))
                .andExpect(jsonPath("$.list[*].postTitle", contains("pear")));
        // Both posts were made today, so a range of today alone counts both and a range in 2000
        // counts none.
        call("user1", get(url + "startDate=" + TODAY + "&endDate=" + TODAY)).andExpect(jsonPath("$.totalCount").value(2));
        call("user1", get(url + "startDate=2000-01-01&endDate=2000-12-31")).andExpect(jsonPath("$.totalCount").value(0));
    }

    @Test
    void noticeLabelPostsAreThoseOfToday() throws Exception {
        // The label range of 'now' covers today; that of 'past' lies wholly before it, so only
        // 'now' is listed.
        insertPost("user1", "'postTitle':'now','noticeLabelUsed':true,'noticeLabelStartDate':'" + TODAY
                + "','noticeLabelEndDate':'" + TODAY + "'");
        insertPost("user1", "'postTitle':'past','noticeLabelUsed':true,'noticeLabelStartDate':'2000-01-01',"
                + "'noticeLabelEndDate':'2000-12-31'");
        call("user1", get("/boards/B1/notice-label-posts")).andExpect(jsonPath("$[*].postTitle", contains("now")));
    }

    @Test
    void getPostCountsHitsOncePerUserAndSanitizes() throws Exception {
        // \' becomes \" after ApiTest swaps quotes, giving the link escaped JSON quotes; the
        // detail mixes kept markup with a script and an onclick handler.
        String postId = insertPost("user1", "'postDetail':'<b>x</b><script>alert(1)</script>"
                + "<a href=\\'https://example.com\\' onclick=\\'steal()\\'>link</a>','attachments':[{'fileId':'F1'}]}");
        call("user1", get("/boards/B1/posts/" + postId));
        call("user2", get("/boards/B1/posts/" + postId));
        // Three views by two users give hitCount 2, so a repeat view by the same user is not
        // counted; the answer keeps the bold tag and the href but drops the script and onclick.
        call("user1", get("/boards/B1/posts/" + postId))
                .andExpect(jsonPath("$.hitCount").value(2))
                .andExpect(jsonPath("$.boardInfo.boardName").value("Notice"))
                .andExpect(jsonPath("$.classifications[*].classificationName", contains("Event")))
                .andExpect(jsonPath("$.attachments[*].fileName", contains("a.pdf")))
                .andExpect(jsonPath("$.recommendYn").value("N"))
                .andExpect(jsonPath("$.postDetail", containsString("<b>x</b>")))
                .andExpect(jsonPath("$.postDetail", containsString("href=\"https://example.com\"")))
                .andExpect(jsonPath("$.postDetail", not(containsString("script"))))
                .andExpect(jsonPath("$.postDetail", not(containsString("onclick"))));
    }

    @Test
    void onlyWriterOrAdminUpdates() throws Exception {
        String postId = insertPost("user1", "'postTitle':'T','attachments':[{'fileId':'F1'}]");
        String body = "{'boardId':'B1','postId':'" + postId + "','postTitle':'NEW','attachments':[{'fileId':'F2'}]}";
        // user2's refused update changes neither the title nor the links; admin's update then
        // retitles and swaps F1 for F2.
        call("user2", put("/boards/B1/posts/" + postId), body).andExpect(status().isForbidden());
        assertEquals("T", jdbcTemplate.queryForObject("SELECT POST_TITLE FROM POST", String.class));
        assertEquals(List.of("F1:B1:" + postId), refs());
        call("admin", put("/boards/B1/posts/" + postId), body).andExpect(status().isOk());
        assertEquals("NEW", jdbcTemplate.queryForObject("SELECT POST_TITLE FROM POST", String.class));
        assertEquals(List.of("F2:B1:" + postId), refs());
    }

    @Test
    void onlyWriterOrAdminDeletesAndFilesAreUnlinked() throws Exception {
        String postId = insertPost("user1", "'attachments':[{'fileId':'F1'}],'imageAttachments':[{'fileId':'F2'}]");
        // The refused delete leaves both links; the writer's delete clears them and only flags the
        // row DELETED.
        call("user2", delete("/boards/B1/posts/" + postId)).andExpect(status().isForbidden());
        assertEquals(2, refs().size());
        call("user1", delete("/boards/B1/posts/" + postId)).andExpect(status().isOk());
        assertEquals(List.of(), refs());
        assertEquals(true, jdbcTemplate.queryForObject("SELECT DELETED FROM POST", Boolean.class));
    }

    @Test
    void recommendToggles() throws Exception {
        String postId = insertPost("user1", "'postTitle':'T'");
        String url = "/boards/B1/posts-recommend/" + postId;
        // user2 recommends (Y, count 1), user1 recommends (2), user1 again withdraws (N, 1);
        // user2's later read still shows Y, so recommendYn is per signed-in user.
        call("user2", post(url)).andExpect(jsonPath("$.recommendYn").value("Y"));
        call("user1", post(url)).andExpect(jsonPath("$.totalRecommendCount").value(2));
        call("user1", post(url)).andExpect(jsonPath("$.recommendYn").value("N"))
                .andExpect(jsonPath("$.totalRecommendCount").value(1));
        call("user2", get("/boards/B1/posts/" + postId))
                .andExpect(jsonPath("$.recommendYn").value("Y")).andExpect(jsonPath("$.recommendCount").value(1));
    }

    @Test
    void noticePopupShowsTodaysNoticesWithTheUsersCheck() throws Exception {
        // 'now' runs from today to a far date; 'later' starts in the future, so only 'now' is
        // shown.
        insertPost("user1", "'postTitle':'now','noticePopupUsed':true,'noticePopupStartDate':'" + TODAY
                + "','noticePopupEndDate':'2999-12-31'");
        insertPost("user1", "'postTitle':'later','noticePopupUsed':true,'noticePopupStartDate':'2999-01-01',"
                + "'noticePopupEndDate':'2999-12-31'");
        call("user2", get("/notice-popup-posts"))
                .andExpect(jsonPath("$[*].postTitle", contains("now"))).andExpect(jsonPath("$[0].noticeChecked").value(false));
        // Deleting the board hides its notices from the popup list although the post itself was
        // not deleted.
        call("user1", delete("/boards/B1")).andExpect(status().isOk());
        call("user2", get("/notice-popup-posts")).andExpect(jsonPath("$", hasSize(0)));
    }

    @Test
    void checkNoticeRecordsTheSignedInUserOnce() throws Exception {
        String postId = insertPost("user1", "'noticePopupUsed':true,'noticePopupStartDate':'" + TODAY
                + "','noticePopupEndDate':'" + TODAY + "'");
        // The userId parameter has no effect: both calls come from user2, and NOTICE_CHECK ends
        // with a single user2 row, so the check is recorded once for the signed-in user.
        call("user2", post("/check-notice?postId=" + postId + "&userId=user1")).andExpect(status().isOk());
        call("user2", post("/check-notice?postId=" + postId + "&userId=user2")).andExpect(status().isOk());
        assertEquals(List.of("user2"), jdbcTemplate.queryForList("SELECT USER_ID FROM NOTICE_CHECK", String.class));
        // noticeChecked is per signed-in user.
        call("user2", get("/notice-popup-posts")).andExpect(jsonPath("$[0].noticeChecked").value(true));
        call("user1", get("/notice-popup-posts")).andExpect(jsonPath("$[0].noticeChecked").value(false));
    }
}
