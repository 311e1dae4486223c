/*
 * Carries a category id and the list of knowledge articles shown for it, on top of BaseDto, with
 * no check that the articles belong to that category.
 */
package com.obleLor.wangyao_data_interface.knowledgeStore;

import com.obleLor.wangyao_data_interface.base.BaseDto;

import java.util.ArrayList;

public class KnowledgeStoreListDto extends BaseDto{
    //传给列表使用
    private String class_id;
    /**
     * Declared as ArrayList, so the setter rejects other List implementations, and the list is
     * held by reference, so later changes by the caller show through.
     */
    private ArrayList<KnowledgeStoreFormBean> knowledgeStoreFormBeans;
   
    
    public String getClass_id() {
        return class_id;
    }
    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
    public ArrayList<KnowledgeStoreFormBean> getKnowledgeStoreFormBeans() {
        return knowledgeStoreFormBeans;
    }
    public void setKnowledgeStoreFormBeans(ArrayList<KnowledgeStoreFormBean> knowledgeStoreFormBeans) {
        this.knowledgeStoreFormBeans = knowledgeStoreFormBeans;
    }
   
}
