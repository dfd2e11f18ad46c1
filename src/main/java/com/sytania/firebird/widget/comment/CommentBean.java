package com.sytania.firebird.widget.comment;

import java.io.Serializable;
import java.util.List;

/**
 * One comment of a content with its replies, as the server sends it (getCommentsDetail).
 * Serializable because CommentDialog keeps the replied comment in its arguments.
 */
public class CommentBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String username;
    private String avatar;
    /** "yyyy-MM-dd HH:mm:ss" */
    private String createTime;
    private String content;
    /** For a reply: the name of the user replied to. */
    private String replyUsername;
    private List<CommentBean> commentsDetailVos;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public List<CommentBean> getCommentsDetailVos() {
        return commentsDetailVos;
    }
}
