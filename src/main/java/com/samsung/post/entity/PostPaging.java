/*
 * Holds one row of a paged post listing, serialized to JSON with null fields left out; Lombok
 * generates its accessors, equals, hashCode and toString, and replyPosts lets a row nest child
 * rows of the same type.
 */
package com.samsung.post.entity;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PostPaging {
    private String postId;
    private String classificationName;
    private String postTitle;
    private String postDetail;
    private String upperPostId;
    private int hierarchyLevel;
    private int replySequence;
    private String noticePopupStartDate;
    private String noticePopupEndDate;
    private Date regDate;
    private String regrName;
    private int hitCount;
    private boolean attachExistsYn = false;
    private boolean imageAttachExistsYn = false;
    private String defaultImageFileId;
    private boolean noticeChecked = false;
    /**
     * Starts empty rather than null, so NON_NULL inclusion still writes it as an empty array.
     */
    private List<PostPaging> replyPosts = new ArrayList<>();
}
