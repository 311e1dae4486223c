/*
 * Search results filtered by goods type, built on SearchResultActivity. initData stores the typeId
 * and typeDir extras, and setParam builds a GoodsDto from the cached tourist member data, the
 * inherited paging and sort fields and the type id.
 */
package com.zalrelor.user.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class SearchResultByTypeActivity extends SearchResultActivity {

    private String typeId;
    private String typeDir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initData(){
		Intent it=getIntent();
		if(it.hasExtra("typeId")){
			typeId=it.getStringExtra("typeId");
		}
		if(it.hasExtra("typeDir")){
			typeDir=it.getStringExtra("typeDir");
		}
	}
	/**
	 * Counts setParam calls; it decides whether the inherited sort and dir are overwritten.
	 */
	private int i=0;
	/**
	 * 设置dto中数值
     */
	@Override
	public GoodsDto setParam(Boolean isAscend){
		// The first call keeps the inherited sort and dir. Later calls force sort "complex" with
		// dir "desc" when isAscend is true and "asc" when it is false, so a second call with true
		// sends complex/desc.
		if(i>0){
			if(isAscend){
				dir="desc";
				sort="complex";
			}else{
				dir="asc";
				sort="complex";
			}

		}
		i++;

		GoodsDto inGoodsDto= new GoodsDto();
		// A null result from the cache makes getMem_id throw here, since nothing catches it in
		// this method.
		MemberFormBean memberFormBean= (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
		inGoodsDto.setMem_id(memberFormBean.getMem_id());
		inGoodsDto.setAppType("android");
		inGoodsDto.setArea_code(memberFormBean.getArea_code());
		inGoodsDto.setPageNum(pageNum+"");
		inGoodsDto.setDist_status(memberFormBean.getDist_status());

		inGoodsDto.setSort(sort);

		inGoodsDto.setDir(dir);

		if (!CommonUtils.isEmpty(typeId)) {

			inGoodsDto.setType_ids(typeId);
		}
		if (!CommonUtils.isEmpty(typeDir)) {
			tv_navigation.setText(typeDir);
		}
		serverPath= "index/goods/goodsListByType.action";
		return inGoodsDto;
	}


}
