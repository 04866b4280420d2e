/*
 * Carries one row of the board management paging list, including its post count and deleted flag.
 */
package com.samsung.board.entity;

import java.util.Date;
import lombok.Data;

/**
 * 게시판 관리 페이징 화면에서 사용되는 entity
 */
@Data
public class BoardPaging {
    private String boardId;
    private String boardType;
    private String boardName;
    private String description;
    private int postCount;
    private Date regDate;
    private boolean deleted;
}
