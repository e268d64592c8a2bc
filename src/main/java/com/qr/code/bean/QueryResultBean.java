/*
 * Fixes content, icon and title in the constructor. With no setters, later code can only read
 * them.
 */
package com.qr.code.bean;

/**
 * 报告汇总页的一项:说明、图标地址、标题
 */
public class QueryResultBean {

    private String content;
    private String icon;
    private String title;

    /**
     * Arguments go in content, icon, title order. Swapping two of them still compiles but stores
     * each value in the wrong field.
     */
    public QueryResultBean(String content, String icon, String title) {
        this.content = content;
        this.icon = icon;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
