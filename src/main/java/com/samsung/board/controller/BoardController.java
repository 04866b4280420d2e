/*
 * Exposes board administration and notice-popup endpoints over REST, handing each request straight
 * to the board service or the post service and returning its result as the response body. The
 * controller adds to a request object in two places only. The resolved sort order is written into
 * the search object before paging. The path ID is written into the body before an update.
 * Notice-popup listing and checking go to the post service, not the board service.
 */
package com.samsung.board.controller;

import com.samsung.authentication.Account;
import com.samsung.board.BoardService;
import com.samsung.board.dto.BoardPopupDto;
import com.samsung.board.entity.Board;
import com.samsung.board.entity.BoardPaging;
import com.samsung.common.entity.SearchDto;
import com.samsung.core.entity.PagingResult;
import com.samsung.post.PostService;
import com.samsung.post.entity.PostPaging;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BoardController {

    private final BoardService boardService;
    private final PostService postService;

    public BoardController(
            final BoardService boardService,
            final PostService postService
    ) {
        this.boardService = boardService;
        this.postService = postService;
    }

    @Operation(summary = "공지사항 팝업 게시글 목록 조회(메인화면 용)")
    @GetMapping("/notice-popup-posts")
    public List<PostPaging> getNoticePopupPostList() {
        return postService.getNoticePopupPostList();
    }

    @Operation(summary = "공지사항 팝업 게시글 체크")
    @PostMapping("/check-notice")
    public void saveNoticeChecked(
            @Parameter(description = "게시글ID", required = true)
            @RequestParam String postId,
            @Parameter(description = "사용자ID", required = true)
            @RequestParam String userId
    ) {
        // The user ID handed to the post service is read from Account.currentAccount() at call
        // time, not taken from the userId request parameter.
        postService.saveNoticeChecked(postId, Account.currentAccount().getUserId());
    }



    @Operation(summary = "게시판 목록 조회(메뉴 관리 화면 게시판 팝업 선택용)")
    @GetMapping("/boards-popup")
    public List<BoardPopupDto> getBoardListByPopup() {
        return boardService.getBoardListByPopup();
    }



    @Operation(summary = "게시판 목록 조회(페이징)")
    @GetMapping("/boards-with-paging")
    public PagingResult<BoardPaging> getBoardPagingList(
            @Parameter(description = "정렬기준", required = true)
            @RequestParam(value = "orderBy", defaultValue = "BOARD_NAME") String orderBy,
            @ModelAttribute SearchDto searchDto) {
        // Copies the resolved orderBy into searchDto, the only object the service receives. It is
        // BOARD_NAME when the query omits the parameter.
        searchDto.setOrderBy(orderBy);
        return boardService.getBoardPagingList(searchDto);
    }

    @Operation(summary = "게시판 상세정보 조회")
    @GetMapping("/boards/{boardId}")
    public Board getBoard(
            @Parameter(description = "게시판 ID")
            @PathVariable String boardId) {
        return boardService.getBoard(boardId);
    }

    @Operation(summary = "게시판 등록")
    @PostMapping("/boards")
    public void insertBoard(
            @Parameter(description = "게시판 정보")
            @RequestBody Board board) {
        boardService.insertBoard(board);
    }

    @Operation(summary = "게시판 수정")
    @PutMapping("/boards/{boardId}")
    public void updateBoard(
            @Parameter(description = "게시판 ID")
            @PathVariable String boardId,
            @Parameter(description = "게시판 정보")
            @RequestBody Board board) {
        // The ID from the path overwrites any boardId in the JSON body, so the update is keyed by
        // the ID in the URL.
        board.setBoardId(boardId);
        boardService.updateBoard(board);
    }

    @Operation(summary = "게시판 삭제")
    @DeleteMapping("/boards/{boardId}")
    public void deleteBoard(
            @Parameter(description = "게시판 ID")
            @PathVariable String boardId) {
        // Only the ID reaches the service. What happens to the board's row is decided in the
        // layers below.
        boardService.deleteBoard(boardId);
    }
}
