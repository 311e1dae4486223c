/*
 * Serializable coupon record holding validity period text, face value as a double, type and source
 * codes, a description and an id.
 */
package com.zalrelor.user.bean;

import java.io.Serializable;

public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
    private String usefulDate; // 有效时间
    private double money; // 优惠券面值
    private int type; // 类型
    private String desc; // 描述
    private int from; // 来源
    private int id;
}
