/*
 * Carries one knowledge article together with a separate article id, used to mark the selected
 * entry on a detail view, on top of BaseDto.
 */
package com.obleLor.wangyao_data_interface.knowledgeStore;

import com.obleLor.wangyao_data_interface.base.BaseDto;

public class KnowledgeStoreDto extends BaseDto {
    //传给详情页选中用
    private String article_id;
    /**
     * The article bean and article_id are set independently, so nothing keeps the id in step with
     * the bean's contents.
     */
    private KnowledgeStoreFormBean knowledgeStoreFormBean;
    public String getArticle_id() {
        return article_id;
    }
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
    public KnowledgeStoreFormBean getKnowledgeStoreFormBean() {
        return knowledgeStoreFormBean;
    }
    public void setKnowledgeStoreFormBean(KnowledgeStoreFormBean knowledgeStoreFormBean) {
        this.knowledgeStoreFormBean = knowledgeStoreFormBean;
    }
    
   
}
