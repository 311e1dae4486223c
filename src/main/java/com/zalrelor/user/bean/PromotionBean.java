/*
 * Pairs a promotion key with its title text and a selection flag, so one object records both what
 * the promotion is and whether it is currently checked.
 */
package com.zalrelor.user.bean;

public class PromotionBean
{
    String promotion_tag; // 键
    String promotion_content; //标题
    /**
     * Starts false and changes only through setChecked.
     */
    boolean isChecked;

    /**
     * Accessor named with the is-prefix for the boolean flag.
     */
    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public String getPromotion_tag()
    {
        return promotion_tag;
    }

    public void setPromotion_tag(String promotion_tag)
    {
        this.promotion_tag = promotion_tag;
    }

    public String getPromotion_content()
    {
        return promotion_content;
    }

    public void setPromotion_content(String promotion_content)
    {
        this.promotion_content = promotion_content;
    }

}
