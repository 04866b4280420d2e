/*
 * Attachment row's id and file name; Lombok generates accessors, equals and toString.
 */
package com.samsung.resource.entity;

import lombok.Data;

@Data
public class AttachFile {
    private String fileId;
    private String fileName;
}
