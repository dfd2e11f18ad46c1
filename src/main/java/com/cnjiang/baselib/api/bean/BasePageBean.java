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

    public void setList(Object list) {
        this.list = list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
