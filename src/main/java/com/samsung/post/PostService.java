/*
 * Declares the post-board operations the controller calls: notice popups and their read marks,
 * paged and notice-label post lists, post create, read, update and delete, post recommendation,
 * and comment create, read, update, delete and consent voting.
 */
package com.samsung.post;

import com.samsung.core.entity.PagingResult;
import com.samsung.post.dto.PostSearchDto;
import com.samsung.post.entity.Comment;
import com.samsung.post.entity.Post;
import com.samsung.post.entity.PostPaging;

import java.util.List;
import java.util.Map;

public interface PostService {
    List<PostPaging> getNoticePopupPostList();
    void saveNoticeChecked(String postId, String userId);

    PagingResult<PostPaging> getPostPagingList(PostSearchDto postSearchDto);

    List<PostPaging> getNoticeLabelPostList(String boardId);

    Post getPost(String postId);

    String insertPost(Post post);

    void updatePost(Post post);

    void deletePost(String boardId, String postId);

    /**
     * Returns a map rather than a typed result, so callers read its keys as the implementation
     * fills them.
     */
    Map<String, Object> setPostRecommend(String postId);

    List<Comment> getCommentList(String postId);

    void insertComment(Comment comment);

    void updateComment(Comment comment);

    void deleteComment(String postId, String commentId);

    /**
     * The condition map arrives with commentId and userId already put in by the controller.
     */
    Map<String, Object> setCommentConsent(Map<String, Object> consentCondition);
}
