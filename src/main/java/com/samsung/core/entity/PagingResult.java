/*
 * Holds one page of rows plus pager figures, all computed once in the constructor from the 1-based
 * page index, row count, page size and page links per block.
 */
package com.samsung.core.entity;

import java.util.List;

import lombok.Getter;

/**
 * One page of a list, with the figures of the block of page links that holds it.
 */
@Getter
public class PagingResult<T> {
    private final int pageIndex;
    private final int totalCount;
    private final int pageSize;
    private final int pageUnit;
    private final int totalPageCount;
    private final int firstPageNo;
    private final int lastPageNo;
    private final List<T> list;

    public PagingResult(int pageIndex, int totalCount, int pageSize, int pageUnit, List<T> list) {
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.pageUnit = pageUnit;
        this.list = list;
        // Ceiling division: 25 rows at 10 per page give 3 pages.
        this.totalPageCount = (totalCount + pageSize - 1) / pageSize;
        // First link of the block holding pageIndex: index 13 with a unit of 10 gives 11.
        this.firstPageNo = (pageIndex - 1) / pageUnit * pageUnit + 1;
        this.lastPageNo = Math.min(firstPageNo + pageUnit - 1, totalPageCount);
    }
}
