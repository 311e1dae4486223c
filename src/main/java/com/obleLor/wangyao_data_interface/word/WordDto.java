/*
 * Carries one WordFormBean and a word code string on top of BaseDto; each setter stores its
 * argument as given and each getter returns it unchanged.
 */
package com.obleLor.wangyao_data_interface.word;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class WordDto extends BaseDto {

	private WordFormBean WordFormBean;

	private String word_code;

	public String getWord_code() {
		return word_code;
	}
	public void setWord_code(String word_code) {
		this.word_code = word_code;
	}

	public WordFormBean getWordFormBean() {
		return WordFormBean;
	}

	public void setWordFormBean(WordFormBean wordFormBean) {
		WordFormBean = wordFormBean;
	}


}
