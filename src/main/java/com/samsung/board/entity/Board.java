/*
 * Holds one board's settings as received by the controller and passed to the DAO: search options,
 * notice and posting feature flags, sort settings, a deleted flag, and classification and column
 * lists. Lombok supplies accessors and an equality that includes the MarkedObject fields.
 */
package com.samsung.board.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.samsung.common.entity.MarkedObject;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Board extends MarkedObject {

    private String boardId;
    private String boardName;
    private String description;

    private String boardType;
    /**
     * Boxed, so it can be null when unset and is then dropped from JSON output.
     */
    private Long pageSize;
    private boolean searchConditionUsed;
    private boolean searchClassificationUsed;
    private boolean searchDateUsed;
    private boolean classificationUsed;

    private boolean noticePopupUsed;
    private boolean noticePopupUnfoldUsed;
    private boolean noticeLabelUsed;

    private boolean editorUsed;
    private boolean answerUsed;
    private boolean commentUsed;
    private boolean replyCommentUsed;
    private boolean fileAttachUsed;
    private boolean imageAttachUsed;

    private String sortColumn;
    private String sortMethod;
    private boolean deleted;

    /**
     * Both lists start empty rather than null, so code can add to or loop over them without a null
     * check.
     */
    private List<BoardClassification> classifications = new ArrayList<>();
    private List<BoardColumn> columns = new ArrayList<>();

}
