/*
 * Holds one classification of a board, keyed by board and classification id; JSON output omits
 * null fields and JSON input ignores unknown properties.
 */
package com.samsung.board.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.samsung.common.entity.MarkedObject;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 분류 관리 entity
 */
@EqualsAndHashCode(callSuper = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class BoardClassification extends MarkedObject {
    private String boardId;
    /**
     * The service fills this from the id generator on insert; on update, null or empty marks a new
     * classification.
     */
    private String classificationId;
    private String classificationName;
    private String description;
}
