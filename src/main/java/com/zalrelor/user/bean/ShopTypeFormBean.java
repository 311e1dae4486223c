package com.zalrelor.user.bean;

/**
 * @ClassName: ShopTypeFormBean
 * @Description: 门店分类
 */
@Deprecated
public class ShopTypeFormBean {
}
