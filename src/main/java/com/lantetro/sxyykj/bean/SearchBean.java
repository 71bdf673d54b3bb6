package com.lantetro.sxyykj.bean;

/**
 * One article found by a search; the same fields as ArticleBean.
 */
public class SearchBean extends ArticleBean {
}
