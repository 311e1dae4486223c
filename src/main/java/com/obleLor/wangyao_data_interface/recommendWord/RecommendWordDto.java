/*
 * Returns a list of RecommendWordFormBean entries on top of BaseDto; the list is null until set,
 * and its getter hands back the stored reference itself.
 */
package com.obleLor.wangyao_data_interface.recommendWord;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

/**
 * 
* @ClassName: RecommendWordDto
* @Description: TODO(推荐搜索与搜索框默认显示返回参数Dto)
 */
public class RecommendWordDto extends BaseDto {
	/**
	 * 搜索词
	 */
	private ArrayList<RecommendWordFormBean> recommendWordFormBeans;

	public ArrayList<RecommendWordFormBean> getRecommendWordFormBeans() {
		return recommendWordFormBeans;
	}

	public void setRecommendWordFormBeans(ArrayList<RecommendWordFormBean> recommendWordFormBeans) {
		this.recommendWordFormBeans = recommendWordFormBeans;
	}
}
