/*
 * A mutable Lombok bean holding one post's data; the list and board fields start non-null, so
 * callers can read them before anything is set.
 */
package com.samsung.post.entity;

import com.samsung.board.entity.Board;
import com.samsung.board.entity.BoardClassification;
import com.samsung.common.entity.MarkedObject;
import com.samsung.resource.entity.AttachFile;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class Post extends MarkedObject {
    private String boardId;
    private String postId;
    private String postTitle;
    private String postDetail;
    private String upperPostId;
    private int hierarchyLevel;
    private int replySequence;
    private String classificationId;
    private String classificationName;
    private List<BoardClassification> classifications = new ArrayList<>();
    private boolean noticePopupUsed;
    /**
     * The popup and label dates are kept as plain strings and are neither parsed nor checked here.
     */
    private String noticePopupStartDate;
    private String noticePopupEndDate;
    private int noticePopupWidth;
    private int noticePopupHeight;
    private boolean noticeLabelUsed;
    private String noticeLabelType;
    private String noticeLabelStartDate;
    private String noticeLabelEndDate;
    private Date regDate;
    private String regrId;
    private String regrName;
    private int hitCount;
    private String recommendYn;
    private int recommendCount;
    private List<AttachFile> attachments = new ArrayList<>();
    private List<AttachFile> imageAttachments = new ArrayList<>();
    /**
     * Starts as a new Board rather than null; the generated setter replaces it.
     */
    private Board boardInfo = new Board();
}
