/*
 * Runs the app's main tabbed screen: a ViewPager holds four fragments, and a custom bottom bar of
 * four tabs is kept in step with the current page. On first run it sends the user to the intro
 * screen. Otherwise it sets up the pager and tabs, starts push setup once the requested
 * permissions are granted, and asks the server for the member's address list so a bottom panel can
 * slide up with an address prompt. Later intents, messages posted to the static mainHandler, and
 * tab clicks all route through viewPager.setCurrentItem. PageListener then calls setSelItem, which
 * updates the tab icons and label colours.
 */
package com.zalrelor.user.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.address.AddressListActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.info.CouponActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.order.OrderManagerActivity;
import com.zalrelor.user.api.MemberAddressApi;
import com.zalrelor.user.fragment.CompetitiveFragment;
import com.zalrelor.user.fragment.ListFragment;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.fragment.ShoppingCarFragment;
import com.zalrelor.user.fragment.ShoppingGuideImageFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.thirdparty.getui.DemoIntentService;
import com.zalrelor.user.thirdparty.getui.DemoPushService;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.util.SharedPreferencesUtil;
import com.zalrelor.user.view.MoreWindow;
import com.zalrelor.user.view.scrollView.MyViewPager;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.igexin.sdk.PushManager;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberAddress.MemberAddressDto;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener only for the igb_main button, which is wired in initTabView. The
 * RadioGroup callback has an empty body.
 */
public class MainActivity extends BaseActivity implements OnCheckedChangeListener,OnClickListener {
	/**
	 * Message codes for MainHandler.handleMessage. It also handles ICON_MOVES and the bare codes
	 * 1, 2 and 3.
	 */
	public static final int ACTIVITY_FINISH = 0;
	public static final int DIALOG_DISMIS = 802;
	public static final int ICON_OK = 803;
	public static final int ICON_WRONG = 804;
	public static final int SHOW_DIALOG = 701;
	public static final int SHOW_MESSAGE = 801;

	private String appid;
	private String appkey;
	private String appsecret;
	private int mTab;

	private View igb_main;
	private MyViewPager viewPager;// viewpager容器
	private ShoppingCarFragment shoppingCarFragment;
	private PageListener pageListener;
	private Button tv_main_congxindingwei_no;
	private Button tv_main_congxindingwei_yes;
	private TextView tv_main_text1;
	private TextView tv_main_text2;
	private Button btn_main_get;
	private Button btn_main_add_exit;
	public static int statusBarHeight = 0;
	/**
	 * Dimming overlay. Its alpha is animated by 屏幕黑化, and its empty click listener swallows taps
	 * while it is visible.
	 */
	public View touch;
	private TextView tv_main_show_time; // 首页广告页

	private Timer timer;
	private Button btn_main_exit;


	private Button btn_main_message_ok;
	
	
	/**
	 * Result code that a child activity returns to make onActivityResult refresh the avatar in the
	 * personal-centre fragment.
	 */
	public final int RESULT_CODE = 101;
	/**
	 * Posted by the fourth tab's click so that MainHandler plays that tab's icon bounce.
	 */
	public final int ICON_MOVES = 901;

	/**
	 * Index of the tab that is currently highlighted. TabOc compares it with selOne..selFour so it
	 * can skip redrawing backgrounds that are already correct.
	 */
	private int selIndex;

	private TextView tab1_label;
	private TextView tab2_label;
	private TextView tab3_label;
	private TextView tab4_label;

	private ImageView tab1_btn;
	private ImageView tab2_btn;
	private ImageView tab3_btn;
	private ImageView tab4_btn;
	private RelativeLayout rl_main_show;
	
	private LinearLayout tab1_ll;
	private LinearLayout tab2_ll;
	private LinearLayout tab3_ll;
	private LinearLayout tab4_ll;
	
	private RelativeLayout couponView;

	private MyCenterFragment myCenterFragment;

	private ListFragment searchMedicineFragment;
	private ShoppingGuideImageFragment competitiveFragment;
	private RelativeLayout rl_main_show_advertisement;

	/**
	 * Tab indices 0 to 3. They must match the order in which initView adds fragments: list, guide
	 * image, shopping cart, personal centre.
	 */
	private int selOne = 0;// fragment的下标
	private int selTwo = selOne + 1;
	private int selThree = selOne + 2;
	private int selFour = selOne + 3;

	/**
	 * The adapter reads this list by position, so its order defines which page each tab shows.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();// ViewPager适配器
	private ImageView iv_main_index_bitmap;
	/**
	 * Seconds left on the advertisement countdown. The handler decrements it on each timer tick.
	 */
	private int showSec;

	/**
	 * Serves pages straight from the fragments list. That list is filled once in initView, so the
	 * count is 4.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	/**
	 * Forwards page changes made by swiping or by setCurrentItem to setSelItem, so the tab bar
	 * follows the pager.
	 */
	public class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Fires only when the selected page actually changes. Selecting the current page again
			// does not reach setSelItem.
			setSelItem(arg0);
		}
	}

	private MoreWindow mMoreWindow;
	public Context mContext;

	/**
	 * Member data cached from the saved "memberFormBean" file. Null is treated as logged out by
	 * the cart tab and by MainHandler code 3.
	 */
	public static MemberFormBean mem;
	/**
	 * Latest data from the install or wake-up callbacks. It is also written to shared preferences
	 * under "bindData".
	 */
	private String bindData;
	
	/**是否要退出程序*/
	private boolean exitAble = false;

	/**
	 * Receives wake-up data from the install-attribution SDK for both the launching intent and
	 * later ones (see onNewIntent). It saves the data to preferences and shows it in a toast.
	 */
	AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
		@Override
		public void onWakeUp(AppData appData) {
			String channelCode = appData.getChannel();
			bindData = appData.getData();
			SharedPreferencesUtil.setParam(MainActivity.this, "bindData", bindData);

			Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
			Toast.makeText(MainActivity.this, "唤醒回调" + appData.toString(), Toast.LENGTH_LONG).show();

		}
	};

	/**
	 * Static so other classes can post the message codes above to this activity. A new instance is
	 * created on the main thread in each onCreate that gets past the first-run check.
	 */
	public static MainHandler mainHandler;

	/**
	 * Request code passed with the two permissions in requestPermission.
	 */
	private static final int REQUEST_PERMISSION=9901;

	/*
	 * 取字符串的首字母并转为大写，不是字母时返回 "#"
	 */
	private static String getSortkey(String s) {
		// Requires a non-empty string; substring(0, 1) throws StringIndexOutOfBoundsException on
		// "". Example: "apple" gives "A", "9lives" gives "#". A non-ASCII letter such as "é"
		// becomes "É", which fails [A-Z] and also gives "#".
		String key = s.substring(0, 1);
		key = key.toUpperCase();
		if (key.matches("[A-Z]")) {
			return key;
		} else
			return "#";
	}

	/**
	 * 访问权限
	 */
	private void requestPermission() {
		// Asks for storage and phone-state permissions. The outcome is delivered with request code
		// REQUEST_PERMISSION.
		ActivityCompat.
				requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
						REQUEST_PERMISSION);
	}


	/**
	 * Needs API 21 for Window.setStatusBarColor. The translucent flag is cleared first, otherwise
	 * the colour would not show behind a see-through bar.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setStatusBarColor(Activity activity, int statusColor) {
		Window window = activity.getWindow();
		// 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// 设置状态栏颜色
		window.setStatusBarColor(statusColor);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// 设置根布局的参数
		ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
		// The first child of the content frame is the root of the layout set with setContentView.
		// Turning off fitsSystemWindows there stops it adding status-bar padding.
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			ViewCompat.setFitsSystemWindows(mChildView, false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}

	/**
	 * Needs API 19. The decor view is set to fit system windows so content is inset below the
	 * now-translucent status bar.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void highApiEffects(){
		//设置可以显示在状态栏上
		getWindow().getDecorView().setFitsSystemWindows(true);
		// 透明状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setShowTitle(false);
		super.onCreate(savedInstanceState);
		// 首次运行先显示欢迎页，欢迎页写入"isFirst"后再打开这里
		if (getSharedPreferences("isFirst", Context.MODE_PRIVATE).getString("isFirst", null) == null) {
			startActivity(new Intent(this, IntroductionActivity.class));
			finish();
			return;
		}
		mContext = this;
		// Built on the main thread, so its messages are handled there even when posted from other
		// threads.
		mainHandler = new MainHandler();
		setContentView(R.layout.activity_main);

		// Passes the launching intent to the wake-up SDK. Any data comes back through
		// wakeUpAdapter.
		OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
		
		// 控件手动赋值--------------------
		initView();
		// Must run after initView, because setSelItem at its end calls viewPager.setCurrentItem
		// and the pager is only assigned in initView.
		initTabView();

		String packageName = this.getApplicationContext().getPackageName();

		ApplicationInfo appInfo = null;
		try {
			// Reads push credentials from the manifest meta-data. The app key goes through
			// get().toString() so that a value the manifest parsed as a number is still turned
			// into a string.
			appInfo = this.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				appid = appInfo.metaData.getString("PUSH_APPID");
				appsecret = appInfo.metaData.getString("PUSH_APPSECRET");
				appkey = appInfo.metaData.get("PUSH_APPKEY") != null ? appInfo.metaData.get("PUSH_APPKEY").toString()
						: null;
			}

			// RxPermissions emits one Boolean that is true only when all four permissions are
			// granted. Push is initialised only in that case; otherwise a warning toast is shown.
			RxPermissions permissions=new RxPermissions(this);
			permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
				@Override
				public void accept(Boolean aBoolean) throws Exception {
					if(aBoolean){
						PushManager.getInstance().initialize(MainActivity.this.getApplicationContext(), DemoPushService.class);
						PushManager.getInstance().registerPushIntentService(MainActivity.this.getApplicationContext(), DemoIntentService.class);
					}else {
						Toast.makeText(MainActivity.this, "未授予存储或定位权限,这将影响程序的正常使用", Toast.LENGTH_LONG).show();
					}
				}
			});


		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup throws, the permission request and push setup above are
			// skipped for this launch.
			e.printStackTrace();
		}

		// bizCode "5" opens the personal-centre page (index 3) and then the coupon screen on top
		// of it.
		if("5".equals(getIntent().getStringExtra("bizCode"))){
			viewPager.setCurrentItem(3);
			startActivity(new Intent(this, CouponActivity.class));
		}
		// Loaded before queryAddress so that tab and handler checks on mem see the saved login
		// state.
		mem = (MemberFormBean) FileUtil.getFile(MainActivity.this, "memberFormBean");
		queryAddress();
		// One-time install callback. With no error and non-empty data, it stores the data the same
		// way wakeUpAdapter does; an error is logged and shown in a toast.
		OpenInstall.getInstall(new AppInstallListener() {
			@Override
			public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
				if (error == null) {
					if (appData != null && !appData.isEmpty()) {
						bindData = appData.getData();
						SharedPreferencesUtil.setParam(MainActivity.this, "bindData", bindData);
						Toast.makeText(MainActivity.this, "安装回调" + appData.toString(), Toast.LENGTH_LONG).show();

						Log.d("OpenInstall", "getInstall : bindData = " + appData.getData());
						Log.d("OpenInstall", "getInstall : channelCode = " + appData.getChannel());
					}

				} else {
					Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
					Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked. Any request code that returns 101 triggers the avatar
		// refresh.
		if (RESULT_CODE == resultCode) {
			myCenterFragment.refreshAvatar();
		}
	}
	
	
	/**
	 * Animates view's alpha from b to e over time ms. It always toggles the touch overlay, not
	 * view: the overlay is hidden once the value reaches 0 and shown otherwise. Example: 0.8 to 0
	 * over 500 ms keeps the overlay up until the last frame, then hides it.
	 */
	public void 屏幕黑化(final View view,float b,float e,int time){
		  ValueAnimator anim = ValueAnimator.ofFloat(b,e);
		  anim.setDuration(time);//持续时间
		 
		  anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      @Override
		      public void onAnimationUpdate(ValueAnimator animation) {
		          //获取当前动画的值
		          float currentValue = (float) animation.getAnimatedValue();
		 
		          view.setAlpha(currentValue);
		          // Uses <= 0 because the end value is 0 for every fade-out in this class, and the
		          // last frame delivers exactly the end value.
		          if(currentValue<=0) {
		        	  touch.setVisibility(View.GONE);
		          }else {
		        	  touch.setVisibility(View.VISIBLE);
		          }
		      }
		  });
		 
		  anim.start();
	} 
	
	/**
	 * Moves view's Y from b to e with a decelerating curve. On every frame it also makes
	 * rl_main_show visible, whichever view is passed in.
	 */
	public void 设置属性动画(final View view,float b,float e,int time){
		  ValueAnimator anim = ValueAnimator.ofFloat(b,e);
		  anim.setDuration(time);//持续时间
		 
		  anim.setInterpolator(new DecelerateInterpolator());//设置插值器
		  Log.i("qwe", b+"/"+e+"/time");
		 
		  anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      @Override
		      public void onAnimationUpdate(ValueAnimator animation) {
		          //获取当前动画的值
		          float currentValue = (float) animation.getAnimatedValue();
		          rl_main_show.setVisibility(View.VISIBLE);
		          view.setY(currentValue);
		          view.requestLayout();
		          
		          Log.i("asd", ":"+currentValue);
		      }
		  });
		 
		  anim.start();
	}
	
	/**
	 * Uses the same DecelerateInterpolator and frame updates as 设置属性动画, including forcing
	 * rl_main_show visible; only the extra start log differs.
	 */
	public void 设置属性动画_慢到快(final View view,float b,float e,int time){
		  ValueAnimator anim = ValueAnimator.ofFloat(b,e);
		  anim.setDuration(time);//持续时间
		  
		  anim.setInterpolator(new DecelerateInterpolator());//设置插值器
		  
		  anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      @Override
		      public void onAnimationUpdate(ValueAnimator animation) {
		          //获取当前动画的值
		          float currentValue = (float) animation.getAnimatedValue();
		          rl_main_show.setVisibility(View.VISIBLE);
		          view.setY(currentValue);
		          view.requestLayout();
		          
		          Log.i("asd", ":"+currentValue);
		      }
		  });
		  
		  anim.start();
	}
	
	/**
	 * Moves view's Y from b to e with ValueAnimator's default interpolator, since none is set.
	 * Unlike the two above, it does not change rl_main_show's visibility.
	 */
	public void 设置属性动画_匀速(final View view,float b,float e,int time){
		  ValueAnimator anim = ValueAnimator.ofFloat(b,e);
		  anim.setDuration(time);//持续时间
		 
		  anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		      @Override
		      public void onAnimationUpdate(ValueAnimator animation) {
		          //获取当前动画的值
		          float currentValue = (float) animation.getAnimatedValue();
		          view.setY(currentValue);
		          view.requestLayout();
		          
		          Log.i("asd", ":"+currentValue);
		      }
		  });
		 
		  anim.start();
	} 

	 
	  
	/**
	 * Reloads the member file on each call. An empty or "0" aaaaaa flag shows the new-member
	 * coupon panel; otherwise the overlay fades out.
	 */
	private void 弹出新人领券(){
		mem = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
		if (mem == null || mem.aaaaaa == null) {
			屏幕黑化(touch,0.8f, 0,500);
			return;
		}else if ("0".equals(mem.aaaaaa) || "".equals(mem.aaaaaa)) {
			// The flag is set to "1" and saved before the panel shows, so the panel appears once
			// per saved member file.
			mem.aaaaaa = "1";
			FileUtil.saveFile(this, "memberFormBean", mem);	
			couponView.setVisibility(View.VISIBLE);
			// Slides the panel up from the bottom edge to its laid-out Y. Example: on a 1920 px
			// screen with the panel at 700, Y goes from 1920 to 700.
			设置属性动画_匀速(couponView,BaseApplication.screenHeight,couponView.getY(),500);
		}else{
			屏幕黑化(touch,0.8f, 0,500);
		}
	}

	/**
	 * Looks up the prompt and coupon panels, wires their buttons, and builds the four fragments
	 * and the pager. Each close button pairs a slide-out with a fade-out of the overlay.
	 */
	private void initView() {
		btn_main_add_exit = (Button) findViewById(R.id.btn_main_add_exit);
		btn_main_add_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts from the centred position that queryAddress slides the panel to, then
				// moves it off the bottom. Example: screen 1920, panel 600 tall: 1920/2 - 600/2 =
				// 660, so Y moves from 660 to 1920.
				设置属性动画_匀速(rl_main_show,BaseApplication.screenHeight/2 - rl_main_show.getHeight() / 2,BaseApplication.screenHeight,500);										
				屏幕黑化(touch,0.8f, 0,500);

			}
		});
		tv_main_text1 = (TextView) findViewById(R.id.tv_main_text1);
		tv_main_text2 = (TextView) findViewById(R.id.tv_main_text2);
		tv_main_congxindingwei_no=(Button) findViewById(R.id.tv_main_congxindingwei_no);
		tv_main_congxindingwei_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts from speedY, the panel Y recorded when the coupon panel or the
				// advertisement was last closed, instead of recomputing the centre.
				设置属性动画_匀速(rl_main_show,speedY,BaseApplication.screenHeight,500);
				屏幕黑化(touch,0.8f, 0,500);
				// Re-reads the saved member. No file or an empty member id sends the user to
				// login; otherwise the address list opens.
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(MainActivity.this,"memberFormBean");
				if (memberFormBean == null || TextUtils.isEmpty(memberFormBean.getMem_id())) {
					toLogin();
				}else {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, AddressListActivity.class);
					startActivity(intent);
				}
				
			}
		});
		tv_main_congxindingwei_yes=(Button)findViewById(R.id.tv_main_congxindingwei_yes);
		tv_main_congxindingwei_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				设置属性动画_匀速(rl_main_show,BaseApplication.screenHeight/2 - rl_main_show.getHeight() / 2,BaseApplication.screenHeight,500);
				屏幕黑化(touch,0.8f, 0,500);
			}
		});
		
		couponView=(RelativeLayout) findViewById(R.id.rl_main_youhuiquan);
		btn_main_get=(Button) findViewById(R.id.btn_main_get);
		btn_main_get.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Slides the coupon panel from its current Y off the bottom of the screen before
				// opening the coupon activity.
				设置属性动画_匀速(couponView,couponView.getY(),BaseApplication.screenHeight,500);
				屏幕黑化(touch,0.8f, 0,500);
				// Records the prompt panel's current Y for the "no" button's slide-out start.
				speedY = (int) rl_main_show.getY();
				startActivity(new Intent(MainActivity.this, ActivityCoupon.class));
			}
		});
		
		btn_main_exit=(Button) findViewById(R.id.btn_main_exit);
		btn_main_exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				设置属性动画_匀速(couponView,couponView.getY(),BaseApplication.screenHeight,500);
				屏幕黑化(touch,0.8f, 0,500);
				speedY = (int) rl_main_show.getY();
			}
		});
		touch = findViewById(R.id.touch);
		touch.setVisibility(View.GONE);
		// Empty listener that consumes clicks, so views under the dimmed overlay do not react
		// while it is shown.
		touch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_main_message_ok = (Button) findViewById(R.id.btn_main_message_ok);
		btn_main_message_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden at once instead of sliding out, then the overlay fades and the user is
				// routed like the "no" button.
				rl_main_show.setVisibility(View.GONE);
				屏幕黑化(touch,0.8f, 0,500);
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(MainActivity.this,"memberFormBean");
				if (memberFormBean == null || TextUtils.isEmpty(memberFormBean.getMem_id())) {
					toLogin();
				}else {
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, AddressListActivity.class);
					startActivity(intent);
				}
			}
		});
		rl_main_show = (RelativeLayout) findViewById(R.id.rl_main_show);
		// INVISIBLE rather than GONE keeps the panel laid out, so getHeight() gives a real value
		// for the centring sums.
		rl_main_show.setVisibility(View.INVISIBLE);
		
		searchMedicineFragment = new ListFragment();
		shoppingCarFragment = new ShoppingCarFragment();
		competitiveFragment = new ShoppingGuideImageFragment();
		myCenterFragment = new MyCenterFragment();

		// Adding order fixes the page index of each fragment and must match selOne..selFour.
		fragments.add(searchMedicineFragment);
		fragments.add(competitiveFragment);
		fragments.add(shoppingCarFragment);
		fragments.add(myCenterFragment);

		viewPager = (MyViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
		pageListener = new PageListener();
		viewPager.setOnPageChangeListener(pageListener);
		
		// 四个子Fragment都会被初始化并保留
		viewPager.setOffscreenPageLimit(3);


	}
	/**
	 * Y of the prompt panel, captured when the coupon panel closes or the advertisement ends. It
	 * is used as the start point of one slide-out.
	 */
	private int speedY;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Marks the cart fragment to reload its data, because a new intent may follow a change to
		// the cart.
		shoppingCarFragment.needLoadAgain = true;
		shoppingCarFragment.isPrepared = true;
		OpenInstall.getWakeUp(intent, wakeUpAdapter);

		// Only one branch of this else-if chain runs. needSkipOrder takes priority over
		// refreshAvatar, which takes priority over bizCode "5"; with none of them the pager goes
		// to page 0.
		if (intent.hasExtra("needSkipOrder")) {
			if ("order".equals(intent.getStringExtra("needSkipOrder"))) {
				// Reloads the personal centre, shows its page, then opens order management on top.
				MyCenterFragment.reLoad();
				viewPager.setCurrentItem(3);
				Intent it=new Intent(this, OrderManagerActivity.class);
				startActivity(it);
			}else if("main".equals(intent.getStringExtra("needSkipOrder"))){
				viewPager.setCurrentItem(0);
			}else if("shoppingcar".equals(intent.getStringExtra("needSkipOrder"))){
				viewPager.setCurrentItem(2);
				shoppingCarFragment.queryMemberShopcart();
			}
		}else if (intent.hasExtra("refreshAvatar")) {
			myCenterFragment.refreshAvatar();
		}else if("5".equals(intent.getStringExtra("bizCode"))){
			viewPager.setCurrentItem(3);
			startActivity(new Intent(this, CouponActivity.class));
		}else {
			viewPager.setCurrentItem(0);
		}

		 // shoppingCar is checked last, so it wins when both are set.
		 if (intent.getIntExtra("exist", 0) != 0) {
			 // A non-zero "exist" extra overrides whatever page the chain above chose and shows
			 // the personal centre.
			 viewPager.setCurrentItem(3);
		 }
		 if (intent.getIntExtra("shoppingCar", 0) != 0) {
			 viewPager.setCurrentItem(2);
		 }

	}

	/**
	 * Lets fragments change page. The tab bar follows through PageListener, not here.
	 */
	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
	}

	/**
	 * Finds the tab views and attaches TabOc to each tab container. It then marks tab 0 selected
	 * through setSelItem.
	 */
	private void initTabView() {

		tab1_label = (TextView) findViewById(R.id.tab1_label);
		tab2_label = (TextView) findViewById(R.id.tab2_label);
		tab3_label = (TextView) findViewById(R.id.tab3_label);
		tab4_label = (TextView) findViewById(R.id.tab4_label);
		tab1_btn = (ImageView) findViewById(R.id.tab1_btn);
		selIndex = selOne;// 默认是下标0，默认是tab1选中
		// Called before tab2_btn..tab4_btn are assigned. This works because the pressed drawable
		// only recolours the labels, which are already found.
		setTabBg(R.drawable.shouye_pressed, tab1_btn);
		tab2_btn = (ImageView) findViewById(R.id.tab2_btn);
		tab3_btn = (ImageView) findViewById(R.id.tab3_btn);
		tab4_btn = (ImageView) findViewById(R.id.tab4_btn);
		tab1_ll = (LinearLayout) findViewById(R.id.tab1_ll);
		selIndex = selOne;// 默认下标为0，默认是tab1选中
		tab1_ll.setOnClickListener(TabOc);
		tab2_ll = (LinearLayout) findViewById(R.id.tab2_ll);
		tab2_ll.setOnClickListener(TabOc);
		tab3_ll = (LinearLayout) findViewById(R.id.tab3_ll);
		tab3_ll.setOnClickListener(TabOc);
		tab4_ll = (LinearLayout) findViewById(R.id.tab4_ll);
		tab4_ll.setOnClickListener(TabOc);
		igb_main = findViewById(R.id.igb_main);
		// igb_main goes to this activity's onClick, which opens the MoreWindow popup.
		igb_main.setOnClickListener(this);

		// 初始化选中的tab
		setSelItem(selOne);
	}

	/**
	 * For each tab: redraw the icons if the tab changes, move the pager, record selIndex, then
	 * play an out animation followed by an in animation on that tab's icon. The cart tab checks
	 * login first, and the fourth tab leaves its animation to MainHandler.
	 */
	OnClickListener TabOc = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == tab1_ll) {
				// Skipping the redraw when this tab is already selected still lets the page move
				// and the icon animation replay.
				if (selIndex != selOne) {
					setTabBg(R.drawable.shouye_pressed, tab1_btn);
					setTabBg(R.drawable.personal_normal, tab2_btn);
					setTabBg(R.drawable.gouwuche_normal, tab3_btn);
					setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);

				}
				viewPager.setCurrentItem(selOne);
				selIndex = selOne;
				// The in animation is loaded and started in onAnimationEnd, so the two play one
				// after the other on the same icon.
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_out_anim_shouhou2);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_in_anim_shouhou2);
						tab1_btn.startAnimation(animation);
					}
				});
				tab1_btn.startAnimation(animation);
			}
			if (v == tab2_ll) {
				if (selIndex != selTwo) {
					setTabBg(R.drawable.shouye_normal, tab1_btn);
					setTabBg(R.drawable.personal_pressed, tab2_btn);
					setTabBg(R.drawable.gouwuche_normal, tab3_btn);
					setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);
				}
				viewPager.setCurrentItem(selTwo);
				selIndex = selTwo;
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_out_anim_shouhou2);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_in_anim_shouhou2);
						tab2_btn.startAnimation(animation);
					}
				});
				tab2_btn.startAnimation(animation);
			}
			if (v == tab3_ll) {
				// Without cached member data, the cart opens the login screen instead. The static
				// LoginActivity fields are set before starting it so that a guest login returns to
				// the shopping cart.
				if (mem == null) {
					LoginActivity.tourist = true;
					LoginActivity.needSkipOrder = "shoppingcar";
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					intent.putExtra("toLogIn", "ShoppingCar");
					startActivity(intent);
					return;
				}
				if (selIndex != selThree) {
					setTabBg(R.drawable.shouye_normal, tab1_btn);
					setTabBg(R.drawable.personal_normal, tab2_btn);
					setTabBg(R.drawable.gouwuche_checked, tab3_btn);
					setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);
				}
				viewPager.setCurrentItem(selThree);
				selIndex = selThree;
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_out_anim_shouhou2);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_in_anim_shouhou2);
						tab3_btn.startAnimation(animation);
					}
				});
				tab3_btn.startAnimation(animation);
			}
			if (v == tab4_ll) {
				// Posts ICON_MOVES instead of animating inline; MainHandler runs the same
				// out-then-in sequence on tab4_btn.
				mainHandler.sendEmptyMessage(ICON_MOVES);
				if (selIndex != selFour) {
					setTabBg(R.drawable.shouye_normal, tab1_btn);
					setTabBg(R.drawable.personal_normal, tab2_btn);
					setTabBg(R.drawable.gouwuche_normal, tab3_btn);
					setTabBg(R.drawable.gerenzhongxon_checked, tab4_btn);
				}
				viewPager.setCurrentItem(selFour);
				selIndex = selFour;
		}
	}
};

	/**
	 * 控制变化
	 * @param id
	 * @param view
	 */
	public void setTabBg(int id, ImageView view) {
		// Only the four pressed or checked drawables recolour the labels; normal drawables hit
		// default and only set the background. Each recolour sets all four labels, so one pressed
		// call among three normal ones, in any order, gives the right colours.
		view.setBackgroundResource(id);
		switch (id) {

		case R.drawable.shouye_pressed:
			tab1_label.setTextColor(getResources().getColor(R.color.home_tab_text_color_press));
			tab2_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab3_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab4_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			break;
		case R.drawable.personal_pressed:
			tab1_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));			
			tab2_label.setTextColor(getResources().getColor(R.color.home_tab_text_color_press));			
			tab3_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab4_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			break;
		case R.drawable.gouwuche_checked:
			tab1_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab2_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab3_label.setTextColor(getResources().getColor(R.color.home_tab_text_color_press));			
			tab4_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			break;
		case R.drawable.gerenzhongxon_checked:
			tab1_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab2_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab3_label.setTextColor(getResources().getColor(R.color.home_tab_text_color));
			tab4_label.setTextColor(getResources().getColor(R.color.home_tab_text_color_press));
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors TabOc's icon changes without animation. Only index 0 also calls setCurrentItem; the
	 * other pages are reached because the pager is already on them.
	 */
	private void setSelItem(int currentItem) {
		if (currentItem == selOne) {
			setTabBg(R.drawable.shouye_pressed, tab1_btn);
			setTabBg(R.drawable.personal_normal, tab2_btn);
			setTabBg(R.drawable.gouwuche_normal, tab3_btn);
			setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);
			viewPager.setCurrentItem(selOne);
			selIndex = selOne;
		} else if (currentItem == selTwo) {
			// Marks the competitive fragment as visible when the second page is selected.
			CompetitiveFragment.isFragmentVisible = true;
			setTabBg(R.drawable.shouye_normal, tab1_btn);
			setTabBg(R.drawable.personal_pressed, tab2_btn);
			setTabBg(R.drawable.gouwuche_normal, tab3_btn);
			setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);

			selIndex = selTwo;
		} else if (currentItem == selThree) {
			setTabBg(R.drawable.shouye_normal, tab1_btn);
			setTabBg(R.drawable.personal_normal, tab2_btn);
			setTabBg(R.drawable.gouwuche_checked, tab3_btn);
			setTabBg(R.drawable.gerenzhongxin_normal, tab4_btn);
			selIndex = selThree;
		} else if (currentItem == selFour) {
			setTabBg(R.drawable.shouye_normal, tab1_btn);
			setTabBg(R.drawable.personal_normal, tab2_btn);
			setTabBg(R.drawable.gouwuche_normal, tab3_btn);
			setTabBg(R.drawable.gerenzhongxon_checked, tab4_btn);
			selIndex = selFour;
		}

	}

	@Override
	public void onClick(View v) {
		// Only igb_main uses this listener. Any other id is ignored.
		switch (v.getId()) {
		case R.id.igb_main:
			showMoreWindow(v);
			break;
		default:
			break;
		}

	}

	/**
	 * Creates and initialises the popup once and reuses it on later clicks. The 50 is passed
	 * through to MoreWindow.showMoreWindow.
	 */
	private void showMoreWindow(View view) {
		if (mMoreWindow == null) {
			mMoreWindow = new MoreWindow(this);
			mMoreWindow.init();
		}
		mMoreWindow.showMoreWindow(view, 50);
	}


	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

	}

	@Override
	protected void onDestroy() {
		// Dropped before teardown, so the wake-up SDK no longer holds the listener through this
		// field.
		wakeUpAdapter = null;
		// The timer only exists if setIndexShowTime ran, so null means no countdown was started.
		if (timer != null) {
			timer.cancel();
		}
		try {
			// Resets the saved "hasUpdate" flag, clears the session and stops the location
			// service. Any failure is only logged, so super.onDestroy still runs.
			FileUtil.saveFile(getApplicationContext(), "hasUpdate", "0");
			Session.clear();

			Intent it = new Intent(this, BaiduLocationService.class);
			stopService(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Two presses within about 2 s are needed to exit. The first shows a hint, sets exitAble
		// and starts a thread that clears it after 2 s. A second press while the flag is set stops
		// the location service and finishes.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			try {
				if (!exitAble) {
					showMessage("请再点一次，退出程序");
					exitAble = true;
					new Thread(new Runnable() {
						public void run() {
							try {
								// Sleeps off the main thread so the UI stays responsive while the
								// exit window is open.
								Thread.currentThread().sleep(2000);
							} catch (InterruptedException e) {
							}
							exitAble = false;
						}
					}).start();
					// Returning without calling super stops the first press from closing the
					// activity.
					return false;
				} else {
					// The second press stops the location service, finishes, then falls through to
					// super.onKeyDown.
					Intent it = new Intent(this, BaiduLocationService.class);
					stopService(it);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One-button alert about missing location or storage permissions. Its button only closes the
	 * dialog.
	 */
	private void showNormalDialog() {
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);

		normalDialog.setTitle("提示");
		normalDialog.setMessage("未授予定位权限或存储权限,这将影响程序的正常使用");
		normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		normalDialog.show();
	}

	/**
	 * Receives the per-second ticks from setIndexShowTime's timer. Example: showSec starts at 5
	 * and the first tick comes at once, so the label reads 4, 3, 2, 1, 0, -1. On the sixth tick,
	 * about 5 s in, showSec < 0 ends the advertisement.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			showSec--;
			String sec = showSec + "";
			String s = "<font color='#FFFFFF'>跳转 </font><font color='#FF0000'>" + sec + "</font>";
			tv_main_show_time.setText(Html.fromHtml(s));
			if (showSec < 0) {
				// The visibility check makes the dismissal run once, even if a tick arrives after
				// the view is gone or the skip button was pressed.
				if(rl_main_show_advertisement.getVisibility()==View.VISIBLE){
					// Saves the prompt panel's Y before queryAddress slides it in again.
					speedY = (int) rl_main_show.getY();
					queryAddress();
					rl_main_show_advertisement.setVisibility(View.GONE);
					timer.cancel();
				}

			}
		}

	};

	/**
	 * Handles messages posted to the static mainHandler. Codes 1 and 2 simulate clicks on the cart
	 * and personal-centre tabs. Code 3 opens order management for a logged-in member and login
	 * otherwise.
	 */
	public class MainHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ACTIVITY_FINISH:
				MainActivity.this.finish();
				break;
			case SHOW_DIALOG:
				// Creates a loading dialog only if none exists or the current one is not showing,
				// so repeated SHOW_DIALOG messages do not stack dialogs.
				if (loadingDialog != null) {
					if (!loadingDialog.isShowing()) {
						createLoadingDialog(mContext, (String) msg.obj, false);
					}
				} else {
					createLoadingDialog(mContext, (String) msg.obj, false);
				}
				break;
			case SHOW_MESSAGE:
				showMessage("MainActicity line 554 :" + (String) msg.obj);
				break;
			case DIALOG_DISMIS:
				dismisProgressDialog();
				break;
			case ICON_OK:
				showMessage((String) msg.obj, Toast.LENGTH_SHORT, R.drawable.icon_ok);
				break;
			case ICON_WRONG:
				showMessage((String) msg.obj, Toast.LENGTH_SHORT, R.drawable.icon_wrong);
				break;
			case ICON_MOVES:
				Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_out_anim_shouhou2);
				animation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_in_anim_shouhou2);
						tab4_btn.startAnimation(animation);
					}
				});
				// Same out-then-in sequence that TabOc uses for the other tabs, applied to
				// tab4_btn.
				tab4_btn.startAnimation(animation);
				break;
			case 1:
				tab3_ll.performClick();
				break;
			case 2:
				tab4_ll.performClick();
				break;
			case 3:
				if (mem == null) {
					toLogin();
				} else {
					Intent it = new Intent(MainActivity.this, OrderManagerActivity.class);
					// Opened with request code 9000. onActivityResult only reacts if the result
					// code is RESULT_CODE.
					startActivityForResult(it, 9000);
				}
			}
		}
	}
	/**
	 * Finds the advertisement views, makes the countdown label a skip button, and starts a 1 s
	 * timer. The timer runs on its own thread and posts to handler so the label is updated on the
	 * main thread.
	 */
	public void setIndexShowTime() {
		rl_main_show_advertisement = (RelativeLayout) findViewById(R.id.rl_main_show_advertisement);
		tv_main_show_time = (TextView) findViewById(R.id.tv_main_show_time);
		iv_main_index_bitmap = (ImageView) findViewById(R.id.iv_main_index_bitmap);
		tv_main_show_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skipping hides the advertisement, stops the timer and starts the address query
				// at once.
				rl_main_show_advertisement.setVisibility(View.GONE);
				timer.cancel();
				queryAddress();
			}
		});

		showSec = 5;
		String s = "<font color='#FFFFFF'>跳转</font> <font color='#FF0000'>" + 5 + "</font>";
		tv_main_show_time.setText(Html.fromHtml(s));
		timer = new Timer();
		// First tick with no delay, then one every 1000 ms until the timer is cancelled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);
	}
	/**
	 * Runs only with a network connection; otherwise it just shows a toast. It reads the member
	 * through getFileTourist and asks the API for the address list of that member id with "1" as
	 * the second argument.
	 */
	private void queryAddress(){
		if (NetUtil.isConnect(mContext)) { 
				MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
				MemberAddressDto memberAddressDto=new MemberAddressDto();
				memberAddressDto.setMem_id(memberFormBean.getMem_id());
				memberAddressDto.setArea_code("1");
				memberAddressDto.setAppType("android");
				memberAddressDto.setDist_status("1");
				RetrofitFactory.getApi(MemberAddressApi.class).queryAddressList(memberFormBean.getMem_id(),"1")
						.compose(RxSchedulers.<MemberAddressDto>io_main())
						.subscribe(new LifeCycleObserver<MemberAddressDto>(this) {
					@Override
					public void onStart() {

					}

					@Override
					public void onNext(@NonNull MemberAddressDto memberAddressDto) {
						try {
							// Only a result flag of "1" shows the prompt; any other flag leaves
							// the panel hidden.
							if ("1".equals(memberAddressDto.getResultFlag())){
								// With saved addresses, the panel asks whether to use the default,
								// and the yes/no buttons handle the answer; the single OK button
								// is hidden. With none, the OK button is shown to lead to adding
								// an address.
								if (!CommonUtils.isEmpty(memberAddressDto.getMemberAddressFormBeans())&&memberAddressDto.getMemberAddressFormBeans().size()!=0){
									 btn_main_message_ok.setVisibility(View.GONE);
									 tv_main_text1.setText("是否使用默认收货地址");
									 tv_main_text2.setText("点否重新设置收货地址");
									 // Slides the panel from the bottom edge to the vertical
									 // centre over 800 ms. Example: screen 1920, panel 600 tall
									 // gives Y from 1920 to 660, while the overlay fades in to 0.8
									 // over 500 ms.
									 设置属性动画(rl_main_show,BaseApplication.screenHeight,BaseApplication.screenHeight/2 - rl_main_show.getHeight() / 2,800); 
									 屏幕黑化(touch,0, 0.8f,500);
								}else {
									 btn_main_message_ok.setVisibility(View.VISIBLE);
									 tv_main_text1.setText("您还没有设置默认收货地址");
									 tv_main_text2.setText("请添加默认收货地址");
									 设置属性动画(rl_main_show,BaseApplication.screenHeight,BaseApplication.screenHeight/2 - rl_main_show.getHeight() / 2,800); 
									 屏幕黑化(touch,0, 0.8f,500);
								}
							}
						}catch (Exception e) {
							// An exception while updating the panel shows the server's resultTips
							// when present, or a generic network message otherwise.
							if( memberAddressDto != null && !CommonUtils.isEmpty(memberAddressDto.getResultTips()) ){
								showMessage(memberAddressDto.getResultTips());
							}else {
								showMessage("网络通信异常,请重试B");
							}
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// A request failure only fades the overlay out; the prompt panel stays
						// where it is.
						屏幕黑化(touch,0.8f, 0,500);

					}

					@Override
					public void onComplete() {
						// Closes any loading dialog once the stream completes.
						dismisProgressDialog();
					}

				});
		} else {
			showMessage("当前网络不可用,请检查网络");
		}
	}

	/**
	 * Returns true if either the GPS or the network location provider is enabled.
	 */
	public static boolean isLocServiceEnable(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

}
