/*
 * Drives the board endpoints through MockMvc and checks both the JSON answers and the BOARD,
 * BOARD_CLASSIFICATION, BOARD_COLUMN and POST tables. Every board is made through POST /boards by
 * insertBoard, so a break there fails each test; the cases cover the popup list, the paged list,
 * reading one board, id assignment on insert, the classification diff on update and soft delete.
 */
package com.samsung.board;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.samsung.ApiTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class BoardControllerTest extends ApiTest {

    /**
     * classifications is raw JSON object text placed inside the array brackets; an empty string
     * sends an empty list.
     */
    private void insertBoard(String boardId, String boardName, String classifications) throws Exception {
        call("user1", post("/boards"), "{'boardId':'" + boardId + "','boardName':'" + boardName
                + "','boardType':'NORMAL','classifications':[" + classifications + "]}").andExpect(status().isOk());
    }

    /**
     * Sorted by name so a whole list can be compared regardless of insert order.
     */
    private List<String> classificationNames(String boardId) {
        return jdbcTemplate.queryForList("SELECT CLASSIFICATION_NAME FROM BOARD_CLASSIFICATION WHERE BOARD_ID = ?"
                + " ORDER BY CLASSIFICATION_NAME", String.class, boardId);
    }

    @Test
    void popupListsBoardsNotDeleted() throws Exception {
        insertBoard("B1", "Notice", "");
        insertBoard("B2", "Free", "");
        // Expected in reverse insert order, B2 then B1.
        call("user1", get("/boards-popup"))
                .andExpect(jsonPath("$[*].boardId", contains("B2", "B1")))
                .andExpect(jsonPath("$[0].boardType").value("NORMAL"))
                .andExpect(jsonPath("$[0].firstRegDatetime", notNullValue()));
    }

    @Test
    void pagingCountsPostsAndPages() throws Exception {
        // Names C, A, B are given out of order; the expected first page A, B shows the default
        // order is by name.
        insertBoard("B1", "C", "");
        insertBoard("B2", "A", "");
        insertBoard("B3", "B", "");
        // One of B2's three posts is flagged deleted; postCount 2 below shows it is not counted.
        jdbcTemplate.update("INSERT INTO POST (POST_ID, BOARD_ID, DELETED) VALUES ('P1', 'B2', FALSE), "
                + "('P2', 'B2', FALSE), ('P3', 'B2', TRUE)");
        // Three boards at two per page: totalPageCount = (3 + 2 - 1) / 2 = 2, and the block's last
        // page is capped at that 2.
        call("user1", get("/boards-with-paging?pageIndex=1&pageSize=2"))
                .andExpect(jsonPath("$.totalCount").value(3))
                .andExpect(jsonPath("$.totalPageCount").value(2))
                .andExpect(jsonPath("$.firstPageNo").value(1))
                .andExpect(jsonPath("$.lastPageNo").value(2))
                .andExpect(jsonPath("$.list[*].boardName", contains("A", "B")))
                .andExpect(jsonPath("$.list[0].postCount").value(2))
                .andExpect(jsonPath("$.list[0].regDate", notNullValue()));
        // Ordered by id, page 2 holds only B3.
        call("user1", get("/boards-with-paging?pageIndex=2&pageSize=2&orderBy=BOARD_ID"))
                .andExpect(jsonPath("$.list[*].boardId", contains("B3")));
    }

    @Test
    void getBoardHasClassificationsAndColumnsInSequence() throws Exception {
        insertBoard("B1", "Notice", "{'classificationId':'','classificationName':'Event'}");
        // No columns were sent, yet four come back in sequence 1 to 4, so creating a board adds
        // them.
        call("user1", get("/boards/B1"))
                .andExpect(jsonPath("$.boardName").value("Notice"))
                .andExpect(jsonPath("$.classifications[*].classificationName", contains("Event")))
                .andExpect(jsonPath("$.columns[*].columnSequence", contains(1, 2, 3, 4)))
                .andExpect(jsonPath("$.columns[*].columnLabelCode",
                        contains("postTitle", "regrName", "regDate", "hitCount")));
    }

    @Test
    void insertReplacesClassificationIdsAndMarksTheWriter() throws Exception {
        // One classification sends id SENT and one sends none; both must get new, distinct ids.
        insertBoard("B1", "Notice", "{'classificationId':'SENT','classificationName':'A'},{'classificationName':'B'}");
        List<String> ids = jdbcTemplate.queryForList("SELECT CLASSIFICATION_ID FROM BOARD_CLASSIFICATION", String.class);
        assertEquals(2, ids.size());
        assertNotEquals("SENT", ids.get(0));
        assertNotEquals(ids.get(0), ids.get(1));
        // The writer comes from the signed-in user; the request body sends none.
        assertEquals("user1", jdbcTemplate.queryForObject("SELECT FIRST_REGR_ID FROM BOARD", String.class));
        assertEquals(4, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM BOARD_COLUMN WHERE BOARD_ID = 'B1'"
                + " AND FIRST_REGR_ID = 'user1'", Integer.class));
    }

    @Test
    void updateDiffsClassificationsAndUpdatesColumns() throws Exception {
        insertBoard("B1", "Notice", "{'classificationName':'A'},{'classificationName':'B'}");
        String idA = jdbcTemplate.queryForObject("SELECT CLASSIFICATION_ID FROM BOARD_CLASSIFICATION"
                + " WHERE CLASSIFICATION_NAME = 'A'", String.class);
        // user2 edits user1's board and is accepted. Sent: an existing id renamed to A2, a blank
        // id (C), an id matching no row (D), and no id at all (E).
        call("user2", put("/boards/B1"), "{'boardId':'B1','boardName':'Renamed','classifications':["
                + "{'classificationId':'" + idA + "','classificationName':'A2'},"
                + "{'classificationId':'','classificationName':'C'},"
                + "{'classificationId':'UNKNOWN','classificationName':'D'},{'classificationName':'E'}],"
                + "'columns':[{'columnSequence':2,'columnName':'Writer','used':false}]}").andExpect(status().isOk());
        // B was dropped for being left out, C and E were inserted, and D was neither inserted nor
        // kept.
        assertEquals(List.of("A2", "C", "E"), classificationNames("B1"));
        assertEquals("Renamed", jdbcTemplate.queryForObject("SELECT BOARD_NAME FROM BOARD", String.class));
        // Only column 2 was sent, with used false; the other three stay true.
        assertEquals(List.of(true, false, true, true), jdbcTemplate.queryForList(
                "SELECT USED FROM BOARD_COLUMN ORDER BY COLUMN_SEQUENCE", Boolean.class));
        assertEquals("user2", jdbcTemplate.queryForObject("SELECT LAST_UPDR_ID FROM BOARD_COLUMN"
                + " WHERE COLUMN_SEQUENCE = 2", String.class));
    }

    @Test
    void deletedBoardIsFlaggedButStillReadable() throws Exception {
        insertBoard("B1", "Notice", "");
        // Delete only flags the board: the popup drops it, while the paged list and a direct read
        // still return it with deleted true.
        call("user1", delete("/boards/B1")).andExpect(status().isOk());
        call("user1", get("/boards-popup")).andExpect(jsonPath("$", hasSize(0)));
        call("user1", get("/boards-with-paging")).andExpect(jsonPath("$.list[0].deleted").value(true));
        call("user1", get("/boards/B1")).andExpect(jsonPath("$.deleted").value(true));
    }
}
