/*
 * Handles push-SDK callbacks in a GTIntentService, uses them to register this device's client id
 * with the backend, and shows notifications. onCreate publishes the instance, a Context and an
 * MHandler through static fields. onReceiveClientId stores the id in the static cid and, if it is
 * non-empty, sends the member id, client id and app type through IndexApi.insert. Pass-through
 * payloads that parse as JSON with title and body are shown by showButtonNotify. observerList
 * holds the observers given to setObserverList, and onDestroy disposes each of them.
 */
package com.zalrelor.user.thirdparty.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.order.OrderManagerActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.http.HttpBase;
import com.zalrelor.user.http.HttpCallback;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.pushTargetEquipmentDto.PushTargetEquipmentDto;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoIntentService extends GTIntentService {

    /**
     * Value 0; showButtonNotify also posts with id 0, so a newer notification replaces the one
     * still shown.
     */
    public static final int NOTIFY_ID = 0;

    private static final String TAG = "GetuiSdkDemo";
    /**
     * Static handles set in onCreate; they always point at the most recently created instance.
     */
    public static DemoIntentService demoIntentService;
    /**
     * Shared client id, overwritten by message data, client-id callbacks, feedback results and
     * both registration methods; MHandler reads whatever value it holds when it runs.
     */
    public static String cid = "";
    /**
     * Counts test pass-through messages; it is static and never reset, so the numbering continues
     * for the life of the process.
     */
    private static int cnt;
    public static Context mContent;
    public static MHandler mHandler;

    /**
     * Works only after onCreate has run, because observerList is created there.
     */
    public void setObserverList(LifeCycleObserver observer) {
        this.observerList.add(observer);
    }

    private List<LifeCycleObserver> observerList;

    @Override
    public void onCreate() {
        observerList = new ArrayList<>();
        demoIntentService = this;
        mContent = this;
        // The no-argument Handler constructor binds to the Looper of the current thread, which for
        // a service's onCreate is the main thread.
        mHandler = new DemoIntentService.MHandler();
        super.onCreate();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        // The sender's client id replaces the shared cid on every message.
        cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            // Stays null when the payload is not JSON, which skips the notification but not the
            // test-message handling below.
            JSONObject myJsonObject = null;
            try {
                myJsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (myJsonObject != null) {
                try {
                    // Both "body" and "title" are required; a missing key throws JSONException and
                    // skips the notification. "body" is passed as content, which showButtonNotify
                    // puts in the body text.
                    showButtonNotify(context, "" + myJsonObject.getString("body"), "" + myJsonObject.getString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A fixed test text gets a running suffix; since cnt starts at 0, the third such
            // message becomes the text followed by -2.
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + cnt;
                cnt++;
            }

            sendMessage(data, 0);
        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        cid = clientid;
        if (!CommonUtils.isEmpty(clientid)) {
            addPushTargetEquipment(context, clientid);
        }
        sendMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        // Dispatches by action code: 10009 is cast to SetTagCmdMessage and 10006 to
        // FeedbackCmdMessage, and other codes get only the log line above.
        int action = cmdMessage.getAction();
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        // Only logs the serial and code of the tag result.
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = ");
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        // Besides logging, this overwrites the shared cid with the client id carried by the
        // feedback.
        cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }


    private void addPushTargetEquipmentOkHttp(final Context mContext, String cid) {
        // Posts the client id, member id and app type as a form map through HttpBase to
        // SERVER_ADDRESS plus the insert path; the member is read with getFileWelcome, and
        // responses and failures are only logged.
        Map map = new HashMap<>();
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileWelcome(mContext, "memberFormBean");

        map.put("client_id", cid);
        map.put("mem_id", memberFormBean.getMem_id());
        map.put("appType", "android");
        HttpBase.post(ConstantValue.SERVER_ADDRESS + "index/pushTargetEquipment/insert.action", map, new HttpCallback() {
            @Override
            public void onResponse(String string) {
                Log.i("asd", "ok:" + string);
            }

            @Override
            public void onFailure(String string) {
                Log.i("asd", "error:" + string);
            }
        });
    }

    //绑定个推
    public void addPushTargetEquipment(Context mContext, String cid) {
        // Registers the device. With no network it shows a toast and returns. Otherwise it builds
        // a PushTargetEquipmentDto from the stored member and cid and calls IndexApi.insert, then
        // saves a marker on success; errors are only logged. An exception while building the
        // request, such as a missing stored member, is caught below and passed to
        // BaseApplication.logError.
        this.cid = cid;
        try {
            String hasuploadEquipment = (String) FileUtil.getFile(mContext, "hasuploadEquipment");
            if (!CommonUtils.isEmpty(hasuploadEquipment)) {
                if ("hasuploadEquipment".equals(hasuploadEquipment)) {
                }
            }
            // The network check comes before the member file is read, so with no network nothing
            // is sent and no marker is written; the next call starts again from the beginning.
            if (!NetUtil.isConnect(mContext)) {
                ShowUtil.ShowMessage(mContext, "当前网络不可用,请检查网络");
                return;
            }

            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            final PushTargetEquipmentDto pushTargetEquipmentDto = new PushTargetEquipmentDto();
            // area_code is set on the DTO, but only mem_id, client_id and appType are passed to
            // insert.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(mContext, "memberFormBean");
            pushTargetEquipmentDto.setMem_id(memberFormBean.getMem_id());
            pushTargetEquipmentDto.setArea_code(memberFormBean.getArea_code());
            pushTargetEquipmentDto.setClient_id(cid);
            pushTargetEquipmentDto.setAppType("android");
            params1.put("inputParameter", mGson.toJson(pushTargetEquipmentDto));
            SingleRequestQueue.getRequestQueue(mContext);
            Log.i("asd", "绑定个推推送设备：" + mGson.toJson(pushTargetEquipmentDto));
            // Subscribed without any scheduler step; the variant below differs only by composing
            // RxSchedulers.io_main() first.
            RetrofitFactory.getApi(IndexApi.class).insert(pushTargetEquipmentDto.getMem_id(), pushTargetEquipmentDto.getClient_id(), pushTargetEquipmentDto.getAppType())
                    .subscribe(new LifeCycleObserver<PushTargetEquipmentDto>(this) {
                        @Override
                        public void onStart() {
                            Log.i("asd", "绑定个推推送1");
                        }

                        @Override
                        public void onNext(@NonNull PushTargetEquipmentDto pushTargetEquipmentDto) {
                            Log.i("asd", "绑定个推推送2");
                            try {
                                Gson mGson = new Gson();
                                Log.i("asd", "绑定个推推送设备返回：" + mGson.toJson(pushTargetEquipmentDto));
                                // The marker is written only after a response item arrives; both
                                // registration methods read it at their start.
                                FileUtil.saveFile(mContext, "hasuploadEquipment", "hasuploadEquipment");
                            } catch (Exception e) {
                                Log.i("asd", "绑定个推推送e");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("asd", "绑定推送设备错误");
                        }

                        @Override
                        public void onComplete() {
                            Log.i("asd", "绑定个推推送结束");
                        }
                    });
        } catch (Exception e) {
            BaseApplication.logError(e);
            Log.i("asd", "======================" + e.toString());
        }
    }

    //绑定个推
    public void addPushTargetEquipmentMain(final Context mContext, String cid) {
        // Same registration as addPushTargetEquipment, but RxSchedulers.io_main() is composed in
        // before subscribing; MHandler calls this one.
        this.cid = cid;
        try {
            String hasuploadEquipment = (String) FileUtil.getFile(mContext, "hasuploadEquipment");
            if (!CommonUtils.isEmpty(hasuploadEquipment)) {
                if ("hasuploadEquipment".equals(hasuploadEquipment)) {
                }
            }
            if (!NetUtil.isConnect(mContext)) {
                ShowUtil.ShowMessage(mContext, "当前网络不可用,请检查网络");
                return;
            }

            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            final PushTargetEquipmentDto pushTargetEquipmentDto = new PushTargetEquipmentDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(mContext, "memberFormBean");
            pushTargetEquipmentDto.setMem_id(memberFormBean.getMem_id());
            pushTargetEquipmentDto.setArea_code(memberFormBean.getArea_code());
            pushTargetEquipmentDto.setClient_id(cid);
            pushTargetEquipmentDto.setAppType("android");
            params1.put("inputParameter", mGson.toJson(pushTargetEquipmentDto));
            SingleRequestQueue.getRequestQueue(mContext);
            Log.i("asd", "绑定个推推送设备：" + mGson.toJson(pushTargetEquipmentDto));
            RetrofitFactory.getApi(IndexApi.class).insert(pushTargetEquipmentDto.getMem_id(), pushTargetEquipmentDto.getClient_id(), pushTargetEquipmentDto.getAppType()).compose(RxSchedulers.<PushTargetEquipmentDto>io_main())
                    .subscribe(new LifeCycleObserver<PushTargetEquipmentDto>(this) {
                        @Override
                        public void onStart() {
                            Log.i("asd", "绑定个推推送1");
                        }

                        @Override
                        public void onNext(@NonNull PushTargetEquipmentDto pushTargetEquipmentDto) {
                            Log.i("asd", "绑定个推推送2");
                            try {
                                Gson mGson = new Gson();
                                Log.i("asd", "绑定个推推送设备返回：" + mGson.toJson(pushTargetEquipmentDto));
                                FileUtil.saveFile(mContext, "hasuploadEquipment", "hasuploadEquipment");
                            } catch (Exception e) {
                                Log.i("asd", "绑定个推推送e");
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.i("asd", "绑定推送设备错误");
                        }

                        @Override
                        public void onComplete() {
                            Log.i("asd", "绑定个推推送结束");
                        }
                    });
        } catch (Exception e) {
            BaseApplication.logError(e);
            Log.i("asd", "======================" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Disposes every observer in observerList before the SDK service's own shutdown runs.
        if (observerList.size() != 0) {
            for (LifeCycleObserver lifeCycleObserver : observerList) {
                lifeCycleObserver.dispose();
            }
        }
        super.onDestroy();
    }

    /**
     * Inner handler: any message, whatever its what value, re-runs addPushTargetEquipmentMain on
     * this service with the current shared cid. Because it is non-static, it keeps a reference to
     * the service instance that created it.
     */
    public class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            addPushTargetEquipmentMain(DemoIntentService.this, cid);
        }
    }


    /**
     * Posts a notification that opens OrderManagerActivity with intenType 4; the title argument
     * becomes the title and the content argument the body text.
     */
    public void showButtonNotify(Context context, String content, String title) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Intent intent = new Intent(context, OrderManagerActivity.class);
        // REORDER_TO_FRONT brings an existing OrderManagerActivity in the task forward instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("intenType", "4");
        intent.putExtra("2", "");

        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.hxhy_icon);

        //声音
        builder.setDefaults(Notification.DEFAULT_SOUND);

        builder.setContentText(content);
        // The title argument becomes the title and the content argument the body text.
        builder.setContentTitle(title);//主标题

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the same
        // target and replaces it with one carrying these extras.
        PendingIntent intentPend = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(intentPend);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 0, a second message replaces the first notification instead of adding
        // another one.
        manager.notify(0, builder.build());
    }
}
