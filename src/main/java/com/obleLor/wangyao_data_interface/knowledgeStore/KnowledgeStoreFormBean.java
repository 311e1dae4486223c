/*
 * Serializable record of one article: id, title and content. The title is the only field with a
 * setter, so it is the only one code here can change.
 */
package com.obleLor.wangyao_data_interface.knowledgeStore;

import java.io.Serializable;

public class KnowledgeStoreFormBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String article_id;
	private String article_title;
	private String content;

	public String getArticle_id() {
		return article_id;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getContent() {
		return content;
	}
}
