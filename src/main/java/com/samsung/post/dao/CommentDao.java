/*
 * Runs the MyBatis statements for comments and comment consent votes through an injected
 * SqlSession, wrapping IDs into parameter maps or passing entities and caller maps as given. Each
 * method maps to one named statement and returns its result unchanged. The three consent methods
 * share one condition map, as built by the controller with commentId and userId.
 */
package com.samsung.post.dao;

import com.samsung.post.entity.Comment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Repository;

@Repository
public class CommentDao {
    private final SqlSession sqlSession;

    public CommentDao(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    public List<Comment> getCommentList(String postId) {
        // Map.of rejects null values, so a null postId throws before the query runs.
        return sqlSession.selectList("selectCommentList", Map.of("postId", postId));
    }

    public void insertComment(Comment comment) {
        sqlSession.insert("insertComment", comment);
    }

    /**
     * Returns the registering user's ID, or null when no row matches.
     */
    public String getCommentRegrId(String commentId) {
        return sqlSession.selectOne("selectCommentRegrId", Map.of("commentId", commentId));
    }

    public void updateComment(Comment comment) {
        sqlSession.update("updateComment", comment);
    }

    /**
     * A HashMap is used here, so null IDs reach the statement instead of failing as Map.of would.
     */
    public void deleteComment(String postId, String commentId) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("postId", postId);
        paramMap.put("commentId", commentId);
        // Removal goes through an update statement rather than a delete.
        sqlSession.update("deleteComment", paramMap);
    }

    public void insertCommentConsent(Map<String, Object> consentCondition) {
        sqlSession.insert("insertCommentConsent", consentCondition);
    }

    public void deleteCommentConsent(Map<String, Object> consentCondition) {
        // Uses the same condition map as the insert, so a vote can be withdrawn with the keys it
        // was stored with.
        sqlSession.delete("deleteCommentConsent", consentCondition);
    }

    public Map<String, Object> getCommentConsentCount(Map<String, Object> consentCondition) {
        // Returns one row as a column-to-value map, the counts the service hands back to the
        // client.
        return sqlSession.selectOne("selectCommentConsentCount", consentCondition);
    }
}
