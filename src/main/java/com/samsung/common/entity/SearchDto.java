/*
 * Holds the paging, sort, keyword and date-range parameters of a list request; left unset, it asks
 * for page 1 of ten rows.
 */
package com.samsung.common.entity;

import lombok.Data;

/**
 * 페이징 및 검색 조건
 */
@Data
public class SearchDto {
    private int pageIndex = 1;
    private int pageSize = 10;
    private int pageUnit = 10;
    private String orderBy;
    private String searchCondition = "";
    private String searchKeyword = "";
    private String startDate;
    private String endDate;
}
