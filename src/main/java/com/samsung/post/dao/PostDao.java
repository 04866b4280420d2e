/*
 * Runs the MyBatis statements for posts, notice popups and read marks, hit and recommendation
 * records, using an injected SqlSession. Several methods add the current account's user ID to the
 * parameters themselves, so they depend on a logged-in request. The paging method mutates the
 * search DTO in place: it loads the board's sort settings, maps the search condition onto a field,
 * strips dashes from dates, then runs a list query and a count query with that same DTO.
 */
package com.samsung.post.dao;

import com.samsung.authentication.Account;
import com.samsung.board.entity.Board;
import com.samsung.core.entity.PagingResult;
import com.samsung.post.dto.PostSearchDto;
import com.samsung.post.entity.Post;
import com.samsung.post.entity.PostPaging;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

@Repository
public class PostDao {
    private final SqlSession sqlSession;

    public PostDao(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    /**
     * The user ID lets the query tailor the popup list to the current account.
     */
    public List<PostPaging> getNoticePopupPostList() {
        return sqlSession.selectList("selectNoticePopupPostList",
                Map.of("userId", Account.currentAccount().getUserId()));
    }

    public boolean getNoticeChecked(String postId, String userId) {
        // The result is unboxed to boolean, so the query must return a row; a null result would
        // throw.
        return sqlSession.selectOne("selectNoticeChecked",
                Map.of("postId", postId, "userId", userId));
    }

    public void insertNoticeChecked(String postId, String userId) {
        sqlSession.insert("insertNoticeChecked", Map.of("postId", postId, "userId", userId));
    }

    public PagingResult<PostPaging> getPostPagingList(PostSearchDto postSearchDto) {
        // The board's sort column and method come from the database, so the client cannot choose
        // the ordering; a missing board yields null and the next line throws.
        Board boardSortInfo = sqlSession.selectOne("selectSortInfo", Map.of("boardId", postSearchDto.getBoardId()));
        postSearchDto.setSortColumn(boardSortInfo.getSortColumn());
        postSearchDto.setSortMethod(boardSortInfo.getSortMethod());

        // A null searchCondition throws here; any value other than postTitle or postDetail, e.g.
        // all, puts the keyword into postKeyword.
        if (postSearchDto.getSearchCondition().equals("postTitle")) {
            postSearchDto.setPostTitle(postSearchDto.getSearchKeyword());
        } else if (postSearchDto.getSearchCondition().equals("postDetail")) {
            postSearchDto.setPostDetail(postSearchDto.getSearchKeyword());
        } else {
            postSearchDto.setPostKeyword(postSearchDto.getSearchKeyword());
        }

        // Only startDate is checked, so endDate must be set whenever startDate is; a value in
        // yyyy-MM-dd form becomes yyyyMMdd.
        if (postSearchDto.getStartDate() != null) {
            postSearchDto.setStartDate(postSearchDto.getStartDate().replace("-", ""));
            postSearchDto.setEndDate(postSearchDto.getEndDate().replace("-", ""));
        }

        // The list and the count read the same prepared DTO, so both use identical filters.
        List<PostPaging> postPagingList = sqlSession.selectList("selectPostPagingList", postSearchDto);
        int totalCnt = sqlSession.selectOne("countPost", postSearchDto);
        // PagingResult is built from the DTO's page index, size and unit plus the total count and
        // the current page's rows.
        return new PagingResult<>(postSearchDto.getPageIndex(), totalCnt, postSearchDto.getPageSize(),
                postSearchDto.getPageUnit(), postPagingList);
    }

    public List<PostPaging> getNoticeLabelPostList(String boardId) {
        return sqlSession.selectList("selectNoticeLabelPostList", Map.of("boardId", boardId));
    }

    public Post getPost(String postId) {
        // The user ID goes along with the post ID, letting the query return per-user data with the
        // post.
        return sqlSession.selectOne("selectPost", Map.of("postId", postId, "userId", Account.currentAccount().getUserId()));
    }

    public void insertPost(Post post) {
        // Posts at any hierarchy level other than 1 first fetch the current reply sequence and
        // store it on the post before insert.
        if (post.getHierarchyLevel() != 1) {
            int replySeq = sqlSession.selectOne("selectCurrentReplySequence", post);
            post.setReplySequence(replySeq);
        }
        sqlSession.insert("insertPost", post);
    }

    public String getPostRegrId(String postId) {
        // Returns null when the post is not found.
        return sqlSession.selectOne("selectPostRegrId", Map.of("postId", postId));
    }

    public void updatePost(Post post) {
        sqlSession.update("updatePost", post);
    }

    public void deletePost(String postId) {
        // Deletion is done with an update statement rather than a delete.
        sqlSession.update("deletePost", Map.of("postId", postId));
    }

    public int getPostHitByUserId(String postId, String userId) {
        // The int result is a count of hit rows for this user and post; it is unboxed, so the
        // query must return a value.
        return sqlSession.selectOne("selectPostHitByUserId", Map.of("postId", postId, "userId", userId));
    }

    public void insertPostHit(String postId, String userId) {
        sqlSession.insert("insertPostHit", Map.of("postId", postId, "userId", userId));
    }

    public int getPostRecommendByUserId(String postId, String userId) {
        // Same shape as the hit lookup, counting this user's recommendation rows for the post.
        return sqlSession.selectOne("selectPostRecommendByUserId", Map.of("postId", postId, "userId", userId));
    }

    public void insertPostRecommend(String postId, String userId) {
        sqlSession.insert("insertPostRecommend", Map.of("postId", postId, "userId", userId));
    }

    public void deletePostRecommend(String postId, String userId) {
        sqlSession.insert("deletePostRecommend", Map.of("postId", postId, "userId", userId));
    }

    public int getPostRecommendCount(String postId) {
        // Returns the post's total recommendation count after any insert or removal.
        return sqlSession.selectOne("selectPostRecommendCount", Map.of("postId", postId));
    }
}
