package com.sytania.firebird.module.main.bean;

import java.io.Serializable;

/**
 * A news category tag. categoryType 1 is one of the user's tags, 2 is one of the other tags.
 * Two tags are equal when their categoryId is equal, so lists of tags can be merged with
 * removeAll.
 */
public class TagBean implements Serializable {

    private int categoryId;
    private String categoryName;
    private int categoryType;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TagBean)) {
            return false;
        }
        return categoryId == ((TagBean) o).categoryId;
    }

    @Override
    public int hashCode() {
        return categoryId;
    }
}
