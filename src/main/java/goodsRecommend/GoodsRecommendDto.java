/*
 * Carries two lists on top of BaseDto: recommended goods beans and recommendation type beans. Each
 * list is stored and returned by reference, with no copy, and is null until it is set.
 */
package goodsRecommend;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class GoodsRecommendDto extends BaseDto{

	private ArrayList<GoodsRecommendFormBean> goodsRecommendList;
	/**
	 * Each type bean can also hold its own goods list, so a goods item may be reached both here
	 * and through a type.
	 */
	private ArrayList<GoodsRecommendTypeFormBean> goodsRecommendTypeFormBeans;


	public ArrayList<GoodsRecommendFormBean> getGoodsRecommendList() {
		return goodsRecommendList;
	}
	public void setGoodsRecommendList(
			ArrayList<GoodsRecommendFormBean> goodsRecommendList) {
		this.goodsRecommendList = goodsRecommendList;
	}
	public ArrayList<GoodsRecommendTypeFormBean> getGoodsRecommendTypeFormBeans() {
		return goodsRecommendTypeFormBeans;
	}
	public void setGoodsRecommendTypeFormBeans(
			ArrayList<GoodsRecommendTypeFormBean> goodsRecommendTypeFormBeans) {
		this.goodsRecommendTypeFormBeans = goodsRecommendTypeFormBeans;
	}
}
