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

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyUsername() {
        return replyUsername;
    }

    public void setReplyUsername(String replyUsername) {
        this.replyUsername = replyUsername;
    }

    public List<CommentBean> getCommentsDetailVos() {
        return commentsDetailVos;
    }

    public void setCommentsDetailVos(List<CommentBean> commentsDetailVos) {
        this.commentsDetailVos = commentsDetailVos;
    }
}
