/*
 * One flat item type shared by the shop guide, promotion, guessed-goods and seckill lists in
 * GoodsInfo, with a field group per list; the sample in GoodsInfo fills only the group that
 * matches its list, so the other groups stay null. Every field, prices and times included, is a
 * String, and the fields are package-private, so classes in this package can also read them
 * directly without the accessors.
 */
package com.zalrelor.user.bean;

public class HomeInfo
{
    /**
     * Level code string; the guide and guessed-goods sample entries carry "2".
     */
    String levelCode;
    String shopGuideName;
    String shopGuideDescr;
    String shopGuideImgUrl;

    /**
     * Promotion group: title, description, image URL and link URL.
     */
    String promotionTitle;
    String promotionDescr;
    String promotionImgUrl;
    String promotionLinkUrl;

    /**
     * Guessed-goods group: id, title, price and image URL, all strings; the sample id " 3" keeps a
     * leading space, so a numeric parse has to trim it first.
     */
    String merId;
    String merTitile;
    String merPrice;
    String merImgUrl;

    /**
     * Seckill group: the time is text in "yyyy-MM-dd HH:mm:ss" form, and the sample pairs a price
     * of "12" with a cost price of "22", both as strings that must be parsed for any arithmetic.
     */
    String seckillTime;
    String seckillMerTitle;
    String seckillMerImageUrl;
    String seckillMerPrice;
    String seckillMerCostPrice;

    public String getMerImgUrl()
    {
        return merImgUrl;
    }

    public void setMerImgUrl(String merImgUrl)
    {
        this.merImgUrl = merImgUrl;
    }

    public String getMerTitile()
    {
        return merTitile;
    }

    public void setMerTitile(String merTitile)
    {
        this.merTitile = merTitile;
    }

    public String getMerPrice()
    {
        return merPrice;
    }

    public void setMerPrice(String merPrice)
    {
        this.merPrice = merPrice;
    }

    public String getMerId()
    {
        return merId;
    }

    public void setMerId(String merId)
    {
        this.merId = merId;
    }

    public String getShopGuideName()
    {
        return shopGuideName;
    }

    public void setShopGuideName(String shopGuideName)
    {
        this.shopGuideName = shopGuideName;
    }

    public String getShopGuideDescr()
    {
        return shopGuideDescr;
    }

    public void setShopGuideDescr(String shopGuideDescr)
    {
        this.shopGuideDescr = shopGuideDescr;
    }

    public String getShopGuideImgUrl()
    {
        return shopGuideImgUrl;
    }

    public void setShopGuideImgUrl(String shopGuideImgUrl)
    {
        this.shopGuideImgUrl = shopGuideImgUrl;
    }

    public String getLevelCode()
    {
        return levelCode;
    }

    public void setLevelCode(String levelCode)
    {
        this.levelCode = levelCode;
    }

    public String getPromotionTitle()
    {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle)
    {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionDescr()
    {
        return promotionDescr;
    }

    public void setPromotionDescr(String promotionDescr)
    {
        this.promotionDescr = promotionDescr;
    }

    public String getPromotionImgUrl()
    {
        return promotionImgUrl;
    }

    public void setPromotionImgUrl(String promotionImgUrl)
    {
        this.promotionImgUrl = promotionImgUrl;
    }

    public String getPromotionLinkUrl()
    {
        return promotionLinkUrl;
    }

    public void setPromotionLinkUrl(String promotionLinkUrl)
    {
        this.promotionLinkUrl = promotionLinkUrl;
    }

    public String getSeckillTime()
    {
        return seckillTime;
    }

    public void setSeckillTime(String seckillTime)
    {
        this.seckillTime = seckillTime;
    }

    public String getSeckillMerTitle()
    {
        return seckillMerTitle;
    }

    public void setSeckillMerTitle(String seckillMerTitle)
    {
        this.seckillMerTitle = seckillMerTitle;
    }

    public String getSeckillMerImageUrl()
    {
        return seckillMerImageUrl;
    }

    public void setSeckillMerImageUrl(String seckillMerImageUrl)
    {
        this.seckillMerImageUrl = seckillMerImageUrl;
    }

    public String getSeckillMerPrice()
    {
        return seckillMerPrice;
    }

    public void setSeckillMerPrice(String seckillMerPrice)
    {
        this.seckillMerPrice = seckillMerPrice;
    }

    public String getSeckillMerCostPrice()
    {
        // Returns the cost price string; compare it with getSeckillMerPrice only after parsing
        // both, since string order puts "12" before "9".
        return seckillMerCostPrice;
    }

    public void setSeckillMerCostPrice(String seckillMerCostPrice)
    {
        this.seckillMerCostPrice = seckillMerCostPrice;
    }
}
