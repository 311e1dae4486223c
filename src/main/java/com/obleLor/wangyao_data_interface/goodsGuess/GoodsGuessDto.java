/*
 * Wraps one list of GuessGoodsFormBean, imported from the fristPage package, in a BaseDto subtype.
 * The getter returns the stored list itself, which stays null until set.
 */
package com.obleLor.wangyao_data_interface.goodsGuess;

import com.obleLor.wangyao_data_interface.base.BaseDto;
import com.obleLor.wangyao_data_interface.fristPage.GuessGoodsFormBean;

import java.util.ArrayList;

public class GoodsGuessDto extends BaseDto {
    private ArrayList<GuessGoodsFormBean> bGuessGoodsFormBeans;

    public ArrayList<GuessGoodsFormBean> getbGuessGoodsFormBeans() {
        return bGuessGoodsFormBeans;
    }

    public void setbGuessGoodsFormBeans(ArrayList<GuessGoodsFormBean> bGuessGoodsFormBeans) {
        this.bGuessGoodsFormBeans = bGuessGoodsFormBeans;
    }
}
