/*
 * Groups the messaging calls: chat configuration by accid, member sign-in update, message types, a
 * paged message list by type, and marking one message read. Apart from neteasechat, each call
 * identifies the member by sending its device_id argument under the key mem_id.
 */
package com.zalrelor.user.api;

import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.msg.MsgDto;
import com.obleLor.wangyao_data_interface.msg.NeteaseChatDto;
import com.obleLor.wangyao_data_interface.msgType.MsgTypeDto;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getMsg pages by push_msg_type, with pageNum as text, and editMsgIsRead marks one push_msg_id.
 * Both decode into MsgDto, so the same model serves the list and the read acknowledgement.
 */
public interface MsgApi {

    //网易聊天配置

    @FormUrlEncoded
    @POST("msg/neteasechat.action")
    Observable<NeteaseChatDto> neteasechat(
            @Field("accid") String accid

    );

    /**
     * 更新会员签到
     *
     * @param device_id
     */
    @FormUrlEncoded
    @POST("menberSign/updateMenberSign.action")
    Observable<MemberDto> updateMenberSign(
            @Field("mem_id") String device_id
    );


    //查看消息类型
    @FormUrlEncoded
    @POST("msg/getMsgType.action")
    Observable<MsgTypeDto> getMsgType(
            @Field("mem_id") String device_id
    );

    //根据消息类型查看消息
    @FormUrlEncoded
    @POST("msg/getMsg.action")
    Observable<MsgDto> getMsg(
            @Field("push_msg_type") String push_msg_type,
            @Field("mem_id") String device_id,
            @Field("pageNum") String pageNum
    );

    //根据消息id设置消息已读
    @FormUrlEncoded
    @POST("msg/editMsgIsRead.action")
    Observable<MsgDto> editMsgIsRead(
            @Field("mem_id") String device_id,
            @Field("push_msg_id") String push_msg_id
    );
}
