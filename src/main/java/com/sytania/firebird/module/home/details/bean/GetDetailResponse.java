/*
 * Holds one item's like and collect flags, its like, collect and share counts, and the title, lead
 * text and image used when it is shared. There are no setters, so outside code only reads these
 * values.
 */
package com.sytania.firebird.module.home.details.bean;

/**
 * Like, collect and share state of one piece of content, plus the texts used when sharing it.
 */
public class GetDetailResponse {

    private boolean isLike;
    private boolean isCollect;
    private int likeNumber;
    private int collectNumber;
    private int transmitNumber;
    private String title;
    private String contentHead;
    private String image;

    /**
     * The accessor keeps the isIs form: "is" plus the field name isLike, and likewise for
     * isCollect.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public boolean isIsCollect() {
        return isCollect;
    }

    public int getLikeNumber() {
        return likeNumber;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public int getTransmitNumber() {
        return transmitNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getContentHead() {
        return contentHead;
    }

    public String getImage() {
        return image;
    }

    /**
     * toString leaves out contentHead and image, so its output shows only the flags, counts and
     * title.
     */
    @Override
    public String toString() {
        return "GetDetailResponse{isLike=" + isLike + ", isCollect=" + isCollect + ", likeNumber=" + likeNumber
                + ", collectNumber=" + collectNumber + ", transmitNumber=" + transmitNumber + ", title='" + title + "'}";
    }
}
