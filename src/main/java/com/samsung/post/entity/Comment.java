/*
 * Models one comment with author, date, vote counts and nested replies; Lombok generates accessors
 * and equality that also compares the parent's fields.
 */
package com.samsung.post.entity;

import com.samsung.common.entity.MarkedObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class Comment extends MarkedObject {
    private String postId;
    private String commentId;
    private String upperCommentId;
    private int commentSequence;
    private String commentDetail;
    private String regrId;
    private String regrName;
    private Date   regDate;
    private String consentType;
    private int agreeCount;
    private int disagreeCount;
    /**
     * Starts as an empty list so callers can append replies without a null check.
     */
    private List<Comment> replyComments = new ArrayList<>();
}
