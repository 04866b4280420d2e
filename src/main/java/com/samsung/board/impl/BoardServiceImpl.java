/*
 * Implements board management on top of BoardDao: reads go straight to the DAO, while insert and
 * update also maintain the board's classifications and columns inside a transaction. Insert writes
 * the board, gives each classification the board's id and a freshly generated id, then has the DAO
 * create the board's columns from the board id alone. Update reconciles classifications against
 * the stored list by id: new ones are inserted, known ones updated, and stored ones missing from
 * the request deleted. It then updates each submitted column.
 */
package com.samsung.board.impl;

import com.samsung.board.BoardService;
import com.samsung.board.dao.BoardDao;
import com.samsung.board.dto.BoardPopupDto;
import com.samsung.board.entity.Board;
import com.samsung.board.entity.BoardClassification;
import com.samsung.board.entity.BoardColumn;
import com.samsung.board.entity.BoardPaging;
import com.samsung.common.IdGenService;
import com.samsung.common.entity.SearchDto;
import com.samsung.core.entity.PagingResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BoardServiceImpl implements BoardService {

    private final BoardDao boardDao;
    private final IdGenService idGenService;

    public BoardServiceImpl(BoardDao boardDao, IdGenService idGenService) {
        this.boardDao = boardDao;
        this.idGenService = idGenService;
    }

    @Override
    public List<BoardPopupDto> getBoardListByPopup() {
        return boardDao.getBoardListByPopup();
    }

    @Override
    public PagingResult<BoardPaging> getBoardPagingList(SearchDto searchDto) {
        return boardDao.getBoardPagingList(searchDto);
    }

    @Override
    public Board getBoard(String boardId) {
        return boardDao.getBoard(boardId);
    }

    @Transactional
    @Override
    public void insertBoard(Board board) {
        // The classification and column steps below read board.getBoardId(), so the id must be set
        // once this call returns.
        boardDao.insertBoard(board);

        // getClassifications() must not be null here; an empty list goes straight to column
        // creation.
        if(!board.getClassifications().isEmpty()) {
            // 분류 관리
            for (BoardClassification boardClassification: board.getClassifications()) {
                boardClassification.setBoardId(board.getBoardId());
                boardClassification.setClassificationId(idGenService.getNextStringId());

                boardDao.insertBoardClassification(boardClassification);
            }
        }

        boardDao.insertBoardColumn(board.getBoardId());
    }

    @Transactional
    @Override
    public void updateBoard(Board board) {
        boardDao.updateBoard(board);

        // Stored ids are read before any insert below, so classifications inserted in this call
        // never count as stale and are never deleted.
        List<BoardClassification> beforeClassifications = boardDao.getBoardClassificationList(board.getBoardId());
        List<String> beforeClassificationIdList = new ArrayList<>();
        List<String> currentClassificationIdList = new ArrayList<>();

        for (BoardClassification beforeClassification:beforeClassifications) {
            beforeClassificationIdList.add(beforeClassification.getClassificationId());
        }

        for (BoardClassification currentClassification:board.getClassifications()) {
            // New entries add their null or empty id here; these match no stored id, so they keep
            // no stored row alive.
            currentClassificationIdList.add(currentClassification.getClassificationId());
        }

        // 분류 관리
        for (BoardClassification classification : board.getClassifications()) {
            classification.setBoardId(board.getBoardId());

            // A missing or empty id is inserted as new. A non-empty id that is not among the stored
            // ones is skipped.
            if (classification.getClassificationId() == null || classification.getClassificationId().isEmpty()) {
                classification.setClassificationId(idGenService.getNextStringId());
                boardDao.insertBoardClassification(classification);
            } else if (beforeClassificationIdList.contains(classification.getClassificationId())) {
                boardDao.updateBoardClassification(classification);
            }
        }

        // Example: stored {A, B}, submitted {A, new}: A is updated, the new entry is inserted with
        // a generated id, and B is deleted here.
        for (String beforeClassificationId :beforeClassificationIdList) {
            if (!currentClassificationIdList.contains(beforeClassificationId)) {
                boardDao.deleteBoardClassification(beforeClassificationId);
            }
        }

        // 게시판 컬럼 관리
        for (BoardColumn boardColumn : board.getColumns()) {
            // Columns are only updated here; none are inserted or deleted, so every submitted
            // column should already exist.
            boardColumn.setBoardId(board.getBoardId());
            boardDao.updateBoardColumn(boardColumn);
        }
    }

    @Transactional
    @Override
    public void deleteBoard(String boardId) {
        // Only the board id goes to the DAO; this method makes no separate call for
        // classifications or columns.
        boardDao.deleteBoard(boardId);
    }
}
