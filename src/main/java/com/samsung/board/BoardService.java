/*
 * Declares the board operations the controller calls: a popup list, a paged list with search
 * settings, a lookup by ID, and insert, update and delete of a board.
 */
package com.samsung.board;

import com.samsung.board.dto.BoardPopupDto;
import com.samsung.board.entity.Board;
import com.samsung.board.entity.BoardPaging;
import com.samsung.common.entity.SearchDto;
import com.samsung.core.entity.PagingResult;

import java.util.List;

public interface BoardService {

    List<BoardPopupDto> getBoardListByPopup();

    PagingResult<BoardPaging> getBoardPagingList(SearchDto searchDto);

    Board getBoard(String boardId);

    void insertBoard(Board board);

    void updateBoard(Board board);

    void deleteBoard(String boardId);


}
