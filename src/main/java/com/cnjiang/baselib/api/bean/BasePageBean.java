package com.cnjiang.baselib.api.bean;

/**
 * A page of a list as the server sends it: {list, hasNextPage, pageNum}. The list stays untyped
 * (a list of maps) and is read again with JsonUtil.
 */
public class BasePageBean {

    private Object list;
    private boolean hasNextPage;
    private int pageNum;

    public Object getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getPageNum() {
        return pageNum;
    }
}
