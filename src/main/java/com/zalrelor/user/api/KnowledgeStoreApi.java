/*
 * Two Retrofit POST calls for health articles: a list fetched by class_id and one article fetched
 * by article_id.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.knowledgeStore.KnowledgeStoreDto;
import com.obleLor.wangyao_data_interface.knowledgeStore.KnowledgeStoreListDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The parameter of queryArticleInfo is named class_id but is sent under the key article_id.
 */
public interface KnowledgeStoreApi {
    //健康知识列表
    @FormUrlEncoded
    @POST("knowledgeStore/queryArticleList.action")
    Observable<KnowledgeStoreListDto> queryArticleList(
            @Field("class_id") String class_id
    );


    //健康知识详情
    @FormUrlEncoded
    @POST("knowledgeStore/queryArticleInfo.action")
    Observable<KnowledgeStoreDto> queryArticleInfo(
            @Field("article_id") String class_id
    );
}
