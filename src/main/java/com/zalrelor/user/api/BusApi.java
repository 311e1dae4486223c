/*
 * Declares two Retrofit POST calls for business-area data. Each sends the member id as a form
 * field; queryBusByUserLocation also sends goodsId, and they return PositionDto and BusDto
 * Observables respectively.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.bus.BusDto;
import com.obleLor.wangyao_data_interface.bus.PositionDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BusApi {
    //查询附近商圈
    @FormUrlEncoded
    @POST("bus/queryPosition.action")
    Observable<PositionDto> queryPosition(
            @Field("mem_id") String mem_id
    );
 //查询商圈详情
    @FormUrlEncoded
    @POST("bus/queryBusByUserLocation.action")
    Observable<BusDto> queryBusByUserLocation(
            @Field("mem_id") String mem_id,
            @Field("goodsId") String goodsId
    );
}
