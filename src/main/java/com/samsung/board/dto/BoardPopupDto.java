/*
 * Carries the board ID, name, type and first registration time for the menu popup list. Null
 * fields are omitted from JSON.
 */
package com.samsung.board.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;

import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoardPopupDto {

    private String boardId;
    private String boardName;
    private String boardType;

    private Date firstRegDatetime;

}
