/*
 * Shows the signed-in member's delivery addresses in a paged pull-to-refresh list and lets the
 * user add, edit or delete them. queryAddress fetches one page at a time using the pageNum field,
 * which advances only after a page that holds items. Refresh, deletion and any returned result
 * from the add or edit screens reset pageNum to 1 before querying again. The first page replaces
 * addressList and later pages append to it, and each load binds a new adapter carrying the delete,
 * edit and default click listeners. Leaving returns the first listed address with result code 1,
 * while tapping a row returns that row only in selection mode.
 */
package com.zalrelor.user.activity.address;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.AddressDetailAdapter;
import com.zalrelor.user.api.MemberAddressApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.pullRefreshView.PullRefreshListView;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private RelativeLayout btn_address_new;
	private PullRefreshListView lv_address_detail;
	private LinearLayout empty_addr;
	private Context mContext;
	private AddressDetailAdapter mAddressDetailAdapter;
	private RelativeLayout rl_back;
	/**
	 * Name of the launching-intent extra whose presence turns row taps into selection; only the
	 * key's presence is checked, never its value.
	 */
	private String comefrom = "sel_address";

	/**
	 * Rows shown by the adapter: replaced by a first page, extended by later pages, and its first
	 * element is what back navigation hands back.
	 */
	private List<MemberAddressFormBean> addressList ;
	private List<MemberAddressFormBean> addressList2 ;
	private Intent intent;
	/**
	 * Next page to request, starting at 1; incremented only after a page with items, so a
	 * load-more after an empty page asks for the same page again.
	 */
	private int pageNum = 1;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MemberAddressFormBean addrBean = null;
			boolean result = false;
			//返回时把列表中的第一个地址传回去
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (addressList != null && addressList.size() > 0) {
					addrBean = addressList.get(0);
				}
				Intent intent = new Intent();
				intent.putExtra("addrBean", addrBean);
				setResult(1, intent);//要传的值 会在上一个界面方法中被获取
				finish();
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before any content view is set, which the window API
		// requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressmanager);
		intent = getIntent();
		mContext  = this ;
		initView();
		// Contacts permission is asked on opening; a denial only shows a toast and the screen
		// keeps working.
		new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean aBoolean) throws Exception {
				if (!aBoolean) {
					Toast.makeText(AddressListActivity.this, "授予通讯录读取权限失败，请手动授予", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Offline, no query or loading dialog is started, so the list stays empty until a
		// pull-to-refresh, which then shows the offline message.
		if(NetUtil.isConnect(mContext)){
			createLoadingDialog(mContext, "正在获取收货地址", true);
			queryAddress(); // 查询地址
		}


	}
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	private void initPop(View view) {
		View inflate = getLayoutInflater().inflate(R.layout.pop_address, null);
		PhotoView mPhotoView = (PhotoView) inflate.findViewById(R.id.img);
		PhotoViewAttacher mAttacher = new PhotoViewAttacher(mPhotoView);
		mAttacher.update();
		PopupWindow window = new PopupWindow(inflate, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);

		window.setOutsideTouchable(false);
		window.setFocusable(true);

		Glide.with(this).load("https://ss0.bdstatic.com/94oJfD_bAAcT8t7mm9GUKT-xh_/timg?image" +
				"&quality=100&size=b4000_4000&sec=1527131975&di=586b43c761b230bcba3dcae032c4197b" +
				"&src=http://img3.redocn.com/20140329/20140328_7222427ca2e105c27249Y3Hv4Bg1Ea68" +
				".jpg").placeholder(R.drawable.wheel_val).error(R.drawable.wheel_val).into(mPhotoView);
		window.setBackgroundDrawable(new BitmapDrawable());
		backgroundAlpha(0.5f);
		window.showAsDropDown(view,0,0,0);
		window.setOnDismissListener(new poponDismissListener());
		inflate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(window.isShowing()){
					window.dismiss();
				}
			}
		});

	}

	/**
	 * Changes the alpha of the whole activity window: 0.5 dims it behind the popup and 1 restores
	 * it.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	/**
	 * Restores full opacity however the popup closes, whether by the tap handler or otherwise.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener{

		//在dismiss中恢复透明度
		public void onDismiss(){
			backgroundAlpha(1f);
		}
	}


		private void initView() {

			empty_addr = (LinearLayout) findViewById(R.id.empty_addr);
			lv_address_detail = (PullRefreshListView) findViewById(R.id.lv_address_detail);
			lv_address_detail.setOnItemClickListener(this);
			findViewById(R.id.peisongfanwei_tv).setOnClickListener(new View.OnClickListener() {
				@RequiresApi(api = Build.VERSION_CODES.KITKAT)
				@Override
				public void onClick(View view) {
					initPop(view);
				}
			});
			// Refresh resets pageNum to 1 so the response takes the first-page branch and replaces
			// the list, while load-more queries with the current pageNum and appends.
			lv_address_detail.setCanLoadMore(true);
			lv_address_detail.setCanRefresh(true);
			lv_address_detail.setAutoLoadMore(true);
			lv_address_detail.setOnRefreshListener(new PullRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					pageNum = 1;
					queryAddress();
				}
			});
			lv_address_detail.setOnLoadListener(new PullRefreshListView.OnLoadMoreListener() {

				@Override
				public void onLoadMore() {
					queryAddress();
				}
			});
			btn_address_new = (RelativeLayout) findViewById(R.id.btn_address_new);
			btn_address_new.setOnClickListener(this);
			rl_back = (RelativeLayout) findViewById(R.id.rl_back2);
			// Mirrors the back key: it returns the first listed address, or null, with result code
			// 1.
			rl_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					MemberAddressFormBean dto = null;
					if (addressList != null && addressList.size() > 0) {
						dto = addressList.get(0);
					}
					Intent intent = new Intent();
					intent.putExtra("addrBean", dto);
					setResult(1, intent);//要传的值 会在上一个界面方法中被获取
					finish();
				}
			});
		}

	/**
	 * 查询收货地址列表
	 */
	private void queryAddress() {
		// Both loading indicators are stopped here because no response callback will run to stop
		// them.
		if (!NetUtil.isConnect(mContext)) {
			showMessage("当前网络不可用,请检查网络");
			lv_address_detail.onLoadMoreComplete();
			lv_address_detail.onRefreshComplete();
			return;
		}
		// The member id for the request comes from the member bean stored locally under
		// "memberFormBean".
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
		MemberAddressDto memberAddressDto = new MemberAddressDto();
		memberAddressDto.setMem_id(memberFormBean.getMem_id());
		memberAddressDto.setArea_code("1");
		memberAddressDto.setAppType("android");
		memberAddressDto.setDist_status("1");
		memberAddressDto.setPageNum(String.valueOf(pageNum));
		RetrofitFactory.getApi(MemberAddressApi.class).queryAddressList(memberFormBean.getMem_id(), String.valueOf(pageNum)).compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<MemberAddressDto>(this) {
			@Override
			public void onStart() {

			}

			@Override
			public void onNext(@NonNull MemberAddressDto memberAddressDto) {
				try {
					// Indicators are stopped before anything else, so every response path,
					// including a failure flag or the catch block, ends the loading state.
					lv_address_detail.onLoadMoreComplete();
					lv_address_detail.onRefreshComplete();
					if ("1".equals(memberAddressDto.getResultFlag())) {//请求成功
						// Branches on the page number echoed by the server, not the local pageNum.
						// Example: a refresh returns page "1" with 10 rows, so the list is
						// replaced and pageNum becomes 2; load-more sends "2", the reply for page
						// "2" is appended and pageNum becomes 3.
						if (memberAddressDto.getPageNum().equals("1")) {//刷新数据加载获取的数据
							// A null list hides the footer view and shows the empty-address layout
							// instead.
							if (memberAddressDto.getMemberAddressFormBeans() == null) {//listView 没有数据显示：暂无数据
								lv_address_detail.getEnView().setVisibility(View.GONE);
								empty_addr.setVisibility(View.VISIBLE);
							} else if (memberAddressDto.getMemberAddressFormBeans().size() > 0) {//有数据，信息
								empty_addr.setVisibility(View.GONE);
								pageNum++;
								addressList = memberAddressDto.getMemberAddressFormBeans();
								mAddressDetailAdapter = new AddressDetailAdapter(mContext, addressList);
								mAddressDetailAdapter.setOnClickForDel(OnClickListenerForDel);
								mAddressDetailAdapter.setOnClickForEdit(OnClickListenerForEdit);
								mAddressDetailAdapter.setOnClickFordefault(OnClickListenerForDefault);
								lv_address_detail.setAdapter(mAddressDetailAdapter);

							} else {//没有数据，暂无信息
								// An empty first page shows the footer tip and empties
								// addressList, creating it when nothing was loaded before, so back
								// navigation returns null.
								lv_address_detail.getEnView().setVisibility(View.VISIBLE);
								lv_address_detail.setLoadTips();
								if (addressList != null) {
									addressList.clear();
								} else {
									addressList = new ArrayList<>();
								}
								mAddressDetailAdapter = new AddressDetailAdapter(mContext, addressList);
							}
						} else { //updadapter 加载更多
							// A later page with items is appended and a new adapter is bound over
							// the whole combined list.
							if (memberAddressDto.getMemberAddressFormBeans() != null && memberAddressDto.getMemberAddressFormBeans().size() > 0) {// 有数据加载更多
								pageNum++;
								addressList.addAll(memberAddressDto.getMemberAddressFormBeans());
								mAddressDetailAdapter = new AddressDetailAdapter(mContext, addressList);
								mAddressDetailAdapter.setOnClickForDel(OnClickListenerForDel);
								mAddressDetailAdapter.setOnClickForEdit(OnClickListenerForEdit);
								mAddressDetailAdapter.setOnClickFordefault(OnClickListenerForDefault);
								lv_address_detail.setAdapter(mAddressDetailAdapter);
							} else {
								// An empty later page only shows the footer tip; pageNum stays
								// put, so the next load-more repeats the same page.
								lv_address_detail.getEnView().setVisibility(View.VISIBLE);
								lv_address_detail.setLoadTips();

							}
						}
					} else { //请求失败
						// On a non-success flag the server's tip text is preferred, and the
						// generic message is shown when it is empty.
						if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
							showMessage(memberAddressDto.getResultTips());
						} else {
							showMessage("网络通信异常,请重试A");
						}
					}
				} catch (Exception e) {
					// An exception while handling the response falls back to the same messages;
					// the trailing A or B tells a failure flag apart from an exception.
					if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
						showMessage(memberAddressDto.getResultTips());
					} else {
						showMessage("网络通信异常,请重试B");
					}
				}
			}
			@Override
			public void onError(@NonNull Throwable e) {
				// On a transport error the dialog and both indicators are closed here; on success
				// the dialog is closed in onComplete instead.
				dismisProgressDialog();
				lv_address_detail.onLoadMoreComplete();
				lv_address_detail.onRefreshComplete();
				showMessage("网络通信异常,请重试");
			}

			@Override
			public void onComplete() {
				dismisProgressDialog();
			}
		});
	}


		//删除
		private	void delAddress(final MemberAddressFormBean memBean){
			if(!NetUtil.isConnect(mContext)){
				showMessage( "当前网络不可用,请检查网络");
				return;
			}
			createLoadingDialog(mContext, "正在获取收货地址", true);
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
			final MemberAddressDto memberAddressDto= new MemberAddressDto();
			memberAddressDto.setMem_id(memberFormBean.getMem_id());
			memberAddressDto.setAppType("android");
			memberAddressDto.setAddr_id(memBean.getAddr_id());
			RetrofitFactory.getApi(MemberAddressApi.class)
					.delAddress(memBean.getAddr_id(), memberFormBean.getMem_id())
					.compose(RxSchedulers.io_main())
					.subscribe(new LifeCycleObserver<MemberAddressDto>(this) {
						@Override
						public void onStart() {
						}

						@Override
						public void onNext(@NonNull MemberAddressDto memberAddressDto) {
							try {
								// A result flag of "1" means success, as in queryAddress; other
								// flags show the server's tip or the generic message.
								if ("1".equals(memberAddressDto.getResultFlag())) {
									pageNum=1;
									queryAddress();
								} else {//删除不成功
									if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
										showMessage(memberAddressDto.getResultTips());
									} else {
										showMessage("网络通信异常,请重试");
									}
								}
							} catch (Exception e) {
								if (memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips())) {
									showMessage(memberAddressDto.getResultTips());
								} else {
									showMessage("网络通信异常,请重试");
								}
							}
						}


						@Override
						public void onError(@NonNull Throwable e) {
							dismisProgressDialog();
							showMessage("网络通信异常,请重试");
						}

						@Override
						public void onComplete() {
							dismisProgressDialog();
						}
					});
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data && NetUtil.isConnect(mContext)){
			/*
			*    修改地址和添加地址后刷新地址列表
			 */
			createLoadingDialog(mContext, "正在获取收货地址", true);
			pageNum=1;
			queryAddress();
		}
	}
	//删除
	private View.OnClickListener OnClickListenerForDel=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final MemberAddressFormBean memBean = (MemberAddressFormBean) v.getTag();
			AlertDialog.Builder builder = new AlertDialog.Builder(AddressListActivity.this) ;
			builder.setTitle("提示信息").setMessage("是否删除 "+memBean.getContact()+"?").setPositiveButton("删除", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					delAddress(memBean);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {}
			});
			builder.create().show();
		}
	};

	//编辑
	private View.OnClickListener OnClickListenerForEdit=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MemberAddressFormBean memBean = (MemberAddressFormBean) v.getTag();
			Log.i("asd",""+new Gson().toJson(memBean));
			Intent it=new Intent(AddressListActivity.this, EditAddressActivity.class);
			it.putExtra("edit", memBean);
			startActivityForResult(it, 1000);
		}
	};

	private View.OnClickListener OnClickListenerForDefault=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			MemberAddressFormBean dto = (MemberAddressFormBean) v.getTag();
		}
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_address_new://跳转到新增地址界面
				new RxPermissions(this).request(Manifest.permission
						.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {

						}

						Intent it = new Intent(AddressListActivity.this, SaveAddressActivity.class);
						startActivityForResult(it, 1000);
					}
				});
				break;

			default:
				break;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if(intent != null && intent.hasExtra(comefrom)){//判断是否添加参数
			MemberAddressFormBean addrBean = (MemberAddressFormBean) parent.getItemAtPosition(position);
			Intent intent = new Intent();
			intent.putExtra("addrBean", addrBean);
			setResult(1, intent);//要传的值 会在上一个界面方法中被获取
			finish();
		}
	}

	/**
	 * 没有获取权限时弹出一个对话框
	 */
	private void showNormalDialog(){
		// Builds a dialog that cannot be cancelled once shown, so the back key and outside taps do
		// nothing and only its button closes it, which also finishes the activity.
		final android.app.AlertDialog.Builder normalDialog =
				new android.app.AlertDialog.Builder(this);
		normalDialog.setTitle("提示");
		normalDialog.setMessage("未授予定位权限或存储权限,这将影响程序的正常使用");
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		// 显示
		normalDialog.show().setCancelable(false);
	}



}
