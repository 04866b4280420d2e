/*
 * Exposes REST endpoints under /boards/{boardId} for posts and their comments, and hands each
 * request to PostService. Path variables are copied onto the search DTO, Comment or consent map
 * before the service call, so the service sees IDs from the URL rather than from the body. The
 * post detail HTML is passed through the HTML policy sanitizer on the way out, and comment votes
 * are tagged with the logged-in account's user ID.
 */
package com.samsung.post.controller;

import com.samsung.authentication.Account;
import com.samsung.common.security.SdlHtmlPolicy;
import com.samsung.core.entity.PagingResult;
import com.samsung.post.PostService;
import com.samsung.post.dto.PostSearchDto;
import com.samsung.post.entity.Comment;
import com.samsung.post.entity.Post;
import com.samsung.post.entity.PostPaging;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Every mapping below inherits the boardId path variable, though only some handlers bind it.
 */
@RestController
@RequestMapping("/boards/{boardId}")
public class PostController {
    /**
     * Injected through the constructor and shared by all handlers; the controller keeps no other
     * state.
     */
    private final PostService postService;

    public PostController(PostService postService) {
        this.postService = postService;
    }

    @Operation(summary = "게시글 목록 조회(페이징)")
    @GetMapping("/posts-with-paging")
    public PagingResult<PostPaging> getPostPagingList(@Parameter(description = "게시판 ID") @PathVariable String boardId,
                                                      @ModelAttribute PostSearchDto postSearchDto) {
        // Overwrites any boardId in the query string with the one from the path, so a search
        // cannot target another board by parameter.
        postSearchDto.setBoardId(boardId);
        return postService.getPostPagingList(postSearchDto);
    }

    @Operation(summary = "공지 라벨 게시글 목록 조회")
    @GetMapping("/notice-label-posts")
    public List<PostPaging> getNoticeLabelPostList(@Parameter(description = "게시판 ID") @PathVariable String boardId) {
        return postService.getNoticeLabelPostList(boardId);
    }

    @Operation(summary = "게시글 상세조회")
    @GetMapping("/posts/{postId}")
    public Post getPost(@Parameter(description = "게시글 ID") @PathVariable String postId) {
        // The service result is used directly, so a null Post here would fail on the next line.
        Post post = postService.getPost(postId);
        // Sanitizes the stored HTML body before returning it, so the client receives markup
        // filtered by the shared policy rather than the raw stored detail.
        post.setPostDetail(SdlHtmlPolicy.POLICY_DEFINITION.sanitize(post.getPostDetail()));
        return post;
    }

    @Operation(summary = "게시글 등록")
    @PostMapping("/posts")
    public String insertPost(@Parameter(description = "게시글 정보") @RequestBody Post post) {
        // Returns the service's string result, the value produced for the newly inserted post.
        return postService.insertPost(post);
    }

    @Operation(summary = "게시글 수정")
    @PutMapping("/posts/{postId}")
    public void updatePost(@Parameter(description = "게시글 정보") @RequestBody Post post) {
        // Only the request body is passed on; the postId and boardId path variables are not read,
        // so the Post in the body must carry its own ID.
        postService.updatePost(post);
    }

    @Operation(summary = "게시글 삭제")
    @DeleteMapping("/posts/{postId}")
    public void deletePost(@Parameter(description = "게시판 ID") @PathVariable String boardId,
                           @Parameter(description = "게시글 ID") @PathVariable String postId) {
        // Both path IDs are forwarded so the service can act with the board as well as the post.
        postService.deletePost(boardId, postId);
    }

    @Operation(summary = "게시글 추천")
    @PostMapping("/posts-recommend/{postId}")
    public Map<String, Object> setPostRecommend(@Parameter(description = "게시글 ID") @PathVariable String postId) {
        return postService.setPostRecommend(postId);
    }

    @Operation(summary = "댓글 목록 조회")
    @GetMapping("/posts/{postId}/comments")
    public List<Comment> getCommentList(@Parameter(description = "게시글 ID") @PathVariable String postId) {
        return postService.getCommentList(postId);
    }

    @Operation(summary = "댓글 등록")
    @PostMapping("/posts/{postId}/comments")
    public void insertComment(@Parameter(description = "게시글 ID") @PathVariable String postId,
                              @Parameter(description = "댓글 정보") @RequestBody Comment comment) {
        // The path's postId replaces any postId sent in the body, tying the new comment to the
        // URL's post.
        comment.setPostId(postId);
        postService.insertComment(comment);
    }

    @Operation(summary = "댓글 수정")
    @PutMapping("/posts/{postId}/comments/{commentId}")
    public void updateComment(@Parameter(description = "게시글 ID") @PathVariable String postId,
                              @Parameter(description = "댓글 ID") @PathVariable String commentId,
                              @Parameter(description = "댓글 정보") @RequestBody Comment comment) {
        // Path values overwrite the body, e.g. PUT /boards/b1/posts/p7/comments/c3 sends the
        // service a Comment with postId p7 and commentId c3 whatever the body held.
        comment.setPostId(postId);
        comment.setCommentId(commentId);
        postService.updateComment(comment);
    }

    @Operation(summary = "댓글 삭제")
    @DeleteMapping("/posts/{postId}/comments/{commentId}")
    public void deleteComment(@Parameter(description = "게시글 ID") @PathVariable String postId,
                              @Parameter(description = "댓글 ID") @PathVariable String commentId) {
        // Both IDs go to the service, which passes them to the DAO's delete statement.
        postService.deleteComment(postId, commentId);
    }

    @Operation(summary = "댓글 평가(추천/반대)")
    @PostMapping("/posts/{postId}/comment-consent/{commentId}")
    public Map<String, Object> setCommentConsent(@Parameter(description = "게시글 ID") @PathVariable String postId,
                                                 @Parameter(description = "댓글 ID") @PathVariable String commentId,
                                                 @Parameter(description = "댓글 동의여부 정보") @RequestBody Map<String, Object> consentCondition) {
        // The path commentId replaces any body value under that key; the postId path variable is
        // not added to the map.
        consentCondition.put("commentId", commentId);
        // The voter is always the current account, so a userId sent in the body is overwritten and
        // cannot be spoofed this way.
        consentCondition.put("userId", Account.currentAccount().getUserId());
        return postService.setCommentConsent(consentCondition);
    }
}
