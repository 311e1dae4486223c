/*
 * Runs a product search screen: an input field, a row of recommended words fetched once from the
 * server, live suggestions fetched as the text changes, and a locally stored history of past
 * searches. Each text change calls getMindLabel, whose reply fills an overlay list; a stale reply
 * is dropped by comparing it with the current text. History lives in an ORMLite SearchKeyWord
 * table. Worker threads read, insert and delete rows and post results to the main-thread handler,
 * which rebuilds the history list. Every way of choosing a term opens SearchResultActivity with
 * either a "keyword" SearchKeyWord or a "recommendWord" RecommendWordFormBean extra.
 */
package com.zalrelor.user.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.SearchResultActivity;
import com.zalrelor.user.adapter.KeyWordAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.bean.SearchKeyWord;
import com.zalrelor.user.bean.ShopTypeFormBean;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.BaseDataHelper;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.DateUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.zalrelor.user.view.viewpageindicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.keyword.KeywordDto;
import com.obleLor.wangyao_data_interface.keyword.KeywordFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordDto;
import com.obleLor.wangyao_data_interface.recommendWord.RecommendWordFormBean;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchProductActivity extends BaseActivity {
    private List<ShopTypeFormBean> shopTypeFormBeans = new ArrayList<ShopTypeFormBean>();
    private LinearLayout ll_server_keyword;
    private RelativeLayout banner_layout;
    private CirclePageIndicator bannerCPI;
    private ViewPager bannerVP;
    private List<View> views = new ArrayList<View>();
    private ListView lv_keyword;
    private LinearLayout pop_ll_server_keyword;
    private ListView lv_server_keyword;
    private View pop_server_key_word;
    private ImageView iv_back;
    private LinearLayout ll_server_key_word;
    private EditText et_search;
    private TextView tv_apha;
    private Button btn_clean;
    private ProgressBar progressBar;
    private LinearLayout ll_progressBar;
    private LinearLayout ll_hot;
    private TextView tv_clear_keyword;
    private FlowLayout fl_hot;
    private TextView tv_search;
    private LinearLayout ll_get_server_again;
    private TextView tv_get_server_again;
    private ImageLoader imageLoader;
    private Object options;
    private LayoutInflater inflater;
    private RelativeLayout rl_back;
    private ArrayList<SearchKeyWord> keywords1;
    /**
     * Message codes for the handler. HIS_ADD and HIS_UPDATE are sent after a history write but
     * have no case in handleMessage, so those messages cause no UI change. HIS_QUERY and HIS_CLEAR
     * carry history results back to the main thread.
     */
    private final int HIS_ADD = 1;
    private final int HIS_UPDATE = 2;
    private final int HIS_DELETE = 3;
    private final int HIS_CLEAR = 4;
    private final int HIS_QUERY = 5;
    private final int HIS_LOCAL = 1000;
    private final int HOT_SERVER = 1001;
    private static final int AD_PLAYER = 4;
    private LinearLayout sv_content;
    /**
     * Written to and filtered on the "type" column in every history query, insert and delete here.
     * Rows of other types in the same table are never shown or removed by this screen.
     */
    private final String TYPE = "productType";

    private int bannerChangeTime = 3000;
    /**
     * Built without a Looper argument, so it binds to the thread that creates the activity, the
     * main thread. The worker threads in findSearchKeyWord, addOrUpdateSearchKeyWord and
     * clearSearchKeyWord post here, so every view change they cause happens on the main thread.
     */
    private Handler handler = new Handler() {

        private List<SearchKeyWord> historys;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // The dialog shown by the clear button is dismissed here. findSearchKeyWord then
                // runs again, so the list is rebuilt from the now-empty table and hasRecord is
                // rewritten.
                case HIS_CLEAR:
                    dismisProgressDialog();
                    findSearchKeyWord();
                    showMessage("清除历史记录成功");
                    CommonUtils.closeSoftKeyboard(SearchProductActivity.this);
                    break;
                case HIS_QUERY:
                    // The unchecked cast relies on findSearchKeyWord always sending a list of
                    // SearchKeyWord rows, at most five, newest lastDate first. An empty list is
                    // sent when nothing matches. A fresh adapter replaces the previous list
                    // outright.
                    historys = (List<SearchKeyWord>) msg.obj;
                    KeyWordAdapter adapter2 = new KeyWordAdapter(SearchProductActivity.this, historys);
                    lv_keyword.setAdapter(adapter2);
                    break;
                case HIS_LOCAL:
                    tv_clear_keyword.setVisibility(View.VISIBLE);
                    lv_keyword.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    ll_progressBar.setVisibility(View.GONE);
                    List<SearchKeyWord> keywords = new ArrayList<SearchKeyWord>();
                    SearchKeyWord bean = new SearchKeyWord();
                    bean.setKeyword("dsafdsa");
                    keywords.add(bean);
                    KeyWordAdapter adapter = new KeyWordAdapter(SearchProductActivity.this, keywords);
                    lv_keyword.setAdapter(adapter);
                    break;
            }
        }

        ;
    };
    private boolean hasLoadMind = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before getHotLabel and before any use of et_search below, because
        // those fields are only assigned inside initViews.
        setContentView(R.layout.activity_search_product_new);
        // 初始化imageload
        imageLoader = ImageLoader.getInstance();
        // Images decode as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888). Memory caching
        // is off and disk caching is on. A missing URI or a decode failure shows icon_empty.
        options = new DisplayImageOptions.Builder()
                // 设置图片Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty)
                // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.icon_empty)
                // 设置下载的图片是否缓存在内存中.
                .cacheInMemory(false)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                // 设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                // 设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
        inflater = LayoutInflater.from(this);
        initViews();// 初始化View
        getHotLabel();// 获取热门搜索关键字

        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        // The TextWatcher is already attached by initViews, so a non-null "keywords" extra passed
        // to setText immediately starts a suggestion request through getMindLabel.
        String keywords = getIntent().getStringExtra("keywords");
        if (keywords != null) {
            et_search.setText(keywords);
        }

        // enter键响应事件
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey fires for both ACTION_DOWN and ACTION_UP of Enter. isScore lets only the
                // first of them launch a search until onResume resets it to 0. It is incremented
                // only when a search is launched, so an Enter on an empty field does not block
                // later presses.
                if (keyCode == KeyEvent.KEYCODE_ENTER && isScore <= 0) {
                    closeKeyboard();
                    Intent it = new Intent(SearchProductActivity.this, SearchResultActivity.class);
                    // The Intent is created before the empty check but is only started on the
                    // non-empty branch.
                    if (CommonUtils.isEmpty(et_search.getText().toString())) {
                        showMessage("请输入检索内容");
                    } else {
                        isScore++;
                        RecommendWordFormBean recommendWordFormBean = new RecommendWordFormBean();
                        recommendWordFormBean.setRw_name(et_search.getText().toString());

                        it.putExtra("recommendWord", recommendWordFormBean);
                        it.putExtra("titleName", recommendWordFormBean.getRw_name());
                        startActivity(it);

                        // "-9999" as serverId marks a free-typed term. The history click handler
                        // uses that value to send it back through the recommendWord route rather
                        // than the keyword route.
                        addOrUpdateSearchKeyWord(et_search.getText().toString(), "-9999");
                        return true;
                    }
                }
                return false;
            }
        });


    }

    /**
     * peekDecorView returns null when the window has no decor view yet. In that case there is no
     * window token to hide the keyboard from, so nothing is done.
     */
    private void closeKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("keyword")) {
            String keyword = (String) intent.getSerializableExtra("keyword");
            if (Session.hasKey(keyword)) {
                ArrayList<SearchKeyWord> keywords1 = (ArrayList<SearchKeyWord>) Session.get(keyword);

                if (CommonUtils.isEmpty(keywords1)) {
                    keywords1 = new ArrayList<>();
                }
                // setText fires the TextWatcher and so a new suggestion request. setSelection then
                // moves the cursor to the end of the restored text.
                et_search.setText(keyword);
                Editable etext = et_search.getText();
                et_search.setSelection(etext.length());
            }

        }

    }

    // 获取推荐文字
    private void getHotLabel() {
        // Needs a connection and the stored MemberFormBean, whose mem_id is the only request
        // argument. It is called only from onCreate, so fl_hot is filled once per activity
        // instance.
        if (NetUtil.isConnect(this)) {
            final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");

            RetrofitFactory.getApi(IndexApi.class).queryRecommendWord(memberFormBean.getMem_id())
                    .compose(RxSchedulers.<RecommendWordDto>io_main())
                    .subscribe(new LifeCycleObserver<RecommendWordDto>(this) {
                        @Override
                        public void onStart() {
                            createLoadingDialog(SearchProductActivity.this, "正在获取热门关键字", true);
                        }

                        @Override
                        public void onNext(@NonNull RecommendWordDto recommendWordDto) {
                            try {

                                dismisProgressDialog();
                                // The timer fires once after 500 ms on its own thread and then
                                // cancels itself, which ends that thread. toggleSoftInput flips
                                // the keyboard to the opposite of whatever state it is in at that
                                // moment.
                                final Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    public void run() {
                                        InputMethodManager inputManager = (InputMethodManager) et_search.getContext()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        timer.cancel();
                                    }
                                }, 500);
                                // Only a resultFlag of "1" shows the hot section. Any other flag
                                // leaves ll_hot hidden, as initViews set it.
                                if ("1".equals(recommendWordDto.getResultFlag())) {
                                    final ArrayList<RecommendWordFormBean> recommendWordFormBeans = recommendWordDto
                                            .getRecommendWordFormBeans();

                                    ll_hot.setVisibility(View.VISIBLE);
                                    for (final RecommendWordFormBean recommendWordFormBean : recommendWordFormBeans) {
                                        addTextView(recommendWordFormBean);
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while handling the reply, such as a null word list
                                // in the loop, hides the whole hot section.
                                ll_hot.setVisibility(View.GONE);
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                dismisProgressDialog();
                                ll_hot.setVisibility(View.GONE);
                            } catch (Exception a) {
                                a.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * Counts searches launched by Enter since the last onResume. The key listener in onCreate
     * reads it and onResume resets it.
     */
    int isScore = 0;

    /**
     * key1_content is captured per call, so each reply can be checked against the text it was
     * requested for. The request sends only the keyword name and "1"; the fields set on keywordDto
     * besides keyword_name are only logged.
     */
    private void getMindLabel(final String key1_content) {
        if (NetUtil.isConnect(this)) {
            KeywordDto keywordDto = new KeywordDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(this, "memberFormBean");
            keywordDto.setMem_id(memberFormBean.getMem_id());
            keywordDto.setAppType("android");
            keywordDto.setArea_code(memberFormBean.getArea_code());
            keywordDto.setDist_status(memberFormBean.getDist_status());
            keywordDto.setKeyword_name(key1_content);
            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            Log.i("asd", "queryKeyword:" + mGson.toJson(keywordDto));
            params1.put("inputParameter", mGson.toJson(keywordDto));

            RetrofitFactory.getApi(IndexApi.class).queryKeyword(keywordDto.getKeyword_name(), "1")
                    .compose(RxSchedulers.<KeywordDto>io_main())
                    .subscribe(new LifeCycleObserver<KeywordDto>(this) {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onNext(@NonNull KeywordDto keywordDto) {
                            try {
                                Gson mGson1 = new Gson();
                                Log.i("asd", "queryKeyword:" + mGson1.toJson(keywordDto));
                                // The progress dialog is dismissed before the stale check, so even
                                // a discarded reply clears it.
                                dismisProgressDialog();
                                // Each keystroke starts its own request, so replies can arrive out
                                // of order. For example, typing "a" then "ab" sends two requests;
                                // if the "a" reply lands after "ab" is in the field, it is dropped
                                // here and cannot overwrite the newer list.
                                if (!key1_content.equals(et_search.getText().toString())) {
                                    return;
                                }
                                if ("1".equals(keywordDto.getResultFlag())) {
                                    // This is the only place that makes the overlay visible.
                                    // showPopServerKeyWord only raises it in z-order.
                                    pop_server_key_word.setVisibility(View.VISIBLE);
                                    ll_progressBar.setVisibility(View.GONE);
                                    tv_apha.setVisibility(View.VISIBLE);
                                    ll_server_key_word.setVisibility(View.VISIBLE);
                                    ArrayList<KeywordFormBean> keywordFormBeans = keywordDto.getKeywordFormBeans();
                                    // Replaces the shared keywords1 list. The suggestion click
                                    // handler stores this list in Session under the chosen word.
                                    keywords1 = new ArrayList<>();
                                    for (KeywordFormBean keywordFormBean : keywordFormBeans) {
                                        SearchKeyWord bean1 = new SearchKeyWord();
                                        bean1.setKeyword(keywordFormBean.getKeyword_name());
                                        // goods_id is turned into text by string concatenation,
                                        // for example 42 becomes "42". That text becomes the
                                        // serverId recorded in history if the suggestion is
                                        // clicked.
                                        bean1.setServerId("" + keywordFormBean.getGoods_id());
                                        keywords1.add(bean1);
                                    }
                                    KeyWordAdapter adapter1 = new KeyWordAdapter(SearchProductActivity.this, keywords1);
                                    lv_server_keyword.setAdapter(adapter1);
                                } else if ("-1".equals(keywordDto.getResultFlag())) {
                                    // A "-1" reply shows an empty list. It also stores that empty
                                    // list in Session under the current text, which lets
                                    // onNewIntent recognise that text later.
                                    keywords1 = new ArrayList<>();
                                    KeyWordAdapter adapter1 = new KeyWordAdapter(SearchProductActivity.this, keywords1);
                                    lv_server_keyword.setAdapter(adapter1);
                                    Session.put(et_search.getText().toString(), keywords1);
                                } else {
                                    // Any other flag, an exception or a network error hides the
                                    // suggestion list and shows only the retry row.
                                    showPopAgainServerKeyWord();
                                    ll_get_server_again.setVisibility(View.VISIBLE);
                                }

                            } catch (Exception e) {
                                showPopAgainServerKeyWord();
                                ll_get_server_again.setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            try {
                                dismisProgressDialog();
                                showPopAgainServerKeyWord();
                                ll_get_server_again.setVisibility(View.VISIBLE);
                            } catch (Exception a) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Offline, no request is made and the retry row is shown directly. Its handler calls
            // this method again with the current text.
            showPopServerKeyWord();
            ll_get_server_again.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        tv_get_server_again = (TextView) findViewById(R.id.tv_get_server_again);
        // Retry hides its own row and repeats the suggestion request for whatever text is in the
        // field now, not the text that failed.
        tv_get_server_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ll_get_server_again.setVisibility(View.GONE);
                showPopServerKeyWord();
                getMindLabel(et_search.getText().toString());
            }
        });
        ll_get_server_again = (LinearLayout) findViewById(R.id.ll_get_server_again);

        ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
        ll_hot.setVisibility(View.GONE);

        pop_server_key_word = findViewById(R.id.pop_server_key_word);
        ll_progressBar = (LinearLayout) pop_server_key_word.findViewById(R.id.ll_progressBar);
        ll_progressBar.setVisibility(View.GONE);
        pop_ll_server_keyword = ((LinearLayout) pop_server_key_word.findViewById(R.id.ll_server_keyword));
        lv_server_keyword = ((ListView) pop_server_key_word.findViewById(R.id.lv_server_keyword));
        // Clicking a suggestion opens results with the SearchKeyWord bean and tsearch_type
        // "TSEARCH". It caches the current suggestion list in Session under that word and records
        // the word in history with the suggestion's serverId.
        lv_server_keyword.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SearchKeyWord searchKeyWord = (SearchKeyWord) lv_server_keyword.getAdapter().getItem(arg2);
                Intent it = new Intent(SearchProductActivity.this, SearchResultActivity.class);

                it.putExtra("keyword", searchKeyWord);
                it.putExtra("tsearch_type", "TSEARCH");
                it.putExtra("titleName", searchKeyWord.getKeyword());
                startActivity(it);
                Session.put(searchKeyWord.getKeyword(), keywords1);

                if (!CommonUtils.isEmpty(searchKeyWord.getKeyword())) {
                    addOrUpdateSearchKeyWord(searchKeyWord.getKeyword(), searchKeyWord.getServerId());
                }

            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sv_content = (LinearLayout) findViewById(R.id.sv_content);
        ll_server_key_word = (LinearLayout) findViewById(R.id.ll_server_keyword);
        et_search = (EditText) findViewById(R.id.et_search);
        // Focus is cleared here and requested again at the end of onCreate, after the listeners
        // are in place.
        et_search.clearFocus();
        tv_apha = (TextView) findViewById(R.id.tv_apha);
        // Tapping tv_apha hides the overlay. Emptying the text field is the only other path in
        // this class that hides it.
        tv_apha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pop_server_key_word.setVisibility(View.GONE);
            }
        });
        lv_keyword = (ListView) findViewById(R.id.lv_keyword);
        // History rows saved with serverId "-9999" came from typed text, so they are replayed as a
        // recommendWord exactly as the Enter key built them. Any other row was a suggestion and
        // goes back as a keyword. Clicking history does not update its count or lastDate.
        lv_keyword.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SearchKeyWord searchKeyWord = (SearchKeyWord) lv_keyword.getAdapter().getItem(arg2);
                Intent it = new Intent(SearchProductActivity.this, SearchResultActivity.class);
                if (!"-9999".equals(searchKeyWord.getServerId())) {
                    it.putExtra("keyword", searchKeyWord);
                    it.putExtra("titleName", searchKeyWord.getKeyword());//增加搜索关键字
                    startActivity(it);
                } else {
                    RecommendWordFormBean recommendWordFormBean = new RecommendWordFormBean();
                    recommendWordFormBean.setRw_name(searchKeyWord.getKeyword());
                    it.putExtra("recommendWord", recommendWordFormBean);
                    it.putExtra("titleName", recommendWordFormBean.getRw_name());
                    startActivity(it);

                }

            }
        });
        // onTextChanged runs on every edit, so each non-empty change sends one suggestion request;
        // there is no delay or batching. An empty field hides the overlay, and afterTextChanged
        // repeats that same empty check.
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                if (CommonUtils.isEmpty(et_search.getText().toString())) {
                    pop_server_key_word.setVisibility(View.GONE);
                    sv_content.setVisibility(View.VISIBLE);
                } else {
                    showPopServerKeyWord();
                    getMindLabel(et_search.getText().toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (CommonUtils.isEmpty(et_search.getText().toString())) {
                    pop_server_key_word.setVisibility(View.GONE);
                    sv_content.setVisibility(View.VISIBLE);
                }
            }
        });

        // Single-line text with the Search IME action. Unlike Enter in onKey, the Search action
        // only refreshes suggestions. Returning false lets the default editor handling continue.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setSingleLine(true);
        et_search.setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ll_get_server_again.setVisibility(View.GONE);
                    showPopServerKeyWord();

                    getMindLabel(et_search.getText().toString());
                }
                return false;
            }
        });
        btn_clean = (Button) findViewById(R.id.btn_clean);
        btn_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // hasRecord is "1" only after findSearchKeyWord found at least one row. When it is
                // "0" or was never written, the click does nothing and no dialog appears. The
                // dialog shown here is dismissed in the HIS_CLEAR handler.
                String hasRecord = (String) FileUtil.getFileTourist(SearchProductActivity.this, "hasRecord");
                if ("1".equals(hasRecord)) {
                    createLoadingDialog(SearchProductActivity.this, "", true);
                    clearSearchKeyWord();
                }

            }
        });
        fl_hot = (FlowLayout) findViewById(R.id.fl_hot);
        tv_search = (TextView) findViewById(R.id.tv_search);
        // Same launch as the Enter key, but it also passes flag "1" and is not limited by isScore,
        // so repeated taps each start a search and each add to the history count.
        tv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(SearchProductActivity.this, SearchResultActivity.class);
                if (CommonUtils.isEmpty(et_search.getText().toString())) {
                    showMessage("请输入检索内容");
                } else {
                    RecommendWordFormBean recommendWordFormBean = new RecommendWordFormBean();
                    recommendWordFormBean.setRw_name(et_search.getText().toString());

                    it.putExtra("recommendWord", recommendWordFormBean);
                    it.putExtra("titleName", recommendWordFormBean.getRw_name());
                    it.putExtra("flag", "1");
                    startActivity(it);

                    addOrUpdateSearchKeyWord(et_search.getText().toString(), "-9999");
                }
            }
        });
        // Starting state: suggestion overlay hidden and main content shown, so the hot words and
        // history are what the user first sees.
        pop_server_key_word.setVisibility(View.GONE);
        sv_content.setVisibility(View.VISIBLE);
    }

    // 生成热门文字框
    private void addTextView(final RecommendWordFormBean recommendWordFormBean) {
        TextView child = new TextView(this);

        MarginLayoutParams params = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(8, 8, 8, 8);

        child.setBackgroundResource(R.drawable.bg_hot_selector);
        child.setLayoutParams(params);

        child.setText(recommendWordFormBean.getRw_name());
        child.setTextColor(Color.BLACK);

        child.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(SearchProductActivity.this, SearchResultActivity.class);
                it.putExtra("recommendWord", recommendWordFormBean);
                it.putExtra("titleName", recommendWordFormBean.getRw_name());
                startActivity(it);
            }
        });

        fl_hot.addView(child);
        fl_hot.requestLayout();

    }

    /**
     * Shared set-up for a pending or shown suggestion list: hides the retry row and spinner and
     * raises the overlay above sibling views. Visibility of the overlay itself is set elsewhere.
     */
    private void showPopServerKeyWord() {
        ll_get_server_again.setVisibility(View.GONE);
        pop_server_key_word.bringToFront();
        ll_progressBar.setVisibility(View.GONE);
        tv_apha.setVisibility(View.VISIBLE);
    }

    /**
     * Like showPopServerKeyWord, but it also hides the suggestion list, so callers can show the
     * retry row alone.
     */
    private void showPopAgainServerKeyWord() {
        ll_get_server_again.setVisibility(View.GONE);
        pop_server_key_word.bringToFront();
        ll_progressBar.setVisibility(View.GONE);
        tv_apha.setVisibility(View.VISIBLE);
        ll_server_key_word.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // History is re-read on every resume, which is how searches recorded while the results
        // screen was open appear here. isScore is reset so Enter can launch a search again.
        findSearchKeyWord();

        isScore = 0;

        super.onResume();
    }

    /**
     * Queries on a worker thread, filtering only on type: newest lastDate first, offset 0, limit
     * 5. It also records in the hasRecord file whether any row exists, which gates the clear
     * button. A failure is only printed, so the shown list stays as it was.
     */
    private void findSearchKeyWord() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                BaseDataHelper addressDataHelper = new BaseDataHelper(SearchProductActivity.this);
                try {
                    Dao<Serializable, Integer> dao = addressDataHelper.getDataDao(SearchKeyWord.class);

                    List<Serializable> keyWordList = dao.queryBuilder().orderBy("lastDate", false)
                            .offset(0L).limit(Long.valueOf(5)).where().eq("type", TYPE).query();
                    if (CommonUtils.isEmpty(keyWordList)) {
                        keyWordList = new ArrayList<Serializable>();
                        FileUtil.saveFile(SearchProductActivity.this, "hasRecord", "0");
                    } else {
                        FileUtil.saveFile(SearchProductActivity.this, "hasRecord", "1");
                    }
                    Message msg = new Message();
                    msg.what = HIS_QUERY;
                    msg.obj = keyWordList;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Upserts a history row keyed by keyword, user id and type. An existing row gets lastDate set to
     * now and count + 1; its serverId is kept as first stored. A new row starts at count 1.
     */
    private void addOrUpdateSearchKeyWord(final String keyWord // 关键字
            , final String serverId) {
        // Runs on a worker thread because it does database I/O. The stored member's mem_id becomes
        // part of the lookup key, so the same word searched under two ids makes two rows.
        new Thread(new Runnable() {

            @Override
            public void run() {
                final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(SearchProductActivity.this,
                        "memberFormBean");

                Message msg = new Message();
                BaseDataHelper addressDataHelper = new BaseDataHelper(SearchProductActivity.this);
                try {
                    Dao<Serializable, Integer> dao = addressDataHelper.getDataDao(SearchKeyWord.class);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("keyword", keyWord);
                    map.put("userid", memberFormBean.getMem_id());
                    // The lookup also filters on type, so a matching row of another type is left
                    // alone and a new product row is created.
                    map.put("type", TYPE);
                    List<Serializable> keyWordList = dao.queryForFieldValues(map);
                    if (keyWordList != null && keyWordList.size() > 0) {
                        // When several rows match, only the first is updated. For example, a row
                        // with count 3 becomes count 4 with lastDate set to the current time.
                        SearchKeyWord searchKeyWord = (SearchKeyWord) keyWordList.get(0);
                        searchKeyWord.setLastDate(DateUtils.getDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        int count = searchKeyWord.getCount();
                        count++;
                        searchKeyWord.setCount(count);
                        dao.update(searchKeyWord);
                        msg.what = HIS_UPDATE;
                    } else {
                        SearchKeyWord searchKeyWord = new SearchKeyWord();
                        searchKeyWord.setCount(1);
                        searchKeyWord.setLastDate(DateUtils.getDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        searchKeyWord.setKeyword(keyWord);
                        searchKeyWord.setUserId(memberFormBean.getMem_id());
                        searchKeyWord.setType(TYPE);
                        searchKeyWord.setServerId(serverId);
                        dao.create(searchKeyWord);
                        msg.what = HIS_ADD;
                    }
                    // The handler has no case for HIS_ADD or HIS_UPDATE, so the visible list
                    // changes only at the next onResume or clear.
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Deletes every row of this screen's type on a worker thread, whatever its user id, then posts
     * HIS_CLEAR.
     */
    private void clearSearchKeyWord() {
        new Thread(new Runnable() {

            @Override
            public void run() {

                BaseDataHelper addressDataHelper = new BaseDataHelper(SearchProductActivity.this);
                try {
                    Dao<Serializable, Integer> dao = addressDataHelper.getDataDao(SearchKeyWord.class);
                    DeleteBuilder<Serializable, Integer> deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("type", TYPE);
                    deleteBuilder.delete();
                    Message msg = new Message();
                    msg.what = HIS_CLEAR;
                    handler.sendMessage(msg);
                    // This write may land after the handler has started findSearchKeyWord. Both
                    // write "0" for an empty table, so the final value is "0" either way.
                    FileUtil.saveFile(SearchProductActivity.this, "hasRecord", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

}
