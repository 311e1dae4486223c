/*
 * Middle node of the shop category tree under ShopSort, with a second-level name and level code
 * and its own ShopSortThird leaves.
 */
package com.zalrelor.user.bean;

import java.util.ArrayList;

public class ShopSortSecond
{
    String shopSortNameTwo;
    String levelCodeTwo;
    /**
     * Null until set; the setter keeps the caller's list without copying it.
     */
    ArrayList<ShopSortThird> shopSortThirdList;

    public String getLevelCodeTwo()
    {
        return levelCodeTwo;
    }

    public void setLevelCodeTwo(String levelCodeTwo)
    {
        this.levelCodeTwo = levelCodeTwo;
    }

    public ArrayList<ShopSortThird> getShopSortThirdList()
    {
        return shopSortThirdList;
    }

    public void setShopSortThirdList(
            ArrayList<ShopSortThird> shopSortThirdList)
    {
        this.shopSortThirdList = shopSortThirdList;
    }

    public String getShopSortNameTwo()
    {
        return shopSortNameTwo;
    }

    public void setShopSortNameTwo(String shopSortNameTwo)
    {
        this.shopSortNameTwo = shopSortNameTwo;
    }
}
