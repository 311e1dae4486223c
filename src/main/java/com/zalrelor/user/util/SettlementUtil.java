/*
 * Fetches settlement data for the order screen and shows a dialog that lists cart items that
 * cannot be bought. getsettlement returns one shared instance and replaces the static mContext on
 * every call. querySettlementInfo, refreshSettlementInfo and showDialogForNoGoods all use that
 * context, so callers should call getsettlement with the current screen first. Both queries obtain
 * the member object, call ShoppingCarApi.querySettlementInfo through RetrofitFactory, and hand the
 * SettlementDto to a listener. An exception thrown by the listener is routed to that subscriber's
 * onError. dismiss closes the dialog last built by showDialogForNoGoods.
 */
package com.zalrelor.user.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.order.OrderEnsureActivity;
import com.zalrelor.user.adapter.NoGoodsAdapter;
import com.zalrelor.user.api.ShoppingCarApi;
import com.zalrelor.user.bean.DistributionBean;
import com.zalrelor.user.fragment.MyCenterFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.MemberFormBeanObservable;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.memberShopcart.MemberShopcartItemFormBean;
import com.obleLor.wangyao_data_interface.settlement.SettlementDto;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class SettlementUtil {
    private static String distWay;

    public static void setAddressId(String addressId) {
        SettlementUtil.addressId = addressId;
    }

    /**
     * Static and shared by every caller; it stays null until setAddressId runs, and only
     * querySettlementInfo sends it.
     */
    public static String addressId = null;
    public static SettlementUtil settlementUtil;
    public static void setDistWay(String distWay) {
        SettlementUtil.distWay = distWay;
    }

    /**
     * Replaced by each getsettlement call, so the member file read, the dialog and the adapter all
     * use the context of the most recent caller.
     */
    public static Context mContext = null;
    /**
     * The argument is ignored; the context is kept only through the static mContext assigned in
     * getsettlement.
     */
    SettlementUtil(Context context) {
    }

    /**
     * 单例模式
     **/

    public static synchronized SettlementUtil getsettlement(Context context) {
        // Synchronized lazy creation gives one instance. mContext is still reassigned when the
        // instance already exists, so a second screen calling this takes over the context.
        if (settlementUtil == null) {
            settlementUtil = new SettlementUtil(context);
        }
        mContext = context;
        return settlementUtil;
    }

    /**
     * The context must be an OrderEnsureActivity, because onError and onComplete cast it to call
     * disDialog and showMessage. Any other BaseActivity would throw ClassCastException on those
     * paths.
     */
    public void querySettlementInfo(final BaseActivity context, final String settlement_flag,
                                    final DistributionBean distributionBean,
                                    final ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans,
                                    final OnGetSettlementListener onGetSettlementListener,
                                    final String busID) {
        Observable.create(new ObservableOnSubscribe<MemberFormBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MemberFormBean> e) throws Exception {
                // Reads the member saved under the key "memberFormBean". If this yields null,
                // getMem_id throws inside subscribe, and Observable.create delivers that exception
                // to onError.
                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                Log.i("asd", MyCenterFragment.nike_name + "/" + "android" + "/" + memberFormBean.getMem_id() + "/" + distributionBean.getDist_way() + "/" + addressId + "/" + BaseApplication.longitude + "/" + BaseApplication.latitude);
                e.onNext(memberFormBean);
                e.onComplete();
            }
        }).concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {

            @Override
            public ObservableSource<SettlementDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                // Sends the literal platform "android", the member id, the distribution way, the
                // static addressId (null if never set), the coordinates turned into strings by
                // concatenation, the dispatching value, the nickname and busID. concatMap makes
                // one request, because the source emits a single member.
                return RetrofitFactory.getApi(ShoppingCarApi.class).querySettlementInfo("android", memberFormBean.getMem_id(), distributionBean.getDist_way(), addressId, BaseApplication.longitude + "", BaseApplication.latitude + "", distributionBean.getDispatching(), MyCenterFragment.nike_name, busID);
            }
        }).compose(RxSchedulers.<SettlementDto>io_main()).subscribe(new LifeCycleObserver<SettlementDto>(context) {


            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull SettlementDto settlementDto) {
                Gson gson = new Gson();
                Log.i("asd", "querySettlementInfo.action:" + gson.toJson(settlementDto).toString());
                try {

                    // Any exception thrown by the listener is caught here, logged and passed to
                    // onError.
                    if (onGetSettlementListener != null) {
                        onGetSettlementListener.onResponse(settlementDto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Calling onError directly closes the activity's dialog, reports the failure
                    // to the listener's error callback and shows the server-error message.
                    onError(e);
                }
            }

            // The error reaches the listener wrapped in a new Exception. A failure inside the
            // listener is only printed, so the fixed message below is still shown.
            @Override
            public void onError(@NonNull Throwable e) {
                ((OrderEnsureActivity) context).disDialog();
                try {

                    if (onGetSettlementListener != null) {
                        onGetSettlementListener.onGsonErrorRespinse(new Exception(e));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                ((OrderEnsureActivity) context).showMessage("结算接口服务器异常");
            }

            // After a successful onNext, completion closes the activity's loading dialog.
            @Override
            public void onComplete() {
                ((OrderEnsureActivity) context).disDialog();
            }
        });
    }

    /**
     * Differs from querySettlementInfo in three ways. The member comes from
     * MemberFormBeanObservable, the address is sent as an empty string instead of addressId, and
     * errors go only to the listener, wrapped in a VolleyError. No dialog or message handling is
     * done, so any BaseActivity works.
     */
    public void refreshSettlementInfo(final String settlement_flag,
                                      final DistributionBean distributionBean,
                                      final BaseActivity activity,
                                      final ArrayList<MemberShopcartItemFormBean> memberShopcartItemFormBeans,
                                      final OnRefreshSettlementListener onRefreshSettlementListener,
                                      final String busID) {
        MemberFormBeanObservable.getMemberObservable(mContext)
                .concatMap(new Function<MemberFormBean, ObservableSource<SettlementDto>>() {
                    @Override
                    public ObservableSource<SettlementDto> apply(@NonNull MemberFormBean memberFormBean) throws Exception {
                        return RetrofitFactory.getApi(ShoppingCarApi.class).querySettlementInfo("android", memberFormBean.getMem_id(), distributionBean.getDist_way(), "", BaseApplication.longitude + "", BaseApplication.latitude + "", distributionBean.getDispatching(), MyCenterFragment.nike_name, busID);
                    }
                }).compose(RxSchedulers.<SettlementDto>io_main()).subscribe(new LifeCycleObserver<SettlementDto>(activity) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@NonNull SettlementDto settlementDto) {
                Gson gson = new Gson();
                Log.i("asd", "结算信息返回:" + gson.toJson(settlementDto));
                try {

                    if (onRefreshSettlementListener != null) {
                        onRefreshSettlementListener.onResponse(settlementDto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A listener failure goes to onError, so the same listener then receives it
                    // through onGsonErrorRespinse.
                    onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                try {

                    if (onRefreshSettlementListener != null) {
                        onRefreshSettlementListener.onGsonErrorRespinse(new VolleyError(e));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds only the latest dialog. Each showDialogForNoGoods call replaces it, so dismiss cannot
     * close an earlier one.
     */
    private AlertDialog dialog;

    public void showDialogForNoGoods(View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener, ArrayList<MemberShopcartItemFormBean> noGoodsList) {
        dialog = new AlertDialog.Builder(mContext).create();
        // The window is changed after show(). At that point AlertDialog has built its own content,
        // so the custom layout set next replaces it.
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_no_goods);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        // Zero decor padding together with the MATCH_PARENT width below makes the dialog span the
        // full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        LinearLayout ll_cancel = (LinearLayout) window.findViewById(R.id.ll_cancel);
        // A null cancel listener hides the whole cancel row. tv_cancel still receives the null
        // listener.
        if (cancelOnClickListener == null) {
            ll_cancel.setVisibility(View.GONE);
        }
        ListView listView = (ListView) window.findViewById(R.id.list);
        NoGoodsAdapter adapter = new NoGoodsAdapter(mContext, noGoodsList);
        listView.setAdapter(adapter);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(cancelOnClickListener);
        TextView tv_go = (TextView) window.findViewById(R.id.tv_go);
        // Neither button dismisses the dialog here, so the listeners must call dismiss themselves.
        tv_go.setOnClickListener(confirmOnClickListener);
    }

    public void dismiss() {
        // Guards the case where no dialog has been built yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Used by querySettlementInfo. The error callback receives an Exception that wraps a failure
     * from the member read, the request, or onResponse itself.
     */
    public interface OnGetSettlementListener {
        public void onResponse(SettlementDto response);

        public void onGsonErrorRespinse(Exception exception);
    }

    /**
     * Used by refreshSettlementInfo. Errors arrive wrapped in a VolleyError.
     */
    public interface OnRefreshSettlementListener {
        public void onResponse(SettlementDto response);

        public void onGsonErrorRespinse(VolleyError exception);
    }

}
