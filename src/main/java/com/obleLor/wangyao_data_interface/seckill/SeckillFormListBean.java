/*
 * Groups one flash-sale session: its start, end and display times as Strings and the
 * SeckillFormBean items sold in it, with plain accessors and Java serialization support.
 */
package com.obleLor.wangyao_data_interface.seckill;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * @ClassName: SeckillFormListBean
 * @Description: TODO(秒杀列表)
 *
 */
public class SeckillFormListBean implements Serializable {
	/**
	 * Fixed at 1 so adding a field keeps older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *场次结束时间
	 */
	private String fullEndTime;
	/**
	 *场次开始时间
	 */
	private String starttime;
	/**
	 *场次时间
	 */
	private String fullTime;
	/**
	 *商品集合
	 */
	private ArrayList<SeckillFormBean> listBeans;

	public String getFullEndTime() {
		return fullEndTime;
	}

	public void setFullEndTime(String fullEndTime) {
		this.fullEndTime = fullEndTime;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getFullTime() {
		return fullTime;
	}

	public void setFullTime(String fullTime) {
		this.fullTime = fullTime;
	}

	/**
	 * Returns the stored item list itself; it is null until set.
	 */
	public ArrayList<SeckillFormBean> getListBeans() {
		return listBeans;
	}

	public void setListBeans(ArrayList<SeckillFormBean> listBeans) {
		this.listBeans = listBeans;
	}
}
