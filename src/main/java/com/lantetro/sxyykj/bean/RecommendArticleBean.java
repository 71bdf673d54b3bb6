package com.lantetro.sxyykj.bean;

/**
 * One recommended article shown in the banner; the same fields as ArticleBean.
 */
public class RecommendArticleBean extends ArticleBean {
}
