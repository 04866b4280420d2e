/*
 * Bundles post search filters and sort settings on top of the inherited search fields; Lombok's
 * generated equality also compares the parent's fields.
 */
package com.samsung.post.dto;

import com.samsung.common.entity.SearchDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PostSearchDto extends SearchDto {
    private String boardId;
    private String postTitle;
    private String postDetail;
    private String postKeyword;
    private String classificationId;
    private String sortColumn;
    private String sortMethod;
}
