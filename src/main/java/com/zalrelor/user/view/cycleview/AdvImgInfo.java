/*
 * Holds one banner ad: a title, a local image resource id, an image URL and a link URL.
 */
package com.zalrelor.user.view.cycleview;

/**
 * 广告图 数据类
 */

public class AdvImgInfo {
	public String advTitle;
	/**
	 * Only the local-image path reads this, setting it as the view background.
	 */
	private int advImgResId;
	private String advLinkUrl;
	private String advImgUrl;
	public int getAdvImgResId() {
		return advImgResId;
	}
	public void setAdvImgResId(int advImgResId) {
		this.advImgResId = advImgResId;
	}
	public String getAdvLinkUrl() {
		return advLinkUrl;
	}
	public void setAdvLinkUrl(String advLinkUrl) {
		this.advLinkUrl = advLinkUrl;
	}
	public String getAdvImgUrl() {
		return advImgUrl;
	}
	public void setAdvImgUrl(String advImgUrl) {
		this.advImgUrl = advImgUrl;
	}
}
