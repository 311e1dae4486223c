/*
 * Collects goods into a list, each picked either on a search screen or by scanning a code, and
 * shows the device's address once. onCreate builds the views, registers this activity as the
 * location listener and starts the location service. The search row and the scan row both start a
 * child screen with the same request code. onActivityResult reads the returned goods, merges it by
 * goods id into goodsFormBeans with the newest first, and hands the list to the adapter. The first
 * location update fills the address text; if it fails, the service is restarted so a later update
 * can retry.
 */
package com.zalrelor.user.activity.priceParity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.adapter.AddPriceParityAdapter;
import com.zalrelor.user.adapter.PhotoAdappter;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.bean.PhotoItem;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.view.LinearLayoutListView.SimulateListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PriceParityNewActivity extends BaseActivityForLocation implements View.OnClickListener,BaseActivityForLocation.LocationChangedListener{
	
	private Button btn_upload;
	private GridView gridView;
	private PhotoAdappter adapter;
	ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	private RelativeLayout rl_back;
	private RelativeLayout rl_orderdetail_titlebar;
	private int GET_AVATAR = 2;
	/**
	 * Request code shared by the search screen and the scanner, so both results go through the
	 * same branch of onActivityResult.
	 */
	private int GET_GOODS_INFO= 3;
	private int DEL_IMG = 4;
	private int upload_size = 4;
	private int width;
	private LinearLayout rl_goods_item;
	private TextView tv_med_name;
	private TextView tv_goods_spec;
	private TextView tv_manufacturer_name;
	private TextView tv_price;
	private ImageView iv_med_image;
	private ImageView iv_del_pic;
	private GoodsFormBean goodsFormBean;
	private TextView tv_location;
	private ErrandsBDLocation errandsBDLocation;
	private RelativeLayout layout_medicine_search;
	private SimulateListView lv_medicine;
	private AddPriceParityAdapter addPriceParityAdapter;
	private LinearLayout tv_medicine_title_scancode;
	/**
	 * Lets only the first successful location update write the address; locationChanged sets it
	 * back to true when that update fails.
	 */
	protected boolean isFirstLoad=true;
	private TextView tv_message;
	private Bitmap bmp;
	/**
	 * Backing list for the goods list view, newest first and unique by goods id; the adapter is
	 * built over it in initView and refreshed with it after each merge.
	 */
	private List<GoodsFormBean> goodsFormBeans  = new ArrayList<GoodsFormBean>();
	private ImageLoader imageLoader;
	private DisplayImageOptions.Builder options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_parity_new);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.icon_empty)
		.showImageOnFail(R.drawable.icon_empty)
		.cacheInMemory(false) //是否緩存都內存中
		.cacheOnDisc(true) //是否緩存到sd卡上
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565);
		initView();
		// Location updates arrive through locationChanged; the BaiduLocationService started next
		// is expected to deliver them.
		setLocationChangedListener(this);
		startService(new Intent(this, BaiduLocationService.class)); 
		
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		width = metric.widthPixels;
		
		tv_medicine_title_scancode=(LinearLayout) findViewById(R.id.tv_medicine_title_scancode);
		tv_medicine_title_scancode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(PriceParityNewActivity.this,CaptureActivity.class);
				// The scanner returns under the same request code as the search screen, so a
				// scanned item is merged exactly like a searched one.
				startActivityForResult(it,GET_GOODS_INFO);
			}
		});
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView(){
		layout_medicine_search=(RelativeLayout) findViewById(R.id.layout_medicine_search);
		layout_medicine_search.setOnClickListener(this);
		rl_orderdetail_titlebar=(RelativeLayout) findViewById(R.id.rl_orderdetail_titlebar);
		tv_location=(TextView) findViewById(R.id.tv_location);
		btn_upload = (Button) findViewById(R.id.btn_upload);
		btn_upload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		rl_back=(RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		lv_medicine=(SimulateListView) findViewById(R.id.lv_medicine);
		// Receives the same list object that addGoodsItem later changes in place.
		addPriceParityAdapter=new AddPriceParityAdapter(this, goodsFormBeans);
		lv_medicine.setAdapter(addPriceParityAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_medicine_search:
			startActivityForResult(new Intent(this, IndependentSearchActivity.class),GET_GOODS_INFO);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int reponseCode, Intent intent) {
		super.onActivityResult(requestCode, reponseCode, intent);
		// The result code is not checked, so any return that carries a goodsFormBean extra adds an
		// item; a null intent, or one without the extra, is ignored.
		if(requestCode==GET_GOODS_INFO){
			if(intent!=null&&intent.hasExtra("goodsFormBean")){
				GoodsFormBean goodsFormBean = (GoodsFormBean) intent.getSerializableExtra("goodsFormBean");
				addGoodsItem(goodsFormBean);
				addPriceParityAdapter.update(goodsFormBeans);
			}
		}
	}
	
	/**
	 * Skips the item when its goods id equals one already in the list, so picking the same goods
	 * twice leaves one entry; equals is called on each stored item's id, so stored ids must not be
	 * null.
	 */
	private void addGoodsItem(GoodsFormBean goodsFormBean){
		boolean isExist = false;
		for(GoodsFormBean _goodsFormBean:goodsFormBeans){
			if(_goodsFormBean.getGoods_id().equals(goodsFormBean.getGoods_id())){
				isExist = true;
				break;
			}
		}
		// reverse, append, reverse back: puts the new item first
		if(!isExist){
			// Example: [B, A] plus C becomes [A, B], then [A, B, C], then [C, B, A].
			Collections.reverse(goodsFormBeans);
			goodsFormBeans.add(goodsFormBean);
			Collections.reverse(goodsFormBeans);
		}
		
	}



	@Override
	public void locationChanged(Intent intent) {
		try {
			// The flag is cleared before the read, so a failure in the next two lines must set it
			// back, which the catch block does.
			if(isFirstLoad){
				isFirstLoad=false;
				errandsBDLocation=(ErrandsBDLocation) intent.getSerializableExtra("service_baidu_location");
				tv_location.setText(errandsBDLocation.getAddrStr());
			}

		} catch (Exception e) {
			// A missing extra, or one of another type, fails here; resetting the flag and
			// restarting the service lets the next update try again.
			isFirstLoad=true;
			startService(new Intent(this, BaiduLocationService.class)); 
			e.printStackTrace();
		}
	}

}
