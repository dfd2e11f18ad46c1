package com.sytania.firebird.module.search.bean;

/**
 * A recommended search word.
 */
public class RecommendedSearchTag {

    private String name;

    public String getName() {
        return name;
    }
}
