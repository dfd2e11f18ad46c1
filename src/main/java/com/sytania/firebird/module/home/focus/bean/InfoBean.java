package com.sytania.firebird.module.home.focus.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One feed item (article, video or activity) as the server sends it. localType is not sent: it is
 * set by BizUtil.preSetType and picks the row layout. It starts at 1 (text row), so an item the
 * mapping leaves alone still gets a registered layout.
 */
public class InfoBean implements MultiItemEntity {

    private int id;
    private int type;//1 文章 2 视频 3 活动
    private int readNumber;
    private int usersType;//1 个人 2 隐藏关注按钮
    private String uid;
    private int isAttention;//0 未关注 1 已关注
    private int imagesType;//0/1 无图 2 一张 3 三张
    private List<String> imagesList;
    private String images;//视频封面
    private String contentHead;
    private String onlineTime;
    private String title;
    private String name;
    private String username;
    private String avatar;
    private String categoryName;
    private String activityAddress;
    private int activityStatus;//1 即将开始 2 进行中 3 活动结束
    private int localType = 1;

    @Override
    public int getItemType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public int getUsersType() {
        return usersType;
    }

    public String getUid() {
        return uid;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getImagesType() {
        return imagesType;
    }

    public List<String> getImagesList() {
        return imagesList;
    }

    public String getImages() {
        return images;
    }

    public String getContentHead() {
        return contentHead;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public int getActivityStatus() {
        return activityStatus;
    }
}
