/*
 * Second-level guide category with a level code, name and image URL, owning its ThirdCategory
 * children; GoodsInfo holds a list of these in shopGuideTwoList.
 */
package com.zalrelor.user.bean;

import java.util.ArrayList;

public class SecondCategory
{
    String levelCode;
    String shopGuideName;
    String shopGuideImgUrl;

    /**
     * Stored by reference and null until set; the GoodsInfo sample shows child entries keyed
     * levelCodeThree and shopGuideNameThree, the same names as the ThirdCategory fields.
     */
    ArrayList<ThirdCategory> shopSortSecondList;

    public String getLevelCode()
    {
        return levelCode;
    }

    public void setLevelCode(String levelCode)
    {
        this.levelCode = levelCode;
    }

    public String getShopGuideName()
    {
        return shopGuideName;
    }

    public void setShopGuideName(String shopGuideName)
    {
        this.shopGuideName = shopGuideName;
    }

    public String getShopGuideImgUrl()
    {
        return shopGuideImgUrl;
    }

    public void setShopGuideImgUrl(String shopGuideImgUrl)
    {
        this.shopGuideImgUrl = shopGuideImgUrl;
    }

    public ArrayList<ThirdCategory> getShopSortSecondList()
    {
        return shopSortSecondList;
    }

    public void setShopSortSecondList(ArrayList<ThirdCategory> shopSortSecondList)
    {
        this.shopSortSecondList = shopSortSecondList;
    }
}
