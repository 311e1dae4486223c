/*
 * Settings screen that lists server-supplied articles followed by fixed action rows, and handles
 * logout, version checks and cache clearing. onCreate starts the article request, then initView
 * wires the static rows. When the request succeeds, ListAdapter renders the articles plus three
 * appended action entries and dispatches row clicks by position relative to the end of the list.
 * The fields knowledgeStoreFormBeans, listAdapter, popUpView and tv_data_cache are shared between
 * the network callbacks, the adapter and the click handlers. The "hasUpdate" file value links
 * queryAppProgramInfo, which writes it, to the red point that initView shows the next time the
 * screen opens.
 */
package com.zalrelor.user.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.MainActivity;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.activity.update.VAutoUpdate;
import com.zalrelor.user.api.KnowledgeStoreApi;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.update.UpdateUtil;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.DataCleanManager;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.view.PopUpView;
import com.obleLor.wangyao_data_interface.appProgramInfo.AppProgramInfoDto;
import com.obleLor.wangyao_data_interface.appProgramInfo.AppProgramInfoFormBean;
import com.obleLor.wangyao_data_interface.knowledgeStore.KnowledgeStoreFormBean;
import com.obleLor.wangyao_data_interface.knowledgeStore.KnowledgeStoreListDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_introduction;
    private LinearLayout ll_advice;
    private LinearLayout ll_quit;
    private LinearLayout ll_agreement;
    private LinearLayout ll_agreement2;
    private LinearLayout ll_update;
    private TextView tv_func_quit;
    private RelativeLayout rl_back;
    private LinearLayout ll_clean_data;
    PopUpView popUpView;
    DataCleanManager dataCleanManager;//清理缓存对象
    /**
     * Holds the server's articles plus the three appended action entries; it is null until
     * queryArticleList succeeds, and getCount reads null as an empty list.
     */
    ArrayList<KnowledgeStoreFormBean> knowledgeStoreFormBeans;
    ListAdapter listAdapter;
    ListView lv_setting_show;
    /**
     * Holds the last installed version code read by getVerCode; it stays 0 if the package lookup
     * has never succeeded.
     */
    private int oldVercode;
    private TextView tv_data_cache;
    private TextView tv_redpoint;
    /**
     * Loaded from file storage in initView; an empty mem_id is treated as no logged-in member when
     * quitting.
     */
    private MemberFormBean memberFormBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Looked up before the request starts because the success callback attaches the adapter to
        // this list.
        lv_setting_show = (ListView) findViewById(R.id.lv_setting_show);
        // This loading dialog is closed by the article request's callbacks (onComplete, onError or
        // a failed result), not here.
        createLoadingDialog(SettingActivity.this, "正在获取文章列表", true);
        queryArticleList();

        // Runs while the article request is still pending, so the static rows work whether or not
        // the list has loaded.
        initView();
    }

    private void initView() {
        memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        ll_introduction = (LinearLayout) findViewById(R.id.ll_introduction);
        ll_introduction.setOnClickListener(this);
        tv_func_quit = (TextView) findViewById(R.id.tv_func_quit);
        tv_data_cache = (TextView) findViewById(R.id.tv_data_cache);
        ll_clean_data = (LinearLayout) findViewById(R.id.ll_clean_data);
        ll_agreement2 =  (LinearLayout)findViewById(R.id.ll_agreement2);
        ll_clean_data.setOnClickListener(this);
        tv_data_cache.setOnClickListener(this);
        ll_agreement2.setOnClickListener(this);
        try {
            // Shows the current cache size; if reading it fails, the label keeps its layout text
            // and the error is only logged.
            tv_data_cache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ll_quit = (LinearLayout) findViewById(R.id.ll_quit);
        ll_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no member id there is nothing to log out from, so this goes straight to
                // MainActivity with the same "exist" extra that the confirmed logout passes.
                if (TextUtils.isEmpty(memberFormBean.getMem_id())) {
                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                    intent.putExtra("exist", 3);
                    startActivity(intent);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);   //先得到构造器
                    builder.setMessage("确认退出吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clears the member id in memory, the saved member file and
                            // MainActivity.mem, sets the "EXIT" preference to "0", and marks the
                            // user as a tourist before returning to MainActivity.
                            memberFormBean.setMem_id("");
                            FileUtil.saveFile(SettingActivity.this, "memberFormBean", null);
                            MainActivity.mem = null;
                            HttpConstant.saveSP("EXIT", "EXIT", "0");
                            LoginActivity.tourist = true;
                            Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                            intent.putExtra("exist", 3);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_agreement.setOnClickListener(this);
        ll_advice = (LinearLayout) findViewById(R.id.ll_advice);
        ll_advice.setOnClickListener(this);
        ll_update = (LinearLayout) findViewById(R.id.ll_update);
        ll_update.setOnClickListener(this);
        tv_redpoint = (TextView) findViewById(R.id.tv_redpoint);
        // The red point reflects the last stored version-check result: "1" after a newer version
        // was found, "0" after the latest was confirmed, and any other or missing value hides it.
        String hasUpdate = (String) FileUtil.getFile(this, "hasUpdate");
        if ("1".equals(hasUpdate)) {
            tv_redpoint.setVisibility(View.VISIBLE);
        } else {
            tv_redpoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The introduction row and both agreement rows open IntroductionActivity and differ only
        // in the code extra they pass.
        switch (view.getId()) {

            case R.id.ll_introduction:
                Intent it = new Intent(SettingActivity.this, IntroductionActivity.class);
                it.putExtra("code", "36");
                startActivity(it);
                break;
            case R.id.ll_agreement:
                it = new Intent(SettingActivity.this, IntroductionActivity.class);
                it.putExtra("code", "41");
                startActivity(it);
                break;
            case R.id.ll_agreement2:
                it = new Intent(SettingActivity.this, IntroductionActivity.class);
                it.putExtra("code", "43");
                startActivity(it);
                break;
            case R.id.ll_advice:
                it = new Intent(SettingActivity.this, AdviceActivity.class);
                startActivity(it);
                break;
            case R.id.ll_update:
                queryAppProgramInfo();
                break;
            case R.id.ll_clean_data:
                // Compares against the exact text that the clean confirmation sets, so after a
                // clear a second tap only shows a toast instead of the dialog.
                if (tv_data_cache.getText().toString().equals("0K")) {
                    Toast.makeText(getApplicationContext(), "暂无缓存", Toast.LENGTH_SHORT).show();
                } else {
                    showCleanDialog();
                }
                break;
        }
    }

    /**
     * Builds a new PopUpView on each call and stores it in popUpView, which the click listener
     * reads to dismiss the popup that is currently shown.
     */
    private void showCleanDialog() {
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Tapping the popup's background area closes it the same way cancel does.
                    case R.id.rl_popView:
                        popUpView.dismiss();
                        break;
                    case R.id.tv_confirm_dialog://弹出框确认按钮
                        // After clearing, the label is set to the text checked before this dialog
                        // opens, and the list is invalidated so its last row recomputes the cache
                        // size in getView.
                        DataCleanManager.clearAllCache(SettingActivity.this);
                        tv_data_cache.setText("0K");
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetInvalidated();
                        }
                        popUpView.dismiss();
                        break;
                    case R.id.tv_cancel_dialog://弹出框取消按钮
                        popUpView.dismiss();
                        break;
                }
            }
        };
        popUpView = new PopUpView(SettingActivity.this, R.layout.clean_cache_dialog, onclickListener);
        popUpView.show(ll_clean_data);
    }
    /**
     * Checks the server's latest Android version only when a network connection is present;
     * without one, nothing happens and no dialog or message appears.
     */
    private void queryAppProgramInfo() {
        if (NetUtil.isConnect(this)) {
            // This dialog is closed in onComplete or onError, not in onNext.
            createLoadingDialog(SettingActivity.this, "正在获取版本信息", true);
            final AppProgramInfoDto appProgramInfoDto = new AppProgramInfoDto();
            final AppProgramInfoFormBean appProgramInfoFormBean = new AppProgramInfoFormBean();
            appProgramInfoFormBean.setApp_type("android");
            appProgramInfoFormBean.setClient_type("1");
            appProgramInfoDto.setAppProgramInfoFormBean(appProgramInfoFormBean);
            RetrofitFactory.getApi(PersonalCenterApi.class).queryLatestVersion("android", "1").compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<AppProgramInfoDto>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(@io.reactivex.annotations.NonNull AppProgramInfoDto appProgramInfoDto) {
                    try {
                        if ("1".equals(appProgramInfoDto.getResultFlag())) {
                            final AppProgramInfoFormBean appProgramInfoFormBean2 = appProgramInfoDto.getAppProgramInfoFormBean();
                            // The server version is parsed as a double and compared to the
                            // installed version code. For example, server "12" against installed
                            // 12 counts as up to date, while "13" takes the update path. A null or
                            // non-numeric value throws and is caught below.
                            if (Double.parseDouble(appProgramInfoFormBean2.getVer_code()) <= getVerCode(getApplication())) {
                                Log.d("23541", "onResponse: "+getVerCode(getApplication()));
                                showMessage("已经是最新版本了");
                                // Records that no update is pending, so initView hides the red
                                // point next time.
                                FileUtil.saveFile(getApplicationContext(), "hasUpdate", "0");
                            } else {

                                // Version, description, download link and force flag are bundled
                                // for VAutoUpdate; the download itself is started separately
                                // through UpdateUtil with a fixed file name and the external
                                // Download directory.
                                Bundle bundle = new Bundle();
                                bundle.putString("version", appProgramInfoFormBean2.getVer_code());
                                bundle.putString("desc", appProgramInfoFormBean2.getPro_descript());
                                bundle.putString("url", appProgramInfoFormBean2.getPro_up_uri());
                                bundle.putString("eap_is_force_update", appProgramInfoFormBean2.getLevel_up_flag());
                                UpdateUtil.withActivity(SettingActivity.this)
                                        .setMessage("\n新功能~~·~")
                                        .setSaveName("网药送配送员.apk")
                                        .setSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download")
                                        .setUrl(appProgramInfoFormBean2.getPro_up_uri())
                                        .start();
                                Intent it = new Intent(getApplicationContext(), VAutoUpdate.class);
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                it.putExtra("appUpdateInfo", bundle);
                                // Marks an update as pending, so initView shows the red point next
                                // time.
                                FileUtil.saveFile(getApplicationContext(), "hasUpdate", "1");
                                startActivity(it);
                            }
                        } else {
                            showMessage("网络通信异常,请稍后重试！");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the response shows the same message as a
                        // non-"1" flag; the progress dialog is still left to onComplete.
                        showMessage("网络通信异常,请稍后重试！");
                    }
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                    dismisProgressDialog();
                    showMessage("网络通信异常,请稍后重试！");
                }

                @Override
                public void onComplete() {
                    dismisProgressDialog();
                }
            });
        }

    }
    /**
     * Returns the installed version code as a double for comparison with the parsed server value.
     * If the package lookup fails, it returns the value from an earlier successful call, or 0.
     */
    private double getVerCode(Context context) {


        try {
            oldVercode = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return oldVercode;
    }

    /**
     * Requests the article list and, on success, builds the adapter and appends three fixed action
     * entries after the server's articles; ListAdapter's click handler relies on these being the
     * last three items.
     */
    public void queryArticleList() {
        RetrofitFactory.getApi(KnowledgeStoreApi.class).queryArticleList("11").compose(RxSchedulers.io_main()).subscribe(new LifeCycleObserver<KnowledgeStoreListDto>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull KnowledgeStoreListDto appProgramInfoDto) {
                try {
                    if ("1".equals(appProgramInfoDto.getResultFlag())) {
                        // If the server returns no list, the add calls below throw and the catch
                        // only closes the dialog.
                        knowledgeStoreFormBeans = appProgramInfoDto.getKnowledgeStoreFormBeans();
                        // The adapter is attached before the entries are appended;
                        // notifyDataSetChanged below makes the list read the final count.
                        listAdapter = new ListAdapter();
                        lv_setting_show.setAdapter(listAdapter);
                        // Order matters: the adapter maps size-3 to feedback, size-2 to the
                        // version check and size-1 to cache clearing.
                        KnowledgeStoreFormBean k1 = new KnowledgeStoreFormBean();
                        k1.setArticle_title("意见反馈");
                        KnowledgeStoreFormBean k2 = new KnowledgeStoreFormBean();
                        k2.setArticle_title("检查新版本");
                        KnowledgeStoreFormBean k3 = new KnowledgeStoreFormBean();
                        k3.setArticle_title("清理缓存");

                        knowledgeStoreFormBeans.add(k1);
                        knowledgeStoreFormBeans.add(k2);
                        knowledgeStoreFormBeans.add(k3);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        // A failed result flag closes the dialog without a message, unlike
                        // onError, which also shows one.
                        dismisProgressDialog();

                    }
                } catch (Exception e) {
                    dismisProgressDialog();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                dismisProgressDialog();
                showMessage("网络通信异常,请稍后重试！");
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }
    // 测试期间测试地址使用
    public void createDialog() {
        // Overwrites ConstantValue.SERVER_ADDRESS with the entered text; an empty entry falls back
        // to a fixed address instead, and the chosen address is shown in a toast.
        final EditText et = new EditText(this);
        et.setText("http://192.168.1.38:8808/customer/");
        new AlertDialog.Builder(this).setTitle("测试期间功能").setIcon(android.R.drawable.ic_dialog_info).setView(et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (et.getText().toString() != null && !"".equals(et.getText().toString())) {
                    ConstantValue.SERVER_ADDRESS = et.getText().toString();
                } else {
                    ConstantValue.SERVER_ADDRESS = "http://api.store.example:8094/customer/";
                }
                Toast.makeText(SettingActivity.this, "" + ConstantValue.SERVER_ADDRESS, Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton("取消", null).show();
    }


    /**
     * Renders knowledgeStoreFormBeans by reading the activity's list directly; getItem and
     * getItemId return placeholders, so only getCount and getView carry data.
     */
    public class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return knowledgeStoreFormBeans == null ? 0 : knowledgeStoreFormBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every position rather than reusing convertView.
            View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.item_setting_list,null);

            TextView textView = (TextView) view.findViewById(R.id.tv_func_name);
            textView.setText(knowledgeStoreFormBeans.get(position).getArticle_title());

            LinearLayout ll_introduction;
            // This local label shadows the activity's tv_data_cache field; only the last row, the
            // cache entry, shows the cache size, and every other row clears the label.
            TextView tv_data_cache;//缓存
            tv_data_cache = (TextView) view.findViewById(R.id.tv_data_cache);
            if (position == knowledgeStoreFormBeans.size() - 1) {
                try {
                    tv_data_cache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tv_data_cache.setText("");

            }
            ll_introduction = (LinearLayout) view.findViewById(R.id.ll_introduction);
            ll_introduction.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Positions are classified against the list's size at click time. For example,
                    // with 5 articles the size is 8, so positions 0 to 4 open IntroductionActivity
                    // with their article id, 5 opens AdviceActivity, 6 checks the version and 7
                    // handles the cache.
                    if(position<knowledgeStoreFormBeans.size()-3) {
                        Intent it = new Intent(SettingActivity.this, IntroductionActivity.class);
                        it.putExtra("code", knowledgeStoreFormBeans.get(position).getArticle_id());
                        startActivity(it);
                    }else{
                        if (position==knowledgeStoreFormBeans.size()-3){
                            Intent it = new Intent(SettingActivity.this, AdviceActivity.class);
                            startActivity(it);
                        }
                        if (position==knowledgeStoreFormBeans.size()-2){
                            queryAppProgramInfo();

                        }
                        if (position==knowledgeStoreFormBeans.size()-1){
                            // Reads this row's own label, which notifyDataSetInvalidated refreshes
                            // after a clear.
                            if (tv_data_cache.getText().toString().equals("0K")) {
                                Toast.makeText(getApplicationContext(), "暂无缓存", Toast.LENGTH_SHORT).show();
                            } else {
                                showCleanDialog();
                            }
                        }
                    }
                }
            });
            return view;
        }
    }

}
