/*
 * Search results filtered by disease, built on SearchResultActivity. initData stores the diseaseId
 * and typeDir extras. setParam builds a GoodsDto from the cached member data, the inherited
 * pageNum, sort and dir, and the disease id, and sets serverPath for the request.
 */
package com.zalrelor.user.activity.home;

import android.content.Intent;
import android.os.Bundle;

import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

public class SearchResultByDiseaseActivity extends SearchResultActivity {

    private String diseaseId;
    private String typeDir;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initData(){
		Intent it=getIntent();
		// Extras are read only when present, so absent ones leave the fields null and setParam
		// skips them.
		if(it.hasExtra("diseaseId")){
			diseaseId=it.getStringExtra("diseaseId");
		}
		if(it.hasExtra("typeDir")){
			typeDir=it.getStringExtra("typeDir");
		}
	}


	/**
	 * 设置dto中数值
     */
	public GoodsDto setParam(Boolean isAscend){
		GoodsDto inGoodsDto= new GoodsDto();
		MemberFormBean memberFormBean= (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
		inGoodsDto.setMem_id(memberFormBean.getMem_id());
		inGoodsDto.setAppType("android");
		inGoodsDto.setArea_code(memberFormBean.getArea_code());
		inGoodsDto.setPageNum(pageNum+"");
		inGoodsDto.setDist_status(memberFormBean.getDist_status());

		inGoodsDto.setSort(sort);
		inGoodsDto.setDir(dir);

		if (!CommonUtils.isEmpty(diseaseId)) {

			inGoodsDto.setDisease_ids(diseaseId);
		}
		if (!CommonUtils.isEmpty(typeDir)) {
			tv_navigation.setText(typeDir);
		}
		serverPath= "index/goods/goodsListByType.action";
		return inGoodsDto;
	}


}
