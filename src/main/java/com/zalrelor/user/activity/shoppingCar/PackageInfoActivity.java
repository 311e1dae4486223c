/*
 * Shows one goods package picked from the shopping cart, loads its details from the server, and
 * lets the user pick a quantity and go straight to order confirmation. onCreate reads the cart
 * item from the "package" extra and fills the header from it. queryInCarGoodsPackageView then
 * posts the member and goods ids; on result flag "1" it stores goodsPackageFormBean, fills the
 * grid and replaces the header with package data. buySoon opens a bottom dialog whose controls
 * share this activity's onClick, where packageNum drives the quantity, total and saving texts.
 * Both buySoon and the order button only show a message until goodsPackageFormBean has been
 * loaded.
 */
package com.zalrelor.user.activity.shoppingCar;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.PackageInfoGridAdapter;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsPackage.GoodsPackageDto;
import com.obleLor.wangyao_data_interface.goodsPackage.GoodsPackageFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class PackageInfoActivity extends BaseActivity implements OnClickListener{

	private Context mContext;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Cart item passed in the "package" extra. Its goods id keys the server query, and its logo
	 * and title fill the header until the reply arrives.
	 */
	private MemberShopcartItemFormBean memberShopcartItemFormBean;
	/**
	 * Package data from the last successful reply, null until then. Every price in the dialog is
	 * computed from its price strings.
	 */
	private GoodsPackageFormBean goodsPackageFormBean;
	private ImageView ib_back;
	private ImageView iv_package_main_pc;
	private TextView tv_package_main_name;
	private TextView tv_package_main_pricve;
	private TextView tv_package_main_old_save_pricve;
	private PackageInfoGridAdapter adapter;
	private GridView gridView;
	private TextView tv_buy_soon_text;
	private TextView tv_pharmacist_reviews;
	private TextView btn_bug_soon_buy_soon;
	private TextView tv_bug_soon_total_money;
	private TextView tv_bug_soon_save_money;
	/**
	 * Bound in buySoon. In onClick this control lowers the quantity, and its background switches
	 * to plus_default_btn once the count is at 1.
	 */
	private TextView tv_bug_soon_plus_btn;
	private TextView tv_bug_soon_quantity;
	private TextView tv_bug_soon_add_btn;
	//套餐数量
	private int packageNum = 1;
	private String content = "";
	private ImageView iv_shoppingcar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_package_info);
		mContext = this;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()// 显示图片的设置
				.showImageOnLoading(R.drawable.icon_empty) // 在ImageView加载过程中显示图片
				.showImageForEmptyUri(R.drawable.icon_empty) // image连接地址为空时
				.showImageOnFail(R.drawable.icon_empty) // image加载失败
				.cacheInMemory(true) // 加载图片时会在内存中加载缓存
				.cacheOnDisc(true) // 加载图片时会在磁盘中加载缓存
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// initView reads this item right away, so the extra must be present when the activity
		// starts.
		memberShopcartItemFormBean = (MemberShopcartItemFormBean)getIntent().getSerializableExtra("package");
		initView();
		// The loading state shown here is cleared by stopProgress in both the success and the
		// error handler.
		setProgress();
		queryInCarGoodsPackageView(false);
	}

	private void initView() {
		// The retry handler repeats the same two steps as onCreate, so a failed load can be run
		// again from the progress view.
		initPogressView(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setProgress();
				queryInCarGoodsPackageView(false);
			}
		});
		ib_back = (ImageView) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		tv_package_main_name = (TextView) findViewById(R.id.tv_package_main_name);
		
		tv_package_main_pricve = (TextView) findViewById(R.id.tv_package_main_pricve);
		tv_package_main_old_save_pricve = (TextView) findViewById(R.id.tv_package_main_old_save_pricve);
		iv_package_main_pc = (ImageView) findViewById(R.id.iv_package_main_pc);
		gridView = (GridView) findViewById(R.id.gridView);
		tv_buy_soon_text = (TextView) findViewById(R.id.tv_buy_soon_text);
		tv_buy_soon_text.setOnClickListener(this);
		
		tv_pharmacist_reviews = (TextView) findViewById(R.id.tv_pharmacist_reviews);
		
		// The cart item's logo and title show first and are overwritten when the package reply
		// succeeds.
		imageLoader.displayImage(memberShopcartItemFormBean.getGoods_logo(), iv_package_main_pc, options);
		tv_package_main_name.setText(memberShopcartItemFormBean.getGoods_main_title());
		iv_shoppingcar = (ImageView) findViewById(R.id.iv_shoppingcar);
		iv_shoppingcar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startShoppingCarActivity();
			}
		});
		initMoreView();
	}
	
	private void queryInCarGoodsPackageView(final boolean animation) {
		final GoodsPackageDto goodsPackageDto = new GoodsPackageDto();
		// The member saved under "memberFormBean" supplies the id, area code and dist status sent
		// with the request.
		MemberFormBean memberFormBean  = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
		goodsPackageDto.setMem_id(memberFormBean.getMem_id());
		goodsPackageDto.setArea_code(memberFormBean.getArea_code());
		goodsPackageDto.setDist_status(memberFormBean.getDist_status());
		goodsPackageDto.setAppType("android");
		goodsPackageDto.setGoods_id(memberShopcartItemFormBean.getGoods_id());
		goodsPackageDto.setClient_type("1");
		Gson mGson = new Gson();
		HashMap<String, String> params = new HashMap<String, String>();
		// The whole DTO is sent as one JSON string in the form field "inputParameter".
		params.put("inputParameter", mGson.toJson(goodsPackageDto));
		RequestQueue mQueue = SingleRequestQueue.getRequestQueue(mContext);
		GsonRequest<GoodsPackageDto> gosnRequest = new GsonRequest<GoodsPackageDto>(mContext,Request.Method.POST,
				ConstantValue.SERVER_ADDRESS + "goodsPackage/queryInCarGoodsPackageView.action",GoodsPackageDto.class,
				new Response.Listener<GoodsPackageDto>() {
					@Override
					public void onResponse(GoodsPackageDto goodsPackageDto) {
						// The progress views are cleared first, whatever the result. Any exception
						// while filling views lands in the catch, which shows the error view and
						// the server's resultTips if present, otherwise a generic network message.
						try {
							stopProgress();
							dismisProgressDialog();
						// Only result flag "1" counts as success. Any other flag shows the error
						// view with no message.
						if("1".equals(goodsPackageDto.getResultFlag())){
							goodsPackageFormBean = goodsPackageDto.getGoodsPackageFormBean();
							// The grid lists the package's member items from
							// getGoodsPackageFormBeans.
							adapter = new PackageInfoGridAdapter(goodsPackageFormBean.getGoodsPackageFormBeans(), mContext);
							gridView.setAdapter(adapter);
							imageLoader.displayImage(goodsPackageFormBean.getPackage_logo(), iv_package_main_pc, options);
							tv_package_main_name.setText(goodsPackageFormBean.getPackage_name());
							// Server price strings are inserted unchanged into colored HTML, each
							// prefixed with the rmb string resource.
							tv_package_main_pricve.setText(Html.fromHtml("<font color='black'>套装价:</font><font color='#E43932'>" + getResources().getString(R.string.rmb)+goodsPackageDto.getGoodsPackageFormBean().getPackage_price() + "</font>"));
							tv_package_main_old_save_pricve.setText(Html.fromHtml("<font color='black'>原价</font><font color='#E43932'>" + getResources().getString(R.string.rmb)+goodsPackageDto.getGoodsPackageFormBean().getOld_price() + "</font><font color='black'>立即节省:</font><font color='#E43932'>" + getResources().getString(R.string.rmb) + goodsPackageDto.getGoodsPackageFormBean().getPrice_economize()+ "</font>"));
							// An empty description shows "暂无" instead of a blank review text.
							if(CommonUtils.isEmpty(goodsPackageDto.getGoodsPackageFormBean().getPackage_descr())){
								tv_pharmacist_reviews.setText("暂无");
							}else{
								tv_pharmacist_reviews.setText(goodsPackageDto.getGoodsPackageFormBean().getPackage_descr());
							}
						}else{
							setErrorView();
						}
					} catch (Exception e) {
						setErrorView();
						if (goodsPackageDto != null&& !CommonUtils.isEmpty(goodsPackageDto.getResultTips())) {
							showMessage(goodsPackageDto.getResultTips());
						} else {
							showMessage("网络通信异常,请稍后重试!");
						}
					}
				}
			}, new GsonErrorListener(mContext) {
				@Override
				public void onGsonErrorRespinse(VolleyError arg0) {
					try {
						stopProgress();
						setErrorView();
						dismisProgressDialog();
						showMessage("网络通信异常,请稍后重试!");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, params);
		// Caching is off, so every load, including retries, goes to the server.
		gosnRequest.setShouldCache(false);
		mQueue.add(gosnRequest);
	}

	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_buy_soon_text:
			buySoon();
			break;
		case R.id.tv_bug_soon_plus_btn:
			// At quantity 1 the count is not lowered; only the button look is reset, so packageNum
			// never drops below 1.
			if(packageNum == 1) {
				tv_bug_soon_plus_btn.setBackgroundResource(R.drawable.plus_default_btn);
			} else {
				packageNum -- ;
				tv_bug_soon_quantity.setText(""+packageNum);
				// Example: from 2, one press gives 1 and the disabled look; from 3 it gives 2 and
				// keeps the active look.
				if(packageNum<=1) {
					tv_bug_soon_plus_btn.setBackgroundResource(R.drawable.plus_default_btn);
				} else {
					tv_bug_soon_plus_btn.setBackgroundResource(R.drawable.plus_btn);
				}
				// Totals use decimal math on the price strings. For example, 3 packages at "10.5"
				// show 31.5.
				tv_bug_soon_total_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPackage_price()).multiply(new BigDecimal(packageNum)).toPlainString());
				tv_bug_soon_save_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPrice_economize()).multiply(new BigDecimal(packageNum)).toPlainString());
			}
			break;
		case R.id.tv_bug_soon_add_btn:
			// There is no upper bound. Each press adds one and re-enables the decrease button,
			// since the count is now at least 2.
			packageNum ++ ;
			tv_bug_soon_quantity.setText(""+packageNum);
			tv_bug_soon_plus_btn.setBackgroundResource(R.drawable.plus_btn);
			tv_bug_soon_total_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPackage_price()).multiply(new BigDecimal(packageNum)).toPlainString());
			tv_bug_soon_save_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPrice_economize()).multiply(new BigDecimal(packageNum)).toPlainString());
			break;
		case R.id.btn_bug_soon_buy_soon:
			// The order needs the package id from the loaded reply.
			if(goodsPackageFormBean == null) {
				showMessage("套餐信息不能为空！");
				break;
			}
			ArrayList<MemberShopcartItemFormBean> submitShopcartItemFormBeans= new ArrayList<MemberShopcartItemFormBean>();
			// A new local item shadows the field. Its goods id is the package id, and its quantity
			// is read back from the dialog's quantity text, which mirrors packageNum.
			MemberShopcartItemFormBean   memberShopcartItemFormBean 	= new MemberShopcartItemFormBean();
			memberShopcartItemFormBean.setGoods_id(goodsPackageFormBean.getPackage_id());
			memberShopcartItemFormBean.setGoods_qty(""+tv_bug_soon_quantity.getText().toString());
			submitShopcartItemFormBeans.add(memberShopcartItemFormBean);
			// The one-item list goes to order confirmation with the flags "1" and "2".
			startOrderEnsureActivity(submitShopcartItemFormBeans, "1", "2");
			break;
		}
	}
	
	private void buySoon() {
		if(goodsPackageFormBean == null) {
			showMessage("套餐信息不能为空！");
			return;
		}
		// The dialog is shown before its window content is set, so getWindow and findViewById work
		// on the live window.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.pop_goods_buy_soon);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		// With padding cleared and the width set to MATCH_PARENT, the dialog spans the full screen
		// width at the bottom.
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		TextView tv_close = (TextView) window.findViewById(R.id.tv_close);
		tv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		final ImageView iv_bug_soon_pic = (ImageView) window.findViewById(R.id.iv_bug_soon_pic);
		final TextView tv_bug_soon_price = (TextView) window.findViewById(R.id.tv_bug_soon_price);
		final TextView tv_bug_soon_name = (TextView) window.findViewById(R.id.tv_bug_soon_name);
		// The dialog controls are stored in fields and routed to the shared onClick. Each opening
		// rebinds them to the newest dialog's views.
		tv_bug_soon_plus_btn = (TextView) window.findViewById(R.id.tv_bug_soon_plus_btn);
		tv_bug_soon_plus_btn.setOnClickListener(this);
		tv_bug_soon_quantity = (TextView) window.findViewById(R.id.tv_bug_soon_quantity);
		tv_bug_soon_add_btn = (TextView) window.findViewById(R.id.tv_bug_soon_add_btn);
		tv_bug_soon_add_btn.setOnClickListener(this);
		tv_bug_soon_total_money = (TextView) window.findViewById(R.id.tv_bug_soon_total_money);
		tv_bug_soon_save_money = (TextView) window.findViewById(R.id.tv_bug_soon_save_money);
		btn_bug_soon_buy_soon = (TextView) window.findViewById(R.id.btn_bug_soon_buy_soon);
		btn_bug_soon_buy_soon.setOnClickListener(this);
		imageLoader.displayImage(goodsPackageFormBean.getPackage_logo(), iv_bug_soon_pic,options);
		tv_bug_soon_name.setText(goodsPackageFormBean.getGoods_main_title());
		// The unit price is shown as the raw server string, without the currency prefix used for
		// the totals.
		tv_bug_soon_price.setText(goodsPackageFormBean.getPackage_price());
		// Totals and the quantity text start from the kept packageNum.
		tv_bug_soon_quantity.setText(""+packageNum);
		tv_bug_soon_total_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPackage_price()).multiply(new BigDecimal(packageNum)).toPlainString());
		tv_bug_soon_save_money.setText(getString(R.string.rmb)+ new BigDecimal(goodsPackageFormBean.getPrice_economize()).multiply(new BigDecimal(packageNum)).toPlainString());
	}
}
