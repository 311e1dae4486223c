/*
 * Top node of the shop category tree: a first-level name and level code that own ShopSortSecond
 * nodes, which in turn own ShopSortThird leaves.
 */
package com.zalrelor.user.bean;

import java.util.ArrayList;

public class ShopSort
{
    String shopSortNameOne;
    String levelCodeOne;
    /**
     * Null until set; the setter keeps the caller's list without copying it.
     */
    ArrayList<ShopSortSecond> shopSortSecondList;

    public String getLevelCodeOne()
    {
        return levelCodeOne;
    }

    public void setLevelCodeOne(String levelCodeOne)
    {
        this.levelCodeOne = levelCodeOne;
    }

    public ArrayList<ShopSortSecond> getShopSortSecondList()
    {
        return shopSortSecondList;
    }

    public void setShopSortSecondList(
            ArrayList<ShopSortSecond> shopSortSecondList)
    {
        this.shopSortSecondList = shopSortSecondList;
    }

    public String getShopSortNameOne()
    {
        return shopSortNameOne;
    }

    public void setShopSortNameOne(String shopSortNameOne)
    {
        this.shopSortNameOne = shopSortNameOne;
    }
}
