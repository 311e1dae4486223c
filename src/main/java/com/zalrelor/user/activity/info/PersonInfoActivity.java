/*
 * Shows and edits the signed-in member's profile, working from a locally cached MemberFormBean
 * that is read and written through FileUtil under the key "memberFormBean". Creation fills the
 * views from that cache at once, then queryCashAndScore fetches the server copy and overwrites the
 * cache. Gender, birthday and nickname edits set the shared modifyFlag, gender and birthday fields
 * before calling modifyMenberInfo, whose callback reads the same fields again. Avatar changes come
 * back through onActivityResult or the EventBus handler getHeadImg, and onActivityResult then
 * uploads the image as multipart data. Logout, phone change, password reset and third-party
 * binding are started from the same click handler.
 */
package com.zalrelor.user.activity.info;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.comm.ModifyAvatarPopActivity;
import com.zalrelor.user.activity.login.ChangePhoneEnsureActivity;
import com.zalrelor.user.activity.login.ResetPwdActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RetrofitFactoryImageUp;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.update.Config;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.FileUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.util.TokenUtil;
import com.zalrelor.user.view.CircleImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.member.MemberDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One OnClickListener instance (the activity) serves every clickable row, including the gender
 * rows inside the dialog that selectSex builds.
 */
public class PersonInfoActivity extends BaseActivity implements OnClickListener{

	/**
	 * Request code for ModifyNicknameActivity; unlike GET_NICKNAME, its result is also sent to the
	 * server.
	 */
	public static final int GET_MODIFY_NICKNAME = 20003;
	
	private RelativeLayout rl_personinfo_back;
	public static String path ;
	private LinearLayout ll_container;
	private LinearLayout ll_change_ensure_phone;
	private LinearLayout ll_reset_psw;
	private LinearLayout ll_bind_third;
	private LinearLayout ll_birthday_select;
	private LinearLayout ll_sex_select;
	private LinearLayout ll_modify_nickname;
	private LinearLayout ll_modify_avetar;
	private LinearLayout ll_sex_man;
	private LinearLayout ll_sex_woman;
	
	private CircleImageView civ_person_avetar;//头像
	private TextView tv_sex_select;//性别
	private TextView tv_nickname;//昵称
	private TextView tv_birth_selc;//生日
	/**
	 * Shows the app version label set in onCreate.
	 */
	private TextView tv_person_value;
	/**
	 * Assigned only by showPopupWindow.
	 */
	private PopupWindow mPopupWindow;
	private ImageView iv_vip_level;//会员等级
	private TextView tv_vip_level;//会员等级
	private Button closePopBtn;
	private Button btn_login_out;//退出登录按钮
	private Context mContext;
	/**
	 * Shared by selectSex and selectBirth, and each call replaces it; the success callback of
	 * modifyMenberInfo dismisses whichever dialog was opened last.
	 */
	private AlertDialog dialog;
	
	/**
	 * Filled from the "data" extra or decoded from a file; the avatar branch of modifyMenberInfo
	 * checks it for null before use.
	 */
	private Bitmap photoCaptured;    //照相获得的bitmap
	/**
	 * PNG written by FileUtils.savePNGToSd; it becomes the file part in uploadConfirmReceiptImg,
	 * so it must be set before that method runs.
	 */
	private File avetarFile;         //头像对象
	
	private DatePicker dp_birth_date;
	private Button btn_cancle_birth;
	private Button btn_confirm_birth;
	/**
	 * Built as year-month-day when a birthday is confirmed; it is passed to updatemember on every
	 * update, so it stays null until the user confirms a birthday in this screen.
	 */
	private String birthday;
	
	private LinearLayout cancelBtn; //取消
	
	private int REQUEST_CODE = 100;
	private  int RESULT_CODE = 101;
	/**
	 * Request code for ModifyAvatarPopActivity, matched in onActivityResult.
	 */
	private int GET_AVATAR = 2;
	
	/**
	 * Request code whose result only updates the nickname view, without a server call.
	 */
	private int  GET_NICKNAME = 3;
	private ImageLoader imageLoader;
		private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info);
		
		tv_person_value=(TextView)findViewById(R.id.tv_person_value);
		
		
		// The label text is the literal prefix plus the version name from Config.
		tv_person_value.setText("版本:"+Config.getAppVerName(this));


		//初始化图片缓存
		imageLoader = ImageLoader.getInstance();
		// Every state (loading, empty URI, failure) shows icon_empty; images are cached on disk
		// but not in memory, and RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.icon_empty)	
							.showImageForEmptyUri(R.drawable.icon_empty)	
							.showImageOnFail(R.drawable.icon_empty)	
							.cacheInMemory(false)	
							.cacheOnDisc(true)		
							.bitmapConfig(Bitmap.Config.RGB_565)	
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)	
							.build();
		// Must be set before queryCashAndScore, which casts and uses mContext for its loading
		// dialog and messages.
		mContext = this;
		// Fills the views from the cached bean first, so the screen has content before the server
		// reply arrives.
		initView();
		
		//注册EventBus，用于接收传递消息
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		};
		

		// Refreshes nickname and avatar from the server and overwrites the cached bean.
		queryCashAndScore();
		
	}

	@Override
	protected void onDestroy() {
		// Unregisters to match the registration in onCreate, so no events reach a destroyed
		// activity.
		if(EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}



	private void initView() {
		// The bean is used without a null check, so a member must already be cached before this
		// screen opens.
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
		
		//rl_personinfo_back
		rl_personinfo_back = (RelativeLayout)findViewById(R.id.rl_personinfo_back);
		rl_personinfo_back.setOnClickListener(this);
		
		//ll_container
		ll_container = (LinearLayout)findViewById(R.id.ll_container);
		
		//ll_change_ensure_phone
		ll_change_ensure_phone = (LinearLayout)findViewById(R.id.ll_change_ensure_phone);
		ll_change_ensure_phone.setOnClickListener(this);
		
		//ll_reset_psw 
		ll_reset_psw = (LinearLayout)findViewById(R.id.ll_reset_psw);
		ll_reset_psw.setOnClickListener(this);

		//ll_bind_third
		ll_bind_third = (LinearLayout)findViewById(R.id.ll_bind_third);
		ll_bind_third.setOnClickListener(this);
		
		//生日
		ll_birthday_select = (LinearLayout)findViewById(R.id.ll_birthday_select);
		ll_birthday_select.setOnClickListener(this);
		
		//修改性别
		ll_sex_select = (LinearLayout)findViewById(R.id.ll_sex_select);
		ll_sex_select.setOnClickListener(this);
		
		//修改昵称
		ll_modify_nickname = (LinearLayout)findViewById(R.id.ll_modify_nickname);
		ll_modify_nickname.setOnClickListener(this);
		
		//修改头像
		ll_modify_avetar = (LinearLayout)findViewById(R.id.ll_modify_avetar);
		ll_modify_avetar.setOnClickListener(this);
		
		//头像
		civ_person_avetar = (CircleImageView)findViewById(R.id.civ_person_avetar);
		
		//性别
		tv_sex_select = (TextView)findViewById(R.id.tv_sex_select);
		
		//昵称		
		tv_nickname=(TextView)findViewById(R.id.tv_nickname);
		
		//生日
		tv_birth_selc=(TextView)findViewById(R.id.tv_birth_selc);
		
		//会员等级图标
		iv_vip_level=(ImageView)findViewById(R.id.iv_vip_level);
		
		//会员等级
		tv_vip_level=(TextView)findViewById(R.id.tv_vip_level);
		
		//退出按钮
		btn_login_out=(Button)findViewById(R.id.btn_login_out);
		btn_login_out.setOnClickListener(this);
		
		
		//加载显示的数据
		if("1".equals(memberFormBean.getGender())){
			tv_sex_select.setText("男");
		}else{
			tv_sex_select.setText("女");
		}
		tv_nickname.setText(memberFormBean.getNick_name());
	
		tv_birth_selc.setText(memberFormBean.getBirthday());

		
		// The cached filename is used as the full image URI here, while queryCashAndScore prefixes
		// it with HttpConstant.SERVER_IMAGE_ADDRESS.
		imageLoader.displayImage(memberFormBean.getFilename(), civ_person_avetar, options);
	}
	




	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.rl_personinfo_back:
			finish();
			break;
		case R.id.ll_modify_avetar:
			
			// The avatar picker opens only after the camera permission is granted; on refusal a
			// toast asks for it and nothing else happens.
			RxPermissions rxPermissions =new RxPermissions(this);
			rxPermissions.request(Manifest.permission.CAMERA)
					.subscribe(new Consumer<Boolean>() {
						@Override
						public void accept(Boolean aBoolean) throws Exception {
							if (aBoolean) {
								Intent intent = new Intent(PersonInfoActivity.this,ModifyAvatarPopActivity.class);
								// The "crop" extra set to "1" is read by ModifyAvatarPopActivity.
								intent.putExtra("crop","1");		//裁剪提示
								startActivityForResult(intent, GET_AVATAR);
							} else {
								Toast.makeText(mContext,"请授予相机权限！",Toast.LENGTH_SHORT).show();
							}
						}
					});

			break;
		case R.id.ll_sex_select:
			selectSex();
			break;
		case R.id.ll_modify_nickname:
			// Passes the current trimmed nickname so the edit screen can start from it.
			Intent intent = new Intent(PersonInfoActivity.this,ModifyNicknameActivity.class);
			intent.putExtra("nickName", tv_nickname.getText().toString().trim());
			startActivityForResult(intent, GET_MODIFY_NICKNAME);
			break;
		case R.id.ll_birthday_select:
			selectBirth();	//生日选择条
			break;
		case R.id.ll_change_ensure_phone:
			startActivity(new Intent(this,ChangePhoneEnsureActivity.class));
			break;
		case R.id.ll_reset_psw:
			startActivity(new Intent(this,ResetPwdActivity.class));
			break;
		case R.id.ll_bind_third:
			startActivity(new Intent(this,BindThirdNumberActivity.class));
			break;
		case R.id.btn_login_out:	//退出登录
			
			// Confirmation dialog: the positive button calls loginOutRequest, and the negative
			// button only lets the dialog close.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);   
			dialog.setTitle("是否退出登录？")    
			                .setPositiveButton("是", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface paramDialogInterface, int paramInt) {
					loginOutRequest();
				}
			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface paramDialogInterface, int paramInt) {
					return;
				}
			});
			dialog.show();
			break;
		// These rows exist only after selectSex has inflated its dialog; the flag and the gender
		// text must be set before modifyMenberInfo, which reads both. The dialog stays open until
		// the update succeeds.
		case R.id.ll_sex_man:
			modifyFlag = MODIFY_SEX;
			gender = "男";
			modifyMenberInfo();
			break;
		case R.id.ll_sex_woman:
			modifyFlag = MODIFY_SEX;
			gender = "女";
			modifyMenberInfo();
			break;
		
		default:
			break;
		}
		
	}
	
	
	/**
	* @Description: 修改性别
	*/
	private void selectSex() {
		// show() runs before setContentView so the AlertDialog installs its own layout first; the
		// custom layout then replaces it.
		dialog = new AlertDialog.Builder(this).create();		
		dialog.show();		
		Window window = dialog.getWindow();		
		//设置布局		
		window.setContentView(R.layout.popup_windows_sex_select);		
		
		//取消
		cancelBtn=(LinearLayout)window.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//性别-男
		ll_sex_man=(LinearLayout)window.findViewById(R.id.ll_sex_man);
		ll_sex_man.setOnClickListener(this);
		
		//性别-女
		ll_sex_woman=(LinearLayout)window.findViewById(R.id.ll_sex_woman);
		ll_sex_woman.setOnClickListener(this);
		
		// Bottom placement with a slide animation, full width through MATCH_PARENT, and zero decor
		// padding so the sheet reaches the screen edges.
		window.setGravity(Gravity.BOTTOM);//可以设置显示的位置				
		window.setWindowAnimations(R.style.AnimBottom);//添加动画		

		window.getDecorView().setPadding(0, 0, 0, 0);		
		//获得window窗口的属性				
		final WindowManager.LayoutParams lp = window.getAttributes();				
		//设置窗口宽度为充满全屏				
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;				
		//设置窗口高度为包裹内容				
		lp.height= WindowManager.LayoutParams.WRAP_CONTENT;				
		//将属性设置给窗体				
		window.setAttributes(lp);
	}
	
	
	
	
	/**
	* @Description: 选择生日
	*/
	private void selectBirth() {
		dialog = new AlertDialog.Builder(this).create();		
		dialog.show();		
		Window window = dialog.getWindow();		
		//设置布局		
		window.setContentView(R.layout.popup_windows_birthday_select);				
		window.setGravity(Gravity.BOTTOM);//可以设置显示的位置				
		window.setWindowAnimations(R.style.AnimBottom);//添加动画		

		window.getDecorView().setPadding(0, 0, 0, 0);		
		//获得window窗口的属性				
		final WindowManager.LayoutParams lp = window.getAttributes();				
		//设置窗口宽度为充满全屏				
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;				
		//设置窗口高度为包裹内容				
		lp.height= WindowManager.LayoutParams.WRAP_CONTENT;				
		//将属性设置给窗体				
		window.setAttributes(lp);
		
		
		//初始化日历对象
		dp_birth_date=(DatePicker)window.findViewById(R.id.dp_birth_date);
		// Sets the starting selection with no change listener; DatePicker months are zero-based,
		// so 5 is the sixth month.
		dp_birth_date.init(1980, 5, 6, null);		
		btn_cancle_birth=(Button)window.findViewById(R.id.btn_cancle_birth);
		btn_confirm_birth=(Button)window.findViewById(R.id.btn_confirm_birth);
		
		//取消
		btn_cancle_birth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		//确定
		btn_confirm_birth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getMonth is zero-based, hence +1, and parts are not zero-padded: year Y, month
				// index 0, day 5 gives "Y-1-5".
				birthday = dp_birth_date.getYear() + "-" + (dp_birth_date.getMonth() + 1) + "-"+ dp_birth_date.getDayOfMonth();
				modifyFlag = MODIFY_BIRTHDAY;
				modifyMenberInfo();
			}
		});
	}
	
	
	
	/**
	 * Inflates the birthday layout into a full-screen PopupWindow below the reset-password row,
	 * and keeps it in mPopupWindow.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_windows_birthday_select, null);
		closePopBtn = (Button) contentView
				.findViewById(R.id.ll_close_popupwindow);
		closePopBtn.setOnClickListener(this);
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部还是Back键都无法dismiss弹框
		// 设置好背景后，点击外部或者Back键，dismiss弹框
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置好参数之后再show
		popupWindow.showAsDropDown(ll_reset_psw);
		mPopupWindow = popupWindow;
	}

	

	/**
	* @Description: 获取头像图片
	*/
	@Subscribe(threadMode= ThreadMode.MAIN)
	public void getHeadImg(Intent data) {
		if (data != null) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				photoCaptured = (Bitmap) data.getParcelableExtra("data");
				Uri uri = (Uri) Session.get("image_url");
				avetarFile = FileUtils.savePNGToSd(photoCaptured, uri.getPath());

				SharedPreferences  mpre=getSharedPreferences("img_name",MODE_PRIVATE); //私有数据
				SharedPreferences.Editor  editor=mpre.edit();//获取编辑器
				editor.putString("img", uri.getPath()  );
				editor.commit();//提交修改

				FileUtils.saveBitmap(photoCaptured, uri.getPath());
				civ_person_avetar.setImageBitmap(photoCaptured);
			}
		}
	}



	/**
	 * @Description: 获取头像和昵称
	 */
	@Override
	protected void onActivityResult(int requestCode, int reponseCode, Intent data) {
		// The avatar and nickname branches are independent ifs keyed on requestCode; the result
		// code is not checked, so any returned Intent is processed.
		super.onActivityResult(requestCode, reponseCode, data);

		if (GET_AVATAR == requestCode) {
			String filePath = Environment.getExternalStorageDirectory().getPath() + "/abc";
			Log.i("asd", "filePaht:"+filePath);
			// There are two avatar sources: a bitmap in the "data" extra, or, when the Intent has
			// no extras, head_image.jpg at the external storage root.
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					photoCaptured = (Bitmap) data.getParcelableExtra("data");
					avetarFile = FileUtils.savePNGToSd(photoCaptured, filePath);
					modifyFlag = MODIFY_AVETAR;
					civ_person_avetar.setImageBitmap(photoCaptured);
					// modifyFlag is set to MODIFY_AVETAR first because uploadConfirmReceiptImg
					// adds the file part only when the flag equals MODIFY_AVETAR.
					uploadConfirmReceiptImg();
				} else {
					Uri uritempFile = Uri.parse("file:///"  +  Environment.getExternalStorageDirectory().getPath()
							+ "/head_image.jpg");
					try {
						InputStream inputStream = getContentResolver().openInputStream(uritempFile);
						photoCaptured = BitmapFactory.decodeStream(inputStream);
						try {
							inputStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// The fallback writes the PNG under Environment.getDataDirectory(), not
						// under external storage like the extras branch.
						String file_path = Environment.getDataDirectory().getPath() + "/abc";
						modifyFlag = MODIFY_AVETAR;
						avetarFile = FileUtils.savePNGToSd(photoCaptured, file_path);
						Log.i("asd",  "" +uritempFile.getPath());
						Log.i("asd",  "" +avetarFile.getPath());
						Log.i("asd",  "name:" +avetarFile.getName());
						civ_person_avetar.setImageBitmap(photoCaptured);
						uploadConfirmReceiptImg();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Raised when head_image.jpg cannot be opened; only a failure toast is
						// shown and nothing is uploaded.
						Toast.makeText(mContext,"修改头像失败",Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

		//获取昵称
		if (GET_NICKNAME == requestCode) {
			if (data != null) {
				String extras = data.getStringExtra("nickname");
				if (!CommonUtils.isEmpty(extras)) {
					tv_nickname.setText(extras);
				}
			}
		}

		//获取昵称
		if (GET_MODIFY_NICKNAME == requestCode) {
			if (data != null) {

				String nickname = data.getStringExtra("nickname");
				tv_nickname.setText(nickname);
				modifyFlag = 0;
				modifyMenberInfo();
			}
		}
	}
	
	
	
	/**
	* @Description: 退出登录
	*/
	public void loginOutRequest() {
		if (NetUtil.isConnect(mContext)) {
			((BaseActivity) mContext).createLoadingDialog(mContext, "退出登录",true);
			MemberDto memberDto = new MemberDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
			memberDto.setMem_id(memberFormBean.getMem_id());
			memberDto.setAppType("android");
			memberDto.setDist_status(memberFormBean.getDist_status());
			memberDto.setArea_code(memberFormBean.getArea_code());
			Gson mGson = new Gson();
			
			
			
			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("inputParameter", mGson.toJson(memberDto));
			RetrofitFactory.getApi(IndexApi.class)
					.loginOut(memberFormBean.getMem_id())
					.compose(RxSchedulers.io_main())
					.subscribe(new LifeCycleObserver<MemberDto>(this) {
						@Override
						public void onStart() {
						}

						@Override
						public void onNext(@io.reactivex.annotations.NonNull MemberDto memberDto) {
							try {
								((BaseActivity) mContext).dismisProgressDialog();
								Gson mGson = new Gson();

								// On a "1" flag: the cached bean is replaced by null,
								// MainActivity.mem is cleared, "EXIT" is saved as "0",
								// MyCenterFragment reloads, and this screen finishes.
								if ("1".equals(memberDto.getResultFlag())) {
									((BaseActivity) mContext).showMessage("退出登录成功");
									FileUtil.saveFile(mContext, "memberFormBean", null);			//清除用户信息
									MainActivity.mem = null;																	//值为空
									HttpConstant.saveSP("EXIT","EXIT","0");		//保存参数为0
									MyCenterFragment.reLoad();
									finish();
								} else {
									((BaseActivity) mContext).showMessage(memberDto.getResultTips());
								}
							} catch (Exception e) {
								// If the body throws, the server tip is shown when one exists;
								// otherwise a generic network message is shown and the stack trace
								// printed.
								if(null!=memberDto&&!CommonUtils.isEmpty(memberDto.getResultTips())){
									((BaseActivity) mContext).showMessage(memberDto.getResultTips());
								}else{
									((BaseActivity) mContext).showMessage("网络通信异常,请重试");
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onError(@io.reactivex.annotations.NonNull Throwable e) {
							try {
								((BaseActivity) mContext).dismisProgressDialog();
								((BaseActivity) mContext).showMessage("网络通信异常,请重试");
							} catch (Exception e1) {
								e.printStackTrace();
							}
						}

						@Override
						public void onComplete() {

						}
					});
		} else {
			((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");
		}
	}





	
	
	/**
	 * Values of modifyFlag that select a branch both when the request is built and in its
	 * callback; 0 means a nickname-only update.
	 */
	private final int MODIFY_SEX = 1;
	private final int MODIFY_BIRTHDAY = 2;
	private final int MODIFY_AVETAR = 3;
	
	/**
	 * Read again when the server reply arrives, so it must not change between calling
	 * modifyMenberInfo and that reply.
	 */
	private int modifyFlag;
	private String gender;//性别
	/**
	* @Description: 修改会员信息
	*/
	public void modifyMenberInfo(){
		if(NetUtil.isConnect(mContext)){
		((BaseActivity) mContext).createLoadingDialog(mContext, "正在获取个人信息",true);
		MemberDto memberDto = new MemberDto();
		MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
	
		memberDto.setMem_id(memberFormBean.getMem_id());
		memberDto.setAppType("3");
		memberDto.setDist_status(memberFormBean.getDist_status());
		memberDto.setArea_code(memberFormBean.getArea_code());
		memberDto.setMem_account(memberFormBean.getMem_account());
		memberDto.setBirthday(memberFormBean.getBirthday());
		memberDto.setMemberFormBean(null);
		memberDto.setGender("1");
		// Edits here change only this local bean copy, which feeds the request parameters; the
		// cache itself is rewritten only on success, from a fresh read.
		switch (modifyFlag) {		//判断要修改的是 性别 / 生日
		case MODIFY_SEX:
			if("男".equals(gender)){
				memberDto.setGender("1");
				memberFormBean.setGender("1");
			}else{
				memberDto.setGender("2");
				memberFormBean.setGender("2");
			}
			break;
		case MODIFY_BIRTHDAY:
			memberDto.setBirthday(birthday);
			memberFormBean.setBirthday(birthday);
			break;
		case MODIFY_AVETAR:
			break;
		default:
			break;
		}
		// The nickname always comes from the text view, so every kind of update resends the
		// nickname shown on screen.
		memberFormBean.setNick_name(tv_nickname.getText().toString());
		memberDto.setMemberFormBean(memberFormBean);
		RetrofitFactory.getApi(PersonalCenterApi.class)
				.updatemember(memberFormBean.getMem_id(), "3", tv_nickname.getText().toString(), memberFormBean.getGender(), birthday)
				.compose(RxSchedulers.io_main())
				.subscribe(new LifeCycleObserver<MemberDto>(this) {
					@Override
					public void onStart() {

					}

					@Override
					public void onNext(@io.reactivex.annotations.NonNull MemberDto memberDto) {
						try {
							((BaseActivity) mContext).dismisProgressDialog();
							if ("1".equals(memberDto.getResultFlag())) {
								// Re-reads the cached bean and applies only the confirmed change
								// to it before saving, so a failed request leaves the cache
								// untouched.
								MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
								switch (modifyFlag) {
								case MODIFY_SEX:
									// Gender is taken from the server's reply bean, not from the
									// local choice; "1" shows male and any other value shows
									// female.
									memberFormBean.setGender(memberDto.getMemberFormBean().getGender());
									if("1".equals(memberDto.getMemberFormBean().getGender())){
										gender = "男";
										tv_sex_select.setText("男");
										dialog.dismiss();
									}else{
										gender = "女";
										tv_sex_select.setText("女");
										dialog.dismiss();
									}
									dialog.dismiss();
									break;
								case MODIFY_BIRTHDAY:
									memberFormBean.setBirthday(birthday);
									tv_birth_selc.setText(birthday);
									dialog.dismiss();
									break;
								case MODIFY_AVETAR:
									if(photoCaptured!= null){
										// The avatar branch stores the server-returned filename
										// prefixed with ConstantValue.SERVER_ADDRESS, and only
										// when a captured bitmap exists.
										memberFormBean.setFilename(ConstantValue.SERVER_ADDRESS+memberDto.getFilename());
										civ_person_avetar.setImageBitmap(photoCaptured);
									}
									break;
								default:
									break;
								}
								// Runs for every successful flag, so the default (nickname) branch
								// also saves the re-read bean.
								FileUtil.saveFile(mContext, "memberFormBean", memberFormBean);
							} else {
								((BaseActivity) mContext).showMessage(memberDto.getResultTips());
							}
						} catch (Exception e) {
							if(null!=memberDto&&!CommonUtils.isEmpty(memberDto.getResultTips())){
								((BaseActivity) mContext).showMessage(memberDto.getResultTips());
							}else{
								((BaseActivity) mContext).showMessage("网络通信异常,请重试");
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(@io.reactivex.annotations.NonNull Throwable e) {
						try {
							((BaseActivity) mContext).dismisProgressDialog();
							((BaseActivity) mContext).showMessage("网络通信异常,请重试");
						} catch (Exception p) {
							p.printStackTrace();
						}
					}

					@Override
					public void onComplete() {
						((BaseActivity) mContext).dismisProgressDialog();
					}
				});
		}else{
			((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");
		}
	}
	
	
	/**
	* @Description: 上传头像
	*/
	public void uploadConfirmReceiptImg() {

		// Builds a multipart upload: a signature part, the mem_id part and, when modifyFlag is
		// MODIFY_AVETAR, the avatar file part. The loading dialog opens in onStart and closes in
		// onComplete or onError. A success toast appears only for flag "1"; any other reply ends
		// silently.
		if (NetUtil.isConnect(mContext)) {
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");

			List<MultipartBody.Part> part = new ArrayList<>();
			RequestBody courier_id = RequestBody.create(MediaType.parse("multipart/form-data"),memberFormBean.getMem_id());
			// avetarFile is dereferenced here, before the flag check, so it must be non-null
			// whenever this method runs.
			RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),avetarFile);
			// The file's own name is used both as the form field name and as the uploaded
			// filename.
			MultipartBody.Part formData = MultipartBody.Part.createFormData(avetarFile.getName(),avetarFile.getName(),requestBody);
			
			
			if(MODIFY_AVETAR==modifyFlag){
				part.add(formData);
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("mem_id", "" + memberFormBean.getMem_id());

			// The signature is computed by TokenUtil over a map holding only mem_id and sent as
			// the first part.
			String sgin = TokenUtil.createToken(map);

			RequestBody sgin2 = RequestBody.create(MediaType.parse("multipart/form-data"),sgin);

			RetrofitFactoryImageUp.getApi(PersonalCenterApi.class)
					.uploadConfirmReceiptImg(sgin2,courier_id,part)
					.compose(RxSchedulers.io_main())
					.subscribe(new LifeCycleObserver<MemberDto>(this) {
						@Override
						public void onStart() {
							((BaseActivity) mContext).createLoadingDialog(mContext,"正在上传头像", true);
						}

						@Override
						public void onNext(@io.reactivex.annotations.NonNull MemberDto memberDto) {
							if("1".equals(memberDto.getResultFlag())){
								Toast.makeText(mContext,"修改头像成功",Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError(@io.reactivex.annotations.NonNull Throwable e) {
							((BaseActivity) mContext).dismisProgressDialog();
							Toast.makeText(mContext,"修改头像失败",Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onComplete() {
							((BaseActivity) mContext).dismisProgressDialog();
						}
					});
		} else {
			((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");
		}
	}




	//监听手机返回键    而不是保存按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with "refreshAvatar" = "1" and finishes this screen instead of
		// the default back handling; other keys go to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent mIntent = new Intent(this,MainActivity.class);
			mIntent.putExtra("refreshAvatar", "1");
			startActivity(mIntent);
			finish();
			return false;
		}
		
		return super.onKeyDown(keyCode, event);
	}



	//检查运行时权限的方法
	private boolean checkPermissionAllGranted(String[] permissions) {
		for (String permission:permissions){
			if (ContextCompat.checkSelfPermission(this,permission)!= PackageManager.PERMISSION_GRANTED) {
				//只要有一个权限没有被授予，则直接返回false
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
	}





	/**
	 * Fetches the member record by mem_id. On flag "1" it saves the returned bean as the cache,
	 * then updates the nickname and the avatar (prefixed with SERVER_IMAGE_ADDRESS); the gender
	 * and birthday views are not refreshed here.
	 */
	public void queryCashAndScore() {
		if (NetUtil.isConnect(mContext)) {
			((BaseActivity) mContext).createLoadingDialog(mContext, "正在获取个人信息",true);
			MemberDto memberDto = new MemberDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
			memberDto.setMem_id(memberFormBean.getMem_id());

			RetrofitFactory.getApi(PersonalCenterApi.class)
					.queryCashAndScore(memberFormBean.getMem_id())
					.compose(RxSchedulers.io_main())
					.subscribe(new LifeCycleObserver<MemberDto>(this) {
						@Override
						public void onStart() {

						}

						@Override
						public void onNext(@io.reactivex.annotations.NonNull MemberDto memberDto) {
							Gson gson =new Gson();
							// Logs the whole response as JSON before any flag check.
							Log.i("asd", "个人信息查询返回:" +gson.toJson(memberDto));
							try {
								((BaseActivity) mContext).dismisProgressDialog();
								if ("1".equals(memberDto.getResultFlag())) {
									MemberFormBean memberFormBean = memberDto.getMemberFormBean();

									//保存到本地
									FileUtil.saveFile(mContext, "memberFormBean", memberFormBean);

									tv_nickname.setText(memberFormBean.getNick_name());//设置昵称
									imageLoader.displayImage(HttpConstant.SERVER_IMAGE_ADDRESS+memberFormBean.getFilename(), civ_person_avetar, options);
								} else {
									((BaseActivity) mContext).showMessage(memberDto.getResultTips());
								}
							} catch (Exception e) {
								// Same fallback as the other callbacks: the server tip if present,
								// otherwise a generic network message.
								if(null!=memberDto&&!CommonUtils.isEmpty(memberDto.getResultTips())){
									((BaseActivity) mContext).showMessage(memberDto.getResultTips());
								}else{
									((BaseActivity) mContext).showMessage("网络通信异常,请重试");
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onError(@io.reactivex.annotations.NonNull Throwable e) {
							try {
								((BaseActivity) mContext).dismisProgressDialog();
								((BaseActivity) mContext).showMessage("网络通信异常,请重试");
							} catch (Exception p) {
								p.printStackTrace();
							}
						}

						@Override
						public void onComplete() {
							((BaseActivity) mContext).dismisProgressDialog();
						}
					});
		} else {
			((BaseActivity) mContext).showMessage("当前网络不可用,请检查网络");
		}
	}





}
