/*
 * Base FragmentActivity that gives every screen the same behaviour. It keeps the window on, takes
 * a wake lock in onResume and releases it in onPause, and finishes itself when the SYSTEM_EXIT
 * broadcast arrives. It also wraps toasts, string preferences, form-encoded HTTP POSTs, a custom
 * loading dialog, a ProgressDialog and AlertDialogs for subclasses. onDestroy disposes each
 * LifeCycleObserver added through setObserverList, calls cancelAll with the subclass's class name
 * on the shared request queue, and unregisters the exit receiver. The dialog helpers keep their
 * dialogs in the fields loadingDialog, progressDialog and alertDialog, so a new dialog replaces
 * the reference to the previous one.
 */
package com.zalrelor.user.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.http.HttpConnectionUtils;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.SingleRequestQueue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class BaseFragmentActivity extends FragmentActivity implements PopupWindow.OnDismissListener {

	/**
	 * Registered in onCreate and unregistered in onDestroy; a SYSTEM_EXIT broadcast finishes each
	 * open activity that registered one.
	 */
	private MyReceiver receiver;

	/**
	 * Appends rather than replaces, so observers accumulate and each is disposed in onDestroy; the
	 * same observer added twice is disposed twice.
	 */
	public void setObserverList(LifeCycleObserver observerList) {
		this.observerList.add(observerList);
	}

	private List<LifeCycleObserver> observerList = new ArrayList<LifeCycleObserver>();

	/**
	 * Broadcast action that makes activities built on this class finish; see MyReceiver.
	 */
	public static final String SYSTEM_EXIT = "com.example.exitsystem.system_exit";

	private ProgressDialog progressDialog = null;

	protected PopupWindow popupWindow;
	private PowerManager.WakeLock wakeLock = null;

	protected boolean isFirstLoad = true;

	protected int FONT_DEFAULT_COLOR;
	protected int FONT_SELECT_COLOR;
	/**
	 * 加载框显示的起始时间
	 */
	private long mPreClickTime;

	private LinearLayout ll;
	private AlertDialog alertDialog;// 系统框提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this window is visible, separately from the wake lock taken
		// in onResume.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		FONT_DEFAULT_COLOR = 0x0FFAAAAA;

		IntentFilter filter = new IntentFilter();
		filter.addAction(SYSTEM_EXIT);

		receiver = new MyReceiver();
		this.registerReceiver(receiver, filter);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a popup is showing, any key press only dismisses it and skips the superclass
		// handling; returning false reports the event as not handled.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		acquireWakeLock(this);
	}

	public void acquireWakeLock(Context context) {
		// A lock is created and acquired at most once: while the field holds a lock object,
		// repeated calls do nothing.
		if (wakeLock == null) {

			PowerManager powerManager = (PowerManager) context
					.getSystemService(POWER_SERVICE);

			// The lock has no timeout, so it stays held until releaseWakeLock runs, normally from
			// onPause.
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					"My Tag");
			wakeLock.acquire();
		}
	}

	public void releaseWakeLock() {
		// Clearing the field after release is what lets the next onResume acquire a fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseWakeLock();
	}

	public void finish(int resultCode, Intent data) {
		// A null data uses the overload that takes only the result code, so the caller receives a
		// null Intent.
		if (data == null) {
			setResult(resultCode);
		} else {
			setResult(resultCode, data);
		}
		finish();
	}

	public void finish(int enterAnim, int exitAnim) {
		// overridePendingTransition follows finish so the given animations apply to this closing
		// transition.
		finish();
		overridePendingTransition(enterAnim, exitAnim);
	}

	public void finish(String text) {
		showMessage(text);
		finish();
	}

	protected String readPreferences(String perferencesName, String key) {
		SharedPreferences settings = this.getSharedPreferences(perferencesName,
				MODE_PRIVATE);
		// Returns null when the key has never been written to that preferences file.
		String result = settings.getString(key, null);
		return result;

	}

	protected void writePreferences(String perferencesName, String key,
			String value) {
		SharedPreferences settings = this.getSharedPreferences(perferencesName,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread, and its boolean success result is
		// ignored.
		editor.commit();
	}

	// ------------------------ view related
	// methods------------------------
	public void showMessage() {
		// Shows a short toast with empty text; showNetMessage does exactly the same.
		showMessage("");
	}

	public void showNetMessage() {
		showMessage("");
	}

	public void showMessage(String text) {
		showMessage(text, Toast.LENGTH_SHORT);
	}

	public void showMessage(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	@Override
	public void onDismiss() {

	}

	/**
	 * Map的参数转为post的参数对
	 *
	 * @param postParams
	 * @return
	 */
	protected ArrayList<NameValuePair> convertMapToPostPair(
			Map<String, String> postParams) {
		// Pairs follow the map's key iteration order, so a HashMap gives no fixed parameter order;
		// for example {"a":"1"} becomes [a=1]. A null map throws NullPointerException.
		ArrayList<NameValuePair> namepair = new ArrayList<NameValuePair>();
		Iterator<String> iter = postParams.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			namepair.add(new BasicNameValuePair(key, postParams.get(key)));
		}
		// Logs every parameter, values included, under the httputil tag.
		Log.d("httputil", namepair.toString());
		return namepair;
	}

	/**
	 * 执行请求的方法
	 *
	 * @param action
	 * @param postParams
	 * @return 返回的结果
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public HttpResponse execute(String action,
			Map<String, String> postParams) throws ClientProtocolException,
			IOException {
		// 创建POST请求
		HttpPost request = new HttpPost(ConstantValue.SERVER_ADDRESS_URL + action);
		// 将参数赋予请求对象
		UrlEncodedFormEntity form = new UrlEncodedFormEntity(
				convertMapToPostPair(postParams), "UTF-8");
		// The URL is built by plain string concatenation of ConstantValue.SERVER_ADDRESS_URL and
		// action, with no separator added between them.
		request.setEntity(form);

		// 交由HttpConnectionUtils执行
		return HttpConnectionUtils.execute(this, request);
	}

	public boolean isFirstLoad() {
		return isFirstLoad;
	}

	private Dialog loadingDialog;

	private AnimationDrawable scanAnimation;

	/**
	 * 得到自定义的progressDialog
	 *
	 * @param context
	 * @param msg
	 * @return
	 */
	public Dialog createLoadingDialog(Context context, String msg, final boolean cancelable) {
		// Any failure while building is logged and swallowed, and the current loadingDialog field
		// is still returned: null, an earlier dialog, or this call's partly set-up dialog.
		try {
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
			LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
			TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
			ImageView view = (ImageView) v.findViewById(R.id.image_view);
			tipTextView.setText(msg);// 设置加载信息

			loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
			loadingDialog = new Dialog(context, R.style.CustomDialog);// 创建自定义样式dialog

			// The background of the inflated root must be an AnimationDrawable; anything else
			// throws ClassCastException, which ends up in the catch below.
			scanAnimation = (AnimationDrawable) v.getBackground();
			scanAnimation.start();

			loadingDialog.setCancelable(cancelable);// 是否可以用“返回键”取消
			loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
			loadingDialog.show();
			// Records when the dialog appeared; the key listener measures the elapsed seconds from
			// this time.
			mPreClickTime = System.currentTimeMillis();
			loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// For a cancelable dialog, any key event finishes the whole activity, not just
					// the dialog.
					if (cancelable) {
						finish();
					} else {

						long currentTime = System.currentTimeMillis();

						// Integer division truncates to whole seconds. For example, 61500 ms gives
						// 61, which passes the >60 check, while 60999 ms gives 60, which does not.
						// Once the check passes the dialog becomes cancelable, and resetting
						// mPreClickTime to 0 keeps later checks true.
						long time = (currentTime - mPreClickTime) / 1000;
						if (time > 60 && loadingDialog != null) {
							loadingDialog.setCancelable(true);
							mPreClickTime = 0;
						}

					}
					// Returning false lets the dialog's default key handling still run, such as
					// cancel on back once the dialog is cancelable.
					return false;
				}
			});

		} catch (Throwable e) {
			Log.e("dailog", "create dailog fail");
		}
		return loadingDialog;

	}

	/**
	 * 加载失败
	 *
	 * @param code
	 */
	public void loadDataFail(int code) {
		// The code argument is ignored here; subclasses can override this method to react to it.
		dismisProgressDialog();
	}

	public void dismisProgressDialog() {
		try {
			// Does nothing when no loading dialog was ever created; the field is not cleared, so
			// later calls dismiss the same dialog again.
			if (loadingDialog != null) {
				if (scanAnimation != null) {
					scanAnimation.stop();
				}
				loadingDialog.dismiss();
			}
		} catch (Throwable e) {
			Log.e("BaseActivity", "dismis progress dialog fail");
		}
	}

	@Override
	protected void onDestroy() {
		// 销毁所有的订阅者
		if (observerList != null && observerList.size() != 0) {
			for (LifeCycleObserver lifeCycleObserver : observerList) {
				lifeCycleObserver.dispose();
			}
		}
		try {
			super.onDestroy();
			// Cancels only the requests tagged with the runtime class name, so each subclass
			// cancels its own requests.
			if (null != SingleRequestQueue.getRequestQueue(this))
				SingleRequestQueue.getRequestQueue(this).cancelAll(getClass().getName());
			// This sits inside the try, so unregistering a receiver that was never registered only
			// prints a stack trace instead of crashing.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void endProgressDialog() {
		// Nulling the field turns the later update calls into no-ops until a new progress dialog
		// is shown.
		if (progressDialog != null) {
			progressDialog.dismiss();

			progressDialog = null;
		}
	}

	protected void showProgressDialog(int title, boolean cancelabel,
									  DialogInterface.OnKeyListener keyListener, int style, int max) {

		// title is a string resource id. The dialog starts indeterminate with no message, and the
		// max set here is overwritten if updateProgressMax is called.
		showProgressDialog(getString(title), null, cancelabel, keyListener,
				style);
		if (progressDialog != null) {
			progressDialog.setMax(max);
		}

	}

	protected void updateProgressMax(int fileSize) {
		if (progressDialog != null) {
			// Switches from the indeterminate start to a measurable bar; for example, fileSize
			// 2048 followed by increments of 512 fills the bar in four steps.
			progressDialog.setIndeterminate(false);
			progressDialog.setMessage(null);
			progressDialog.setMax(fileSize);
		}
	}

	private void showProgressDialog(String title, String msg, boolean cancelabel,
									DialogInterface.OnKeyListener keyListener, int style) {
		// Each call builds a new dialog and overwrites the field; this method does not dismiss an
		// earlier dialog that is still showing.
		progressDialog = new ProgressDialog(this);
		if (!CommonUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		progressDialog.setIndeterminate(true);
		if (!CommonUtils.isEmpty(msg)) {
			progressDialog.setMessage(msg);
		}
		progressDialog.setCancelable(cancelabel);
		// keyListener may be null, which leaves the default key handling in place.
		progressDialog.setOnKeyListener(keyListener);
		progressDialog.setProgressStyle(style);
		progressDialog.setCanceledOnTouchOutside(false);
		if (progressDialog != null && !progressDialog.isShowing()) {

			progressDialog.show();

		}

	}

	protected void updateProgressIncrement(int diff) {
		if (progressDialog != null) {
			// diff is relative to the current progress; for example, three calls with 100 move the
			// bar from 0 to 300.
			progressDialog.incrementProgressBy(diff);
		}
	}


	protected void showAlertDialog(
								   int iconId, int titleId, int positiveButtonTextId,
								   DialogInterface.OnClickListener positiveListener, int msgId,
								   Object... formatArgs) {
		// Wraps the dialog listener as a view listener so both overloads share one builder path.
		// No negative listener is passed, so only a positive button can appear.
		showAlertDialog(iconId, titleId, positiveButtonTextId, toViewListener(positiveListener),
				msgId, null, msgId, formatArgs);
	}

	protected void showAlertDialog(
								   int iconId, int titleId, int positiveButtonTextId,
								   View.OnClickListener positiveListener,
								   int negativeButtonTextId,
								   View.OnClickListener negativeListener,
								   int msgId, Object... formatArgs) {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder = builder.setIcon(iconId).setTitle(titleId);

		// A negative msgId leaves the dialog without a message.
		if (msgId >= 0) {
			// When CommonUtils.isEmpty reports no format arguments, the raw resource is used;
			// otherwise the resource is formatted with getString(id, args).
			if (CommonUtils.isEmpty(formatArgs)) {
				builder = builder.setMessage(msgId);
			} else {
				builder = builder.setMessage(getString(msgId, formatArgs));
			}
		}

		// The negative button is added only when a positive listener also exists; with no positive
		// listener the dialog has no buttons.
		if (positiveListener != null) {
			builder = builder.setPositiveButton(positiveButtonTextId, toDialogListener(positiveListener));

			if (negativeListener != null) {
				builder = builder.setNegativeButton(negativeButtonTextId, toDialogListener(negativeListener));
			}
		}
		alertDialog = builder.create();
		// Any dismissal, whether by a button, the back key or anything else, finishes the
		// activity.
		alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});

		alertDialog.show();
	}

	private DialogInterface.OnClickListener toDialogListener(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is a button constant such as BUTTON_POSITIVE; the matching Button view is
				// passed to the view listener.
				listener.onClick(((AlertDialog) dialog).getButton(which));
			}
		};
	}

	private View.OnClickListener toViewListener(final DialogInterface.OnClickListener listener) {
		if (listener == null) {
			return null;
		}
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Always reports the positive button, and uses the alertDialog field, which points
				// at the dialog built by the most recent showAlertDialog call.
				listener.onClick(alertDialog, DialogInterface.BUTTON_POSITIVE);
			}
		};
	}


	/**
	 * 自定义 Toast
	 *
	 * @param text
	 * @param duration
	 * @param imageId
	 */
	public void showMessage(String text, int duration, int imageId) {
		// The toast layout must contain a TextView with id text and an ImageView with id image;
		// imageId is shown as the icon, and the toast is centred on screen.
		View layout = getLayoutInflater().inflate(R.layout.toast, null);

		TextView tv = (TextView) layout.findViewById(R.id.text);
		ImageView imageView = (ImageView) layout.findViewById(R.id.image);
		tv.setText(text);
		imageView.setImageResource(imageId);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	private class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every received SYSTEM_EXIT broadcast finishes this activity, whatever extras the
			// intent carries.
			finish();
		}

	}
}
