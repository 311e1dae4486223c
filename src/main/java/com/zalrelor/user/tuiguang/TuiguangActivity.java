/*
 * Shows a paged list of promoters for the logged-in member, loaded through the extension API and
 * filtered by station, sort order, phone number or name. onCreate reads the saved member record
 * and then queries that member's stations. The refresh layout auto-refreshes only when that
 * station reply arrives, which sets pageNum to 1 and loads the first page. Every list request goes
 * through getData(String), which turns one query string into a phone, a sort value or a name and
 * sends it with the shared selectStation and pageNum fields. Page 1 replaces the adapter and later
 * pages append to it, while all Rx subscriptions are collected in one CompositeDisposable that
 * onDestroy disposes.
 */
package com.zalrelor.user.tuiguang;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.api.ExtendApi;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.FileUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.obleLor.wangyao_data_interface.ExtendDto;
import com.obleLor.wangyao_data_interface.ExtendPeopleDto;
import com.obleLor.wangyao_data_interface.ExtendStandDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Handles clicks for the sort, search and station bars itself; the add button, the dialog and the
 * popup buttons use inline listeners instead.
 */
public class TuiguangActivity extends AppCompatActivity implements View.OnClickListener {


    private RecyclerView recyclerView;
    private LinearLayout ll_search, ll_sort, ll_station;
    private TextView tv_sort, tv_station;
    private View bottomLine, mask, add;
    private LinearLayoutManager linearLayoutManager;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Adapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * sort switches between 1 and 2 on each tap of the sort bar. pageNum starts at 0, is set to 1
     * by every refresh, search or filter change before a request, and goes up by one for
     * load-more.
     */
    private int sort = 1, pageNum;
    // The last query passed to getData(String); load-more repeats it.
    private String lastSearch = sort + "";
    /**
     * Collects every list, station and add-promoter subscription so onDestroy can cancel pending
     * requests before their callbacks reach the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Station list from getStation, null until a reply with flag "1" arrives; the station bar gets
     * its click listener only at that point.
     */
    private ExtendStandDto extendStandDto;
    private StationAdapter stationAdapter;
    /**
     * Adapter position highlighted when the station popup is rebuilt; getStation sets it to the
     * station count, one past the last station index.
     */
    private int selectStationPos;
    /**
     * Station id sent with every list query; getStation sets it to empty, choosing the last popup
     * row clears it to empty, and any other row stores that station's id.
     */
    private String selectStation;
    private MemberFormBean mem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBar();
        setContentView(R.layout.activity_tuiguang);

        mask = findViewById(R.id.mask);
        add = findViewById(R.id.add);

        inflater = LayoutInflater.from(this);


        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        ll_sort = (LinearLayout) findViewById(R.id.ll_sort);
        ll_station = (LinearLayout) findViewById(R.id.ll_station);
        bottomLine = findViewById(R.id.bottomLine);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_station = (TextView) findViewById(R.id.tv_station);

        ll_sort.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Must come before getStation, which reads the member id at once; every API call in this
        // activity sends that id.
        mem = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        //加载数据
        getStation();
        initStationPop();
        initToolbar();
        // The list ignores touches while a refresh or load-more is in progress.
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));

        // Load-more repeats lastSearch on the next page, while pull-to-refresh calls getData(),
        // which builds the query from sort alone and so drops any typed phone or name.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNum++;
                getData(lastSearch);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                getData();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            // The dialog is built on the first tap and kept in this field, so later taps show the
            // same instance again.
            private AlertDialog dialog;

            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.show();
                else {
                    dialog = new AlertDialog.Builder(TuiguangActivity.this)
                            .setView(R.layout.addextend)
                            .setTitle("添加推广员")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Views are looked up on the dialog because the dialog itself
                                    // inflates the layout passed to setView(int).
                                    EditText edName = (EditText) dialog.findViewById(R.id.ed_name);
                                    EditText edTel = (EditText) dialog.findViewById(R.id.ed_tel);
                                    String name = edName.getText().toString().trim();
                                    String tel = edTel.getText().toString().trim();
                                    addPerson(name, tel);
                                    // Cleared after each submit because the same dialog instance
                                    // is shown again on the next tap.
                                    edName.setText("");
                                    edTel.setText("");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setCancelable(false).create();
                    dialog.show();
                }
            }
        });
    }

    /**
     * Checks input before calling the API: after trimming, the phone must be exactly 11 characters
     * and the name at least 2. A one-character name or a 10-digit number stops here with a toast,
     * and no request is sent.
     */
    private void addPerson(String name, String tel) {
        if (tel.length() != 11) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
        } else if (name.length() < 2) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_LONG).show();

        } else {
            // io_main runs the call off the main thread, and onSubscribe puts its disposable into
            // the shared set.
            RetrofitFactory.getApi(ExtendApi.class).addExtendPeople(mem.getMem_id(), name, tel)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Observer<ExtendPeopleDto>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(@NonNull ExtendPeopleDto extendPeopleDto) {
                            // A reply whose resultFlag is not "1" goes to onError, so a server
                            // refusal and a network failure are both shown as a long toast with
                            // their message.
                            if (!extendPeopleDto.getResultFlag().equals("1")) {
                                onError(new Throwable(extendPeopleDto.getResultTips()));
                            } else {
                                Toast.makeText(TuiguangActivity.this, extendPeopleDto.getResultTips(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Toast.makeText(TuiguangActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    /**
     * 初始化状态栏
     */
    private void initBar() {
        // On API 21 and above the status bar is drawn opaque in the app blue; older versions keep
        // the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0xFF2D8EF3);
            // Zero clears any system UI visibility flags left by the theme or an earlier state.
            window.getDecorView().setSystemUiVisibility(0);
            // The null check covers the case where the content frame has no child view yet.
            ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
                ViewCompat.requestApplyInsets(mChildView);
            }
        }
    }


    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // roleVal picks the title and defaults to 3 when the extra is absent; values other than 1,
        // 2 and 3 keep the layout's own title.
        int a = getIntent().getIntExtra("roleVal", 3);
        switch (a) {
            case 3:
                mToolbar.setTitle("推广员推广管理");
                break;
            case 1:
                mToolbar.setTitle("区域经理推广管理");
                break;
            case 2:
                mToolbar.setTitle("站长推广管理");
                // Only role 2 sees the add-promoter button, which onCreate has already bound
                // before this runs.
                add.setVisibility(View.VISIBLE);

                break;
        }

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * One popup is shared by the station list and the search box; each click swaps its content
     * view before showing it under bottomLine.
     */
    private void initStationPop() {
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F2FFFFFF")));
        popupWindow.setOutsideTouchable(false);
        // Focusable so the search field inside the popup can receive keyboard input.
        popupWindow.setFocusable(true);
        // Any dismissal hides the mask that the click handlers show when they open the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mask.setVisibility(View.GONE);
            }
        });
        popupWindow.setAnimationStyle(R.style.Widget_AppCompat_Light_ListPopupWindow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_station:
                mask.setVisibility(View.VISIBLE);
                // A new RecyclerView and StationAdapter are built on every open, so the highlight
                // comes only from selectStationPos.
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                stationAdapter = new StationAdapter(extendStandDto, inflater, new StationAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (extendStandDto == null) {
                            return;
                        }
                        selectStationPos = position;
                        String stationName;
                        // 最后一项为“全部”
                        if (position == stationAdapter.getItemCount() - 1) {
                            // An empty station id means all stations; for other rows, the id and
                            // the name come from the same list index.
                            selectStation = "";
                            stationName = "全部";
                        } else {
                            stationName = extendStandDto.getExtendStandFormBean().get(position).getStand_name();
                            selectStation = extendStandDto.getExtendStandFormBean().get(position).getStand_id();
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        // Long names are shortened for the bar: a seven-character name keeps its
                        // first five characters plus "..", and names of five or fewer characters
                        // are shown whole.
                        if (stationName.length() > 5)
                            stationName = stationName.substring(0, 5) + "..";
                        tv_station.setText(stationName);
                        // A new station restarts at page 1 through getData(), which uses the
                        // current sort and discards any text search.
                        pageNum = 1;
                        getData();
                    }
                });
                stationAdapter.setSelectPos(selectStationPos);
                recyclerView.setAdapter(stationAdapter);


                popupWindow.setContentView(recyclerView);
                popupWindow.showAsDropDown(bottomLine);

                break;
            case R.id.ll_sort:
                if (sort == 1) {
                    sort = 2;

                } else {
                    sort = 1;
                }
                pageNum = 1;
                // The sort is passed as text and goes through the same parsing in getData. "1" or
                // "2" is at most 2, so it is sent as the sort value and also becomes lastSearch
                // for load-more.
                getData(sort + "");

                break;
            case R.id.ll_search:
                // pageNum is reset when the popup opens, not when the search button is pressed.
                pageNum = 1;
                mask.setVisibility(View.VISIBLE);
                // Inflated again on each open, so the search field starts empty every time.
                final View view1 = inflater.inflate(R.layout.pop_search, null);
                popupWindow.setContentView(view1);
                popupWindow.showAsDropDown(bottomLine);
                view1.findViewById(R.id.btn_search).setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search(((EditText) view1.findViewById(R.id.et_search)).getText().toString().trim());

                    }
                });
                break;


        }

    }

    /**
     * Passes the typed text on unchanged; getData does the trimming and decides what kind of query
     * it is.
     */
    private void search(String s) {
        getData(s);


    }

    public void getStation() {
        disposables.add(RetrofitFactory.getApi(ExtendApi.class).queryStand(mem.getMem_id(), "1"
        ).compose(RxSchedulers.io_main()).subscribe(new Consumer<ExtendStandDto>() {
            @Override
            public void accept(ExtendStandDto extendStandDto) throws Exception {
                // autoRefresh runs for any reply that reaches this callback, even one with a
                // failing flag, so the list still loads without station data; only the error path
                // skips it.
                refreshLayout.autoRefresh();
                if (extendStandDto != null && extendStandDto.getResultFlag().equals("1")) {
                    TuiguangActivity.this.extendStandDto = extendStandDto;
                    // The station bar becomes clickable only here, so its popup never opens before
                    // the station list exists.
                    ll_station.setOnClickListener(TuiguangActivity.this);
                    selectStation = "";
                    selectStationPos = extendStandDto.getExtendStandFormBean().size();

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(TuiguangActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
            }
        }));

    }

    /**
     * Turns one string into exactly one filter and requests page pageNum, so callers set pageNum
     * first.
     */
    public void getData(String search) {

        // Stored before trimming, so load-more sends the same text through the same parsing again.
        lastSearch = search;
        String tel = "", sortValue = "", name = "";
        // Every "+86" is removed, so "+86" followed by 11 digits is parsed as the bare number.
        search = search.trim().replace("+86", "");
        // 大于2的数字按手机号查询，否则作为排序方式，非数字按姓名查询
        try {
            // Numbers above 2 are treated as a phone, so 13800000000 goes to tel. Values of 2 or
            // less, including 0 and negatives, become sortValue. Anything that does not parse,
            // including an empty string, becomes the name.
            long number = Long.parseLong(search);
            if (number > 2)
                tel = number + "";
            else sortValue = number + "";

        } catch (Exception e) {
            name = search;
        }

        Log.d("TuiguangActivity", "请求前" + pageNum);
        // Only one of tel, name and sortValue is non-empty, so a phone or name search is sent with
        // no sort value.
        disposables.add(RetrofitFactory.getApi(ExtendApi.class).queryExtend(mem.getMem_id(), tel, //手机号码
                name,//姓名
                sortValue,//排序方式
                selectStation,
                pageNum + "")
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<ExtendDto>() {
            @Override
            public void accept(ExtendDto extendDto) throws Exception {
                if (extendDto.getResultFlag().equals("1")) {
                    // The reply's own page number decides the path: page 1 replaces the adapter,
                    // so a refresh or a new filter discards the old rows.
                    if (extendDto.getPageNum().equals("1")) {

                        adapter = new Adapter(TuiguangActivity.this, extendDto);
                        recyclerView.setAdapter(adapter);

                    } else {
                        // A later page with no rows only shows a toast and adds nothing to the
                        // adapter.
                        if (extendDto.getExtendFormBean() == null || extendDto.getExtendFormBean().size() == 0) {
                            Toast.makeText(TuiguangActivity.this, "亲，没有更多了", Toast.LENGTH_SHORT).show();
                        } else {
                            adapter.addData(extendDto);
                            // pageNum is set to the page number the server says it returned.
                            pageNum = Integer.parseInt(extendDto.getPageNum());
                        }
                    }

                    Log.d("TuiguangActivity", "请求后" + pageNum);
                }
                // Both finish calls run whatever the flag is, and the error path repeats them, so
                // neither the refresh spinner nor the load-more spinner is left running.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(TuiguangActivity.this, throwable.toString(), Toast.LENGTH_SHORT).show();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
            }
        }));
    }

    /**
     * Default query made of the current sort with no phone or name, used by pull-to-refresh and by
     * station changes.
     */
    public void getData() {
        getData(sort + "");
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops pending replies from updating the list or showing toasts
        // after the activity is gone.
        disposables.dispose();
        super.onDestroy();
    }
}
