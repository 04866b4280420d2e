/*
 * Relinks attachment rows to an owner through MyBatis mapped statements: the unlink statement runs
 * first for the reference id and type, then the link statement once per given file, which is how
 * PostControllerTest sees a new list replace the old links.
 */
package com.samsung.resource;

import com.samsung.resource.entity.AttachFile;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;
import org.springframework.stereotype.Service;

@Service
public class FileManagerService {

    private final SqlSession sqlSession;

    public FileManagerService(SqlSession sqlSession) {
        this.sqlSession = sqlSession;
    }

    /**
     * 참조 아이디에 연결된 파일을 해제한 후, 주어진 파일들을 다시 연결함 (null 이면 해제만)
     */
    public void updateFileRefId(String refId, List<AttachFile> files, String refType) {
        // Map.of throws NullPointerException on a null refId or refType, before any statement
        // runs.
        sqlSession.update("unlinkAttachFile", Map.of("refId", refId, "refType", refType));
        if (files == null) {
            return;
        }
        for (AttachFile file : files) {
            // Likewise a file with a null fileId throws here, after the unlink has already run.
            sqlSession.update("linkAttachFile", Map.of("fileId", file.getFileId(), "refId", refId, "refType", refType));
        }
    }
}
