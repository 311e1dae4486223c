/*
 * Serializable first-level goods category record holding an id, a name and a description.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

/**
 * 商品第一级分类
 */
@Deprecated
public class FirstCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;

	private String name;

	private String desc;

}
