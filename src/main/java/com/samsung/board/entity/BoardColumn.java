/*
 * Holds one display column of a board, with its order, label code, width, mapped post column and
 * used flag; JSON output omits null fields.
 */
package com.samsung.board.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.samsung.common.entity.MarkedObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 게시판 컬럼 entity
 */
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class BoardColumn extends MarkedObject {
    /**
     * The service sets this from the owning board before each column update.
     */
    private String boardId;
    private Long columnSequence;
    private String columnName;
    private String columnLabelCode;
    private String columnWidth;
    private String postMappColumn;
    private boolean used;
}
