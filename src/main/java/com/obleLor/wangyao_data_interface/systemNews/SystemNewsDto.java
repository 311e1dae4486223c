/*
 * Pairs a single NewsFormBean with a news_id string on top of BaseDto; the two are set
 * independently, and nothing here ties news_id to the contents of the nested bean.
 */
package com.obleLor.wangyao_data_interface.systemNews;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class SystemNewsDto extends BaseDto{
	private NewsFormBean newsFormBean;
	private String news_id;
	public String getNews_id() {
		return news_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public NewsFormBean getNewsFormBean() {
		return newsFormBean;
	}
	public void setNewsFormBean(NewsFormBean newsFormBean) {
		this.newsFormBean = newsFormBean;
	}
	
}
