/*
 * Groups the lists that make up one home-page response: a symptom-medicine tree, a three-level
 * shop category tree, second-level guide categories, carousel images, and four flat item lists for
 * shop guides, guessed goods, promotions and seckill offers. The four item lists share the
 * HomeInfo type; in the sample above, shopGuideList entries carry the shopGuide keys,
 * promotionList the promotion keys, guessMerList the mer keys and seckillList the seckill keys.
 * Each setter stores the caller's ArrayList by reference and each getter hands the same object
 * back, so callers share one list, and a list that was never set stays null.
 */
package com.zalrelor.user.bean;

import com.zalrelor.user.view.cycleview.AdvImgInfo;

import java.util.ArrayList;

public class GoodsInfo
{
    /*
     * {"appType":"android","seckillList":[{"seckillMerTitle":"七七", "seckillMerPrice":"12",
     * "seckillTime":"2015-01-01 12:05:33",
     * "seckillMerImageUrl":"http://xxx/xxx","seckillMerCostPrice":"22"},
     * ...,{"seckillMerTitle":"七七", "seckillMerPrice":"12","seckillTime"
     * :"2015-01-01 12:05:33"
     * ,"seckillMerImageUrl":"http://xxx/xxx","seckillMerCostPrice":"22"}]
     * ,"shopSortList"
     * :[{"shopSortSecondList":[{"levelCodeThree":"3","shopGuideNameThree"
     * :"第1个","levelCode":"1"},{"levelCodeThree":"3","shopGuideNameThree"
     * :"第2个","levelCode":"1"
     * }],"shopSortNameOne":"药品","levelCodeOne":"1"}],"shopGuideList"
     * :[{"levelCode"
     * :"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述",
     * "shopGuideName":"补肾壮阳"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"减肥护肤"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"补钙保健"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"止咳退烧"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"护肝明目"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"抗癌防老"},{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"美容美体"
     * },{"levelCode":"2","shopGuideImgUrl":"","shopGuideDescr":"促销描述","shopGuideName":"补钙保健"}],"promotionList" :[{"promotionTitle":"避孕套","promotionDescr":"数量有限，先到先得!","promotionImgUrl":"//www.xxx/xxs.img","promotionLinkUrl":"http://xxx/xxx"},{" promotionTitle":"避孕套","promotionDescr"
     * :"数量有限，先到先得!","promotionImgUrl" :"//www.xxx/xxs.img",
     * "promotionLinkUrl":"http://xxx/xxx"}],"guessMerList":[{"merImgUrl": "http://xxx/xxx"
     * ,"merTitile":"冷冻七七","merPrice":"198","merId":" 3","levelCode":"2"
     * },{"merImgUrl":
     * "http://xxx/xxx"
     * ,"merTitile":"冷冻七七","merPrice":"198","merId":" 3","levelCode":"2"}]}
     */
    private ArrayList<SymMedicine> symMedicineList;
    /**
     * Root of a three-level tree: each ShopSort owns ShopSortSecond nodes, which own ShopSortThird
     * leaves.
     */
    private ArrayList<ShopSort> shopSortList;
    /**
     * Shop guide entries; in the sample each has levelCode, shopGuideName, shopGuideDescr and
     * shopGuideImgUrl.
     */
    private ArrayList<HomeInfo> shopGuideList;
    /**
     * Second-level guide categories, each carrying its own ThirdCategory children.
     */
    private ArrayList<SecondCategory> shopGuideTwoList;
    /**
     * Guessed-goods entries; in the sample each has merId, merTitile, merPrice, merImgUrl and
     * levelCode.
     */
    private ArrayList<HomeInfo> guessMerList;
    private ArrayList<AdvImgInfo> advImgList;// 图片轮播的数组
    /**
     * Promotion entries; in the sample each has a title, description, image URL and link URL.
     */
    private ArrayList<HomeInfo> promotionList;
    /**
     * Seckill entries; in the sample each has a title, price, cost price, image URL and a time
     * string, all as strings.
     */
    private ArrayList<HomeInfo> seckillList;

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this object's
     * data.
     */
    public ArrayList<SymMedicine> getSymMedicineList()
    {
        return symMedicineList;
    }

    public void setSymMedicineList(
            ArrayList<SymMedicine> symMedicineList)
    {
        this.symMedicineList = symMedicineList;
    }

    public ArrayList<AdvImgInfo> getAdvImgList()
    {
        return advImgList;
    }

    public void setAdvImgList(ArrayList<AdvImgInfo> advImgList)
    {
        this.advImgList = advImgList;
    }

    public ArrayList<SecondCategory> getShopGuideTwoList()
    {
        return shopGuideTwoList;
    }

    public void setShopGuideTwoList(
            ArrayList<SecondCategory> shopGuideTwoList)
    {
        this.shopGuideTwoList = shopGuideTwoList;
    }

    public ArrayList<ShopSort> getShopSortList()
    {
        return shopSortList;
    }

    public void setShopSortList(ArrayList<ShopSort> shopSortList)
    {
        this.shopSortList = shopSortList;
    }

    public ArrayList<HomeInfo> getShopGuideList()
    {
        return shopGuideList;
    }

    public void setShopGuideList(ArrayList<HomeInfo> shopGuideList)
    {
        this.shopGuideList = shopGuideList;
    }

    public ArrayList<HomeInfo> getGuessMerList()
    {
        return guessMerList;
    }

    public ArrayList<HomeInfo> getPromotionList()
    {
        return promotionList;
    }

    public void setPromotionList(ArrayList<HomeInfo> promotionList)
    {
        this.promotionList = promotionList;
    }

    public void setGuessMerList(ArrayList<HomeInfo> guessMerList)
    {
        this.guessMerList = guessMerList;
    }

    public ArrayList<HomeInfo> getSeckillList()
    {
        return seckillList;
    }

    public void setSeckillList(ArrayList<HomeInfo> seckillList)
    {
        this.seckillList = seckillList;
    }
}
