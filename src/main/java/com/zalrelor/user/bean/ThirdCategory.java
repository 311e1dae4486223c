/*
 * Leaf under SecondCategory holding a third-level guide name and a level code, both plain strings.
 */
package com.zalrelor.user.bean;

public class ThirdCategory
{
    //shopGuideNameThree=第2个 levelCode=1, levelCodeThree=3
    String levelCodeThree;
    /**
     * Display name of this third-level entry.
     */
    String shopGuideNameThree;

    public String getLevelCodeThree()
    {
        return levelCodeThree;
    }

    public void setLevelCodeThree(String levelCodeThree)
    {
        this.levelCodeThree = levelCodeThree;
    }

    public String getShopGuideNameThree()
    {
        return shopGuideNameThree;
    }

    public void setShopGuideNameThree(String shopGuideNameThree)
    {
        this.shopGuideNameThree = shopGuideNameThree;
    }
}
