/*
 * Serializable health-news list item with an id, title, publish time text, short description,
 * small picture and a detail page URL.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

/**
 * 健康资讯的列表
 * 
 */
@Deprecated
public class HealthMsg implements Serializable {
	private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    /**
     * 资讯发布的时间
     */
    private String issueTime;
    /**
     * 描述信息很短
     */
    private String simpleDesc;
    private String smallPic;
    private String detailDescUrl;



}
