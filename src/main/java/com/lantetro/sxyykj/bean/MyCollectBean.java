package com.lantetro.sxyykj.bean;

/**
 * One article in the user's favourites; the same fields as MyEvaluateBean.
 */
public class MyCollectBean extends MyEvaluateBean {
}
