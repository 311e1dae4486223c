/*
 * Leaf of the shop category tree under ShopSortSecond: a third-level name and a level code, both
 * strings, with no children.
 */
package com.zalrelor.user.bean;

public class ShopSortThird
{
    String shopSortNameThree;

    String levelCodeThree;

    public String getLevelCodeThree()
    {
        return levelCodeThree;
    }

    public void setLevelCodeThree(String levelCodeThree)
    {
        this.levelCodeThree = levelCodeThree;
    }

    public String getShopSortNameThree()
    {
        return shopSortNameThree;
    }

    public void setShopSortNameThree(String shopSortNameThree)
    {
        this.shopSortNameThree = shopSortNameThree;
    }
}
