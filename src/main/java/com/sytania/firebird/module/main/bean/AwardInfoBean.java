/*
 * A single award entry that HomeFragment parses from the gainNewAward response; it can also travel
 * in a Parcel. writeToParcel and the Parcel constructor go through the fields in the same order,
 * and the reader depends on that order.
 */
package com.sytania.firebird.module.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @desc : 单个奖励信息
 */
public class AwardInfoBean implements Parcelable {
    /**
     * id : 71
     * integral : 10
     * type : 0
     * day : 1
     * intgralType : 1
     * goodsSysResource :
     * limitDay : 1
     * sigin : false
     * today : true
     */

    private String id;
    private int integral;
    private int type;
    private int day;
    /**
     * HomeFragment reads 1 here as an integral award (shown through integral) and 2 as goods
     * identified by goodsSysResource.
     */
    private int intgralType;
    /**
     * A string code. HomeFragment switches on it, and only "1", "4" and "12" produce a message.
     */
    private String goodsSysResource;
    private int limitDay;
    private boolean sigin;
    private boolean today;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getIntgralType() {
        return intgralType;
    }

    public void setIntgralType(int intgralType) {
        this.intgralType = intgralType;
    }

    public String getGoodsSysResource() {
        return goodsSysResource;
    }

    public void setGoodsSysResource(String goodsSysResource) {
        this.goodsSysResource = goodsSysResource;
    }

    public int getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(int limitDay) {
        this.limitDay = limitDay;
    }

    public boolean isSigin() {
        return sigin;
    }

    public void setSigin(boolean sigin) {
        this.sigin = sigin;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    /**
     * Reads must follow writeToParcel's exact sequence of two strings, five ints and two bytes;
     * any reordering would shift every later value.
     */
    protected AwardInfoBean(Parcel in) {
        id = in.readString();
        integral = in.readInt();
        type = in.readInt();
        day = in.readInt();
        intgralType = in.readInt();
        goodsSysResource = in.readString();
        limitDay = in.readInt();
        // A boolean is stored as one byte and read back as true for any non-zero value.
        sigin = in.readByte() != 0;
        today = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(integral);
        dest.writeInt(type);
        dest.writeInt(day);
        dest.writeInt(intgralType);
        dest.writeString(goodsSysResource);
        dest.writeInt(limitDay);
        // Writes 1 or 0, which the constructor turns back into true or false.
        dest.writeByte((byte) (sigin ? 1 : 0));
        dest.writeByte((byte) (today ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so it reports no special contents.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<AwardInfoBean> CREATOR = new Creator<AwardInfoBean>() {
        @Override
        public AwardInfoBean createFromParcel(Parcel in) {
            return new AwardInfoBean(in);
        }

        @Override
        public AwardInfoBean[] newArray(int size) {
            return new AwardInfoBean[size];
        }
    };
}
