/*
 * Runs MyBatis mapped statements for boards, board classifications and board columns through one
 * injected SqlSession, naming each statement by its ID. Single-key methods wrap the key in an
 * immutable Map.of map. Inserts and updates pass the entity itself as the parameter object. The
 * paged list sends the same condition map to a page query and a count query, then combines both
 * results into a PagingResult.
 */
package com.samsung.board.dao;

import com.samsung.authentication.Account;
import com.samsung.board.dto.BoardPopupDto;
import com.samsung.board.entity.Board;
import com.samsung.board.entity.BoardClassification;
import com.samsung.board.entity.BoardColumn;
import com.samsung.board.entity.BoardPaging;
import com.samsung.common.entity.SearchDto;
import com.samsung.core.entity.PagingResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

@Repository
public class BoardDao {

    private final SqlSession sqlSession;

    public BoardDao(
            final SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    public List<BoardPopupDto> getBoardListByPopup() {
        return sqlSession.selectList("selectBoardListByPopup");
    }

    public PagingResult<BoardPaging> getBoardPagingList(SearchDto searchDto) {
        // A mutable HashMap is used here, unlike the Map.of calls below, so null page or sort
        // values are still accepted.
        Map<String, Object> condition = new HashMap<>();
        condition.put("pageIndex", searchDto.getPageIndex());
        condition.put("pageSize", searchDto.getPageSize());
        condition.put("orderBy", searchDto.getOrderBy());
        List<BoardPaging> boards = sqlSession.selectList("selectBoardPagingList", condition);
        // Reuses the same condition map so the count matches the page query's criteria. If the
        // statement returned null, unboxing into int would throw NullPointerException.
        int totalCnt = sqlSession.selectOne("countBoard", condition);
        // Page index, size and unit come from the request and the total from the database.
        // pageUnit goes only to PagingResult, never to the queries.
        return new PagingResult<>(searchDto.getPageIndex(), totalCnt, searchDto.getPageSize(), searchDto.getPageUnit(),
                boards);
    }

    public Board getBoard(String boardId) {
        // Map.of throws NullPointerException on a null key or value, so this method and every
        // other Map.of call here need non-null arguments.
        return sqlSession.selectOne("selectBoard", Map.of("boardId", boardId));
    }

    public List<BoardClassification> getBoardClassificationList(String boardId) {
        return sqlSession.selectList("selectBoardClassificationList", Map.of("boardId", boardId));
    }

    public List<BoardColumn> getBoardColumnList(String boardId) {
        return sqlSession.selectList("selectBoardColumnList", Map.of("boardId", boardId));
    }

    public void insertBoard(Board board) {
        sqlSession.insert("insertBoard", board);
    }

    public void insertBoardClassification(BoardClassification boardClassification) {
        sqlSession.insert("insertBoardClassification", boardClassification);
    }

    public void insertBoardColumn(String boardId) {
        // Reads the current account when called and stores its user ID next to the board ID. A
        // null user ID would also make Map.of throw.
        sqlSession.insert("insertBoardColumn", Map.of("boardId", boardId, "userId", Account.currentAccount().getUserId()));
    }

    public void updateBoard(Board board) {
        sqlSession.update("updateBoard", board);
    }

    public void updateBoardClassification(BoardClassification boardClassification) {
        sqlSession.update("updateBoardClassification", boardClassification);
    }

    public void updateBoardColumn(BoardColumn boardColumn) {
        sqlSession.update("updateBoardColumn", boardColumn);
    }

    public void deleteBoard(String boardId) {
        // Runs through SqlSession.update rather than delete. Its effect on the row is set entirely
        // by the deleteBoard mapped statement.
        sqlSession.update("deleteBoard", Map.of("boardId", boardId));
    }

    public void deleteBoardClassification(String classificationId) {
        sqlSession.update("deleteBoardClassification", Map.of("classificationId", classificationId));
    }
}
