package com.samsung.post.impl;

import com.samsung.authentication.Account;
import com.samsung.common.IdGenService;
import com.samsung.core.entity.PagingResult;
import com.samsung.core.exception.PostException;
import com.samsung.post.PostService;
import com.samsung.post.dao.CommentDao;
import com.samsung.post.dao.PostDao;
import com.samsung.post.dto.PostSearchDto;
import com.samsung.post.entity.Comment;
import com.samsung.post.entity.Post;
import com.samsung.post.entity.PostPaging;
import com.samsung.resource.FileManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Posts, comments, recommendations, consents, hits and notice reads. User-specific actions take
 * the user from the current Account, not from a parameter.
 */
@Service
public class PostServiceImpl implements PostService {

    private final IdGenService idGenService;
    private final PostDao postDao;
    private final CommentDao commentDao;
    private final FileManagerService fileManagerService;

    public PostServiceImpl(final IdGenService idGenService,
                           final PostDao postDao,
                           final CommentDao commentDao,
                           final FileManagerService fileManagerService) {
        this.idGenService = idGenService;
        this.postDao = postDao;
        this.commentDao = commentDao;
        this.fileManagerService = fileManagerService;
    }

    /**
     * 공지팝업 대상 게시물 목록을 조회
     *
     * @return List<PostPaging> - 공지팝업 목록
     */
    @Override
    public List<PostPaging> getNoticePopupPostList() {
        return postDao.getNoticePopupPostList();
    }

    /**
     * 이미 읽음 처리를 한 사용자는 새로 읽음 정보를 추가하지 않음
     *
     * @param postId 게시물 아이디
     * @param userId 로그인한 사용자 아이디
     */
    @Override
    public void saveNoticeChecked(final String postId, final String userId) {
        boolean checked = postDao.getNoticeChecked(postId, userId);

        // Adds a row only when none exists, so repeated calls leave a single read record per user.
        if (checked == false) {
            postDao.insertNoticeChecked(postId, userId);
        }
    }

    /**
     * Post 목록을 페이징처리하여 조회
     *
     * @return PagingResult<PostPaging> - 게시물 페이징 결과
     */
    @Override
    public PagingResult<PostPaging> getPostPagingList(PostSearchDto postSearchDto) {
        return postDao.getPostPagingList(postSearchDto);
    }

    /**
     * 해당 게시판의 공지 게시물 목록을 가져옴
     *
     * @param boardId 게시판 아이디
     * @return List<PostPaging> - 공지 목록
     */
    @Override
    public List<PostPaging> getNoticeLabelPostList(final String boardId) {
        return postDao.getNoticeLabelPostList(boardId);
    }

    /**
     * Post 상세 조회하면 조회수를 증가시킨다. (중복 조회는 증가안함)
     *
     * @param postId 게시물 아이디
     * @return Post - 게시물 정보
     */
    @Override
    public Post getPost(final String postId) {
        // Runs on every call and needs a current account. Only a user's first view adds a hit row.
        increasePostHitCount(postId);

        return postDao.getPost(postId);
    }

    /**
     * 게시물 등록 시 첨부파일과 이미지 첨부파일의 참조 아이디를 갱신함.<br>
     * 게시물 아이디는 아이디 생성기로 생성하고 Post객체에 세팅한 후 Dao 호출.<br>
     *
     * @param post 등록할 게시물 정보
     * @return String - 등록된 게시물 아이디
     */
    @Override
    @Transactional
    public String insertPost(final Post post) {
        // The id is set before the insert because both file reference updates below key on it.
        post.setPostId(idGenService.getNextStringId());

        postDao.insertPost(post);

        // Plain attachments and image attachments use separate reference keys, the board id and
        // the board id plus "_IMAGE". Board "B1" gives "B1" and "B1_IMAGE".
        fileManagerService.updateFileRefId(post.getPostId(),
                post.getAttachments(),
                post.getBoardId());
        fileManagerService.updateFileRefId(post.getPostId(),
                post.getImageAttachments(),
                post.getBoardId() + "_IMAGE");

        return post.getPostId();
    }

    /**
     * 게시물 수정 시 작성자 또는 시스템관리자만 권한을 가진다.<br>
     * 권한이 있으면 Post정보를 수정하고, 첨부파일의 참조 아이디를 갱신함.
     *
     * @param post 수정할 게시물 정보
     */
    @Override
    @Transactional
    public void updatePost(final Post post) {
        // The check runs before any write, so a refusal throws PostException with the post and its
        // files untouched.
        boolean authority = checkPostAuthority(post.getPostId());

        if (authority == false) {
            throw new PostException("No have authority this Post");
        }

        postDao.updatePost(post);

        fileManagerService.updateFileRefId(post.getPostId(),
                post.getAttachments(),
                post.getBoardId());
        fileManagerService.updateFileRefId(post.getPostId(),
                post.getImageAttachments(),
                post.getBoardId() + "_IMAGE");
    }

    /**
     * 게시물 삭제 시 작성자 또는 시스템관리자만 권한을 가진다.<br>
     * 권한이 있으면 해당 게시물을 삭제하고, 첨부파일의 참조도 해제함.<br>
     *
     * @param boardId 삭제할 게시물의 보드 아이디
     * @param postId  삭제할 게시물의 아이디
     */
    @Override
    @Transactional
    public void deletePost(final String boardId, final String postId) {
        boolean authority = checkPostAuthority(postId);

        if (authority == false) {
            throw new PostException("No have authority this Post");
        }

        postDao.deletePost(postId);

        // These keys must match the ones used in insertPost and updatePost, or image references
        // for this post stay linked.
        fileManagerService.updateFileRefId(postId, null, boardId);
        fileManagerService.updateFileRefId(postId, null, boardId + "_IMAGE");
    }

    /**
     * 게시물 추천 등록 및 취소<br>
     * 로그인한 사용자에 대해서 최초 등록 요청이면 INSERT, 두번째 요청이면 DELETE로 처리됨.<br>
     * 현재 추천여부 'Y'를 최초 등록 요청이면 응답, 현재 추천여부 'N'을 두번째 요청이면 응답, <br>
     * 전체 추천개수를 응답
     *
     * @param postId 추천을 등록 요청한 게시물 아이디
     * @return Map<String, Object> - 추천여부, 추천개수
     */
    @Override
    @Transactional
    public Map<String, Object> setPostRecommend(final String postId) {
        Map<String, Object> recommendInfo = new HashMap<>();
        String userId = Account.currentAccount().getUserId();
        // Any nonzero count means already recommended. Repeated calls toggle, so the first gives
        // "Y", the second "N" and the third "Y" again.
        int userRecommendCnt = postDao.getPostRecommendByUserId(postId, userId);

        if (userRecommendCnt == 0) {
            postDao.insertPostRecommend(postId, userId);
            recommendInfo.put("recommendYn", "Y");
        } else {
            postDao.deletePostRecommend(postId, userId);
            recommendInfo.put("recommendYn", "N");
        }

        // Read after the insert or delete, so the total reflects this toggle.
        recommendInfo.put("totalRecommendCount", postDao.getPostRecommendCount(postId));

        return recommendInfo;
    }

    /**
     * 게시물의 모든 댓글 정보를 전체 조회함.<br>
     *
     * @param postId 해당 게시물 아이디
     * @return List<Comment> - 모든 댓글 정보
     */
    @Override
    public List<Comment> getCommentList(final String postId) {
        return commentDao.getCommentList(postId);
    }

    /**
     * 댓글 아이디를 생성하여 세팅한 후 댓글을 등록함.
     *
     * @param comment 등록할 댓글 정보
     */
    @Override
    @Transactional
    public void insertComment(final Comment comment) {
        // The id is generated here, and any id already set on the comment is replaced.
        comment.setCommentId(idGenService.getNextStringId());

        commentDao.insertComment(comment);
    }

    /**
     * 댓글 수정 시 작성자 또는 시스템관리자만 권한을 가진다.<br>
     *
     * @param comment 수정할 댓글 정보
     */
    @Override
    @Transactional
    public void updateComment(final Comment comment) {
        boolean authority = checkCommentAuthority(comment.getCommentId());

        if (authority == false) {
            throw new PostException("No have authority this Comment");
        }

        commentDao.updateComment(comment);
    }

    /**
     * 댓글 삭제 시 작성자 또는 시스템관리자만 권한을 가진다.<br>
     *
     * @param postId    삭제할 댓글의 게시물 아이디
     * @param commentId 삭제할 댓글 아이디
     */
    @Override
    @Transactional
    public void deleteComment(final String postId, final String commentId) {
        boolean authority = checkCommentAuthority(commentId);

        if (authority == false) {
            throw new PostException("No have authority this Comment");
        }

        commentDao.deleteComment(postId, commentId);
    }

    /**
     * 댓글 동의 여부를 등록 및 처리한다.<br>
     * 기존 체크정보를 삭제한 후 체크가 true일 때만 다시 등록한다.<br>
     * <br>
     * 체크여부를 등록하고 난 후 동의수, 비동의수를 응답
     *
     * @param consentCondition 동의(체크)여부 정보 (checked 포함)
     * @return Map<String, Object> - 동의수, 비동의수
     */
    @Override
    @Transactional
    public Map<String, Object> setCommentConsent(Map<String, Object> consentCondition) {
        // Overwrites any caller-supplied "userId" in the caller's own map, so the delete and
        // insert below act only for the logged-in user.
        consentCondition.put("userId", Account.currentAccount().getUserId());

        // 기존 데이터 삭제
        commentDao.deleteCommentConsent(consentCondition);

        // "checked" must be a Boolean or absent, since any other type fails this cast. Absent or
        // false leaves the user with no consent row, which works as an un-check.
        Boolean checked = (Boolean) consentCondition.get("checked");
        if (Boolean.TRUE.equals(checked)) {
            // 다시 등록
            commentDao.insertCommentConsent(consentCondition);
        }

        // Counts are read after the delete and insert, so they include this request's change.
        Map<String, Object> commentConsentCount = commentDao.getCommentConsentCount(consentCondition);

        Map<String, Object> commentConsentDto = new HashMap<>();
        commentConsentDto.put("agreeCount", commentConsentCount.get("agreeCount"));
        commentConsentDto.put("disagreeCount", commentConsentCount.get("disagreeCount"));

        return commentConsentDto;
    }

    /**
     * 게시물 조회시 조회수를 로그인 사용자별로 1번만 증가시킨다.
     *
     * @param postId 대상 게시물 아이디
     */
    private void increasePostHitCount(final String postId) {
        String userId = Account.currentAccount().getUserId();
        int cnt = postDao.getPostHitByUserId(postId, userId);

        // Adds a row only when none exists, so each user counts once per post.
        if (cnt == 0) {
            postDao.insertPostHit(postId, userId);
        }
    }

    /**
     * 작성자이거나 시스템관리자인 경우만 체크
     *
     * @param postId 대상 게시물 아이디
     * @return 수정이나 삭제 권한 여부
     */
    private boolean checkPostAuthority(final String postId) {
        String currentUserId = Account.currentAccount().getUserId();
        String postRegrId = postDao.getPostRegrId(postId);

        // System admins pass for any post. Otherwise the stored author id must equal the current
        // user id exactly.
        return Account.currentUser().isSystemAdminUser() || currentUserId.equals(postRegrId);
    }

    /**
     * 작성자이거나 시스템관리자인 경우만 체크
     *
     * @param commentId 대상 댓글 아이디
     * @return 수정이나 삭제 권한 여부
     */
    private boolean checkCommentAuthority(final String commentId) {
        String currentUserId = Account.currentAccount().getUserId();
        String commentRegrId = commentDao.getCommentRegrId(commentId);

        // Same rule as for posts. Admins pass, otherwise only the comment's author.
        return Account.currentUser().isSystemAdminUser() || currentUserId.equals(commentRegrId);
    }
}
