/*
 * Runs a goods search screen that returns one picked goods item to the activity that started it.
 * Each edit of the search box posts a keyword-suggestion request, and the replies fill a list in
 * an overlay. A tapped suggestion or the search button posts a goods search, and the replies fill
 * a result list. Tapping a result sends its GoodsFormBean back with RESULT_OK and finishes. The
 * searchKeyWord field and the visibility of the overlay and result panel are shared state: they
 * decide which search is sent and whether a late suggestion reply is still shown.
 */
package com.zalrelor.user.activity.priceParity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.adapter.KeyWordAdapter;
import com.zalrelor.user.adapter.SearchMedResultAdapter;
import com.zalrelor.user.bean.SearchKeyWord;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.view.flowLayout.FlowLayout;
import com.zalrelor.user.view.viewpageindicator.CirclePageIndicator;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.keyword.KeywordDto;
import com.obleLor.wangyao_data_interface.keyword.KeywordFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callers start this activity for a result and read the extra "goodsFormBean" when the result code
 * is RESULT_OK; back and other exits set no result here.
 */
public class IndependentSearchActivity extends BaseActivity implements View.OnClickListener   {

    /**
     * ll_content and ll_error are shown in turn: when offline, content is hidden and ll_error
     * shows the text in tv_tips, and the get_again button switches them back.
     */
    private FrameLayout ll_content;
    private LinearLayout ll_error;
    private ImageView iv_back;
    private TextView tv_get_again;
    private TextView tv_tips;
    private ListView lv_result;
    private TextView tv_navigation;
    /**
     * Holds the goods result list; getMindLabel checks whether it is visible to decide if a
     * suggestion reply may still fill the overlay.
     */
    private LinearLayout ll_lsitview_keyword;
    private Button btn_clean;
    private LinearLayout ll_empty;
    private FlowLayout fl_hot;
    private ViewPager bannerVP;
    private CirclePageIndicator bannerCPI;
    private RelativeLayout banner_layout;
    private EditText et_search;
    private TextView tv_search;
    /**
     * When null, getGoodsByCondition searches by the typed text alone instead of by a picked
     * suggestion.
     */
    private SearchKeyWord searchKeyWord;
    private LinearLayout sv_content;
    private ListView lv_keyword;
    private LinearLayout ll_server_key_word;
    private LinearLayout ll_progressBar;
    private TextView tv_apha;
    private LinearLayout pop_ll_server_keyword;

    /**
     * Overlay for suggestions; its progress row, suggestion list and keyword container are looked
     * up inside it, and it is raised with bringToFront whenever it is reset.
     */
    private View pop_server_key_word;
    private ListView listView;
    private RelativeLayout rl_back;
    private LinearLayout ll_get_server_again;
    private TextView tv_get_server_again;
    private TextView tv_clear_keyword;

    private final int  HIS_ADD = 1;
    private final int HIS_UPDATE = 2;
    private final int HIS_DELETE = 3;
    private final int HIS_CLEAR = 4;
    private final int HIS_QUERY = 5;
    private final int HIS_LOCAL = 1000;
    /**
     * The handler reacts only to this code; any other message falls through the switch with no
     * effect.
     */
    private final int HOT_SERVER = 1001;


    /**
     * A Handler built with no Looper argument binds to the thread that creates it, here the thread
     * creating the activity, so handleMessage can touch views.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOT_SERVER:

                    // Reveals the overlay the same way a successful suggestion reply does, then
                    // fills it with five entries that carry only a keyword and no server id.
                    pop_server_key_word.setVisibility(View.VISIBLE);
                    ll_progressBar.setVisibility(View.GONE);
                    tv_apha.setVisibility(View.VISIBLE);
                    ll_server_key_word.setVisibility(View.VISIBLE);


                    List<SearchKeyWord> keywords1 = new ArrayList<SearchKeyWord>();


                    SearchKeyWord bean1 = new SearchKeyWord();
                    bean1.setKeyword("dsafdsa");
                    SearchKeyWord bean2 = new SearchKeyWord();
                    bean2.setKeyword("dsafdsa");
                    SearchKeyWord bean3 = new SearchKeyWord();
                    bean3.setKeyword("dsafdsa");
                    SearchKeyWord bean4 = new SearchKeyWord();
                    bean4.setKeyword("dsafdsa");
                    SearchKeyWord bean5 = new SearchKeyWord();
                    bean5.setKeyword("dsafdsa");

                    keywords1.add(bean1);
                    keywords1.add(bean2);
                    keywords1.add(bean3);
                    keywords1.add(bean4);
                    keywords1.add(bean5);



                    KeyWordAdapter adapter1 = new KeyWordAdapter(IndependentSearchActivity.this, keywords1);
                    listView.setAdapter(adapter1);

                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, since every findViewById call in it needs the
        // inflated layout.
        setContentView(R.layout.activity_independent_search);

        initView();



    }

    private void initView() {

        tv_search = (TextView) findViewById(R.id.tv_search);
        // The click handler uses tv_navigation, ll_empty and pop_server_key_word, which are
        // assigned further down initView; this works because a click can only arrive after
        // initView returns.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text only shows a message; no request is sent.
                if(CommonUtils.isEmpty(et_search.getText().toString())) {
                    showMessage("请输搜索条件");
                } else {
                    // The result panel is shown and the overlay hidden before the request, so a
                    // suggestion reply that arrives later fails the visibility check in
                    // getMindLabel and does not reopen the overlay.
                    ll_empty.setVisibility(View.GONE);
                    ll_lsitview_keyword.setVisibility(View.VISIBLE);

                    pop_server_key_word.setVisibility(View.GONE);
                    tv_navigation.setText("检索结果:"+et_search.getText().toString());
                    // Searches by the raw text and ignores any suggestion kept in searchKeyWord.
                    getGoodsByKeyWord();
                }
            }
        });
        tv_navigation = (TextView) findViewById(R.id.tv_navigation);
        ll_content = (FrameLayout) findViewById(R.id.content);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_get_again = (TextView) findViewById(R.id.get_again);
        tv_get_again.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ll_lsitview_keyword = (LinearLayout)findViewById(R.id.ll_lsitview_keyword);
        ll_lsitview_keyword.setVisibility(View.GONE);
        lv_result = (ListView) findViewById(R.id.lv_result);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the result adapter's getItem to return the GoodsFormBean objects
                // passed in by searchGoods.
                GoodsFormBean goodsFormBean = (GoodsFormBean) lv_result.getAdapter().getItem(position);
                Intent it = new Intent();
                it.putExtra("goodsFormBean",goodsFormBean);
                // The chosen bean goes back under the key "goodsFormBean"; finish then hands it to
                // the caller.
                setResult(RESULT_OK,it);
                finish();
            }
        });

        tv_get_server_again = (TextView) findViewById(R.id.tv_get_server_again);
        // Retry for a failed suggestion request: it hides the retry row, resets the overlay and
        // asks again with whatever text is in the box now.
        tv_get_server_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_get_server_again.setVisibility(View.GONE);
                showPopServerKeyWord();
                getMindLabel(et_search.getText().toString());
            }
        });
        ll_get_server_again = (LinearLayout) findViewById(R.id.ll_get_server_again);
        ll_get_server_again.setVisibility(View.GONE);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        pop_server_key_word = findViewById(R.id.pop_server_key_word);
        ll_progressBar = (LinearLayout) pop_server_key_word.findViewById(R.id.ll_progressBar);
        ll_progressBar.setVisibility(View.GONE);
        // ll_server_key_word below uses the same id through the activity's findViewById, which
        // returns the first matching view in the window's hierarchy.
        pop_ll_server_keyword = (LinearLayout)pop_server_key_word.findViewById(R.id.ll_server_keyword);
        listView = (ListView) pop_server_key_word.findViewById(R.id.lv_server_keyword);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ll_empty.setVisibility(View.GONE);
                ll_lsitview_keyword.setVisibility(View.VISIBLE);

                pop_server_key_word.setVisibility(View.GONE);
                // The picked suggestion is kept in a field and never cleared here.
                // getGoodsByCondition and the retry button keep using it until another suggestion
                // is tapped or the search text changes.
                searchKeyWord =  (SearchKeyWord) listView.getAdapter().getItem(position);
                tv_navigation.setText("检索结果:"+ searchKeyWord.getKeyword());
                tv_navigation.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                // Because searchKeyWord was just set, this search sends the suggestion's server id
                // when it has one.
                getGoodsByCondition();
            }
        });
        sv_content = (LinearLayout) findViewById(R.id.sv_content);
        ll_server_key_word = (LinearLayout) findViewById(R.id.ll_server_keyword);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.clearFocus();
        tv_apha = (TextView) findViewById(R.id.tv_apha);

        lv_keyword = (ListView) findViewById(R.id.lv_keyword);



        // Every change, down to a single typed character, triggers its own suggestion request with
        // no delay. Replies are filtered in getMindLabel by comparing the text that was sent with
        // the current text, so only the reply for the latest text fills the list.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including text set from code, drops the picked suggestion, so later
                // condition searches use the typed text.
                searchKeyWord = null;

                // Empty text puts the overlay back without its list, hides the retry row and error
                // panel, clears the navigation label and closes the keyboard; no request is sent.
                if(CommonUtils.isEmpty(et_search.getText().toString())) {
                    pop_server_key_word.setVisibility(View.VISIBLE);
                    ll_server_key_word.setVisibility(View.GONE);
                    ll_progressBar.setVisibility(View.GONE);
                    tv_apha.setVisibility(View.VISIBLE);
                    ll_get_server_again.setVisibility(View.GONE);
                    ll_content.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                    tv_navigation.setText("");
                    CommonUtils.closeSoftKeyboard(IndependentSearchActivity.this);
                } else {
                    // showPopServerKeyWord hides the result panel first, which lets this request's
                    // reply pass the visibility check. For example, typing "a" then "ab" sends two
                    // requests; if the "a" reply arrives after the box shows "ab", "a" does not
                    // equal "ab" and the reply is dropped.
                    showPopServerKeyWord();
                    getMindLabel(et_search.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Closes the keyboard again once the text is empty, both through CommonUtils and
                // directly through InputMethodManager with the search box's window token.
                if(CommonUtils.isEmpty(et_search.getText().toString())) {
                    CommonUtils.closeSoftKeyboard(IndependentSearchActivity.this);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                }
            }
        });

        // Assigned last; the listeners above read ll_empty only when they fire, after this line
        // has run.
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

    }

    /**
     * Resets the screen to the suggestion state: error panel, result panel and retry row hidden,
     * navigation label cleared, overlay raised in front of its siblings, and its list kept hidden
     * until a reply fills it.
     */
    private void showPopServerKeyWord() {
        tv_navigation.setText("");
        ll_content.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        ll_lsitview_keyword.setVisibility(View.GONE);
        ll_get_server_again.setVisibility(View.GONE);
        pop_server_key_word.setVisibility(View.VISIBLE);
        pop_server_key_word.bringToFront();
        ll_progressBar.setVisibility(View.GONE);
        tv_apha.setVisibility(View.VISIBLE);
        ll_server_key_word.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only get_again and iv_back register this activity as their listener; the other clickable
        // views use their own anonymous listeners.
        switch (v.getId()){
            // Retry after the offline error. getGoodsByCondition still uses searchKeyWord if no
            // edit has cleared it, and if the device is still offline the error panel comes
            // straight back.
            case R.id.get_again:
                ll_content.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
                ll_lsitview_keyword.setVisibility(View.VISIBLE);

                pop_server_key_word.setVisibility(View.GONE);
                tv_navigation.setText("检索结果");
                tv_navigation.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                getGoodsByCondition();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * key1_content is final so that the reply callback can compare the text that was sent with the
     * box's current text. When offline, the overlay is reset and the retry row is shown instead of
     * sending anything.
     */
    private void getMindLabel(final String key1_content) {

        if (NetUtil.isConnect(this)) {

            final KeywordDto keywordDto = new KeywordDto();
            // The member profile is read from storage on every call, and its id, area code and
            // dist status go into each request.
            final MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,"memberFormBean");
            keywordDto.setMem_id(memberFormBean.getMem_id());
            keywordDto.setArea_code(memberFormBean.getArea_code());
            keywordDto.setDist_status(memberFormBean.getDist_status());

            keywordDto.setAppType("android");
            keywordDto.setKeyword_name(key1_content);
            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            // The body is a single form field, "inputParameter", holding the DTO as JSON; the
            // goods searches use the same shape.
            params1.put("inputParameter", mGson.toJson(keywordDto));
            RequestQueue mQueue1 = SingleRequestQueue.getRequestQueue(this);
            GsonRequest<KeywordDto> gosnRequest = new GsonRequest<KeywordDto>(this, com.android.volley.Request.Method.POST, ConstantValue.SERVER_ADDRESS + "index/keyword/queryKeyword.action", KeywordDto.class, new Response.Listener<KeywordDto>() {
                @Override
                public void onResponse(KeywordDto keywordDto) {
                    try {

                        dismisProgressDialog();

                        // The list is filled only when resultFlag is "1", the result list is not
                        // showing and the text is still the one asked for. Otherwise, a thrown
                        // exception or a Volley error leaves the overlay as it was.
                        if ("1".equals(keywordDto.getResultFlag()) && ll_lsitview_keyword.getVisibility() != View.VISIBLE
                                && key1_content.equals(et_search.getText().toString())) {

                            pop_server_key_word.setVisibility(View.VISIBLE);
                            ll_progressBar.setVisibility(View.GONE);
                            tv_apha.setVisibility(View.VISIBLE);
                            ll_server_key_word.setVisibility(View.VISIBLE);

                            ArrayList<KeywordFormBean> keywordFormBeans = keywordDto.getKeywordFormBeans();
                            List<SearchKeyWord> keywords1 = new ArrayList<SearchKeyWord>();
                            // Each server keyword becomes one SearchKeyWord. The goods id is
                            // turned into a string by adding "", so an id of 42 becomes "42",
                            // which getGoodsByCondition later sends as goods_id.
                            for (KeywordFormBean keywordFormBean : keywordFormBeans) {

                                SearchKeyWord bean1 = new SearchKeyWord();
                                bean1.setKeyword(keywordFormBean.getKeyword_name());
                                bean1.setServerId(keywordFormBean.getGoods_id()+"");
                                keywords1.add(bean1);
                            }
                            // A new adapter is set on each accepted reply, replacing the previous
                            // suggestions.
                            KeyWordAdapter adapter1 = new KeyWordAdapter(IndependentSearchActivity.this, keywords1);
                            listView.setAdapter(adapter1);

                        }
                    } catch (Exception e) {

                    }
                }
            }, new GsonErrorListener(this) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                }
            }, params1);
            // Caching is off so that each keyword is sent to the server rather than answered from
            // a stored reply.
            gosnRequest.setShouldCache(false);
            mQueue1.add(gosnRequest);
        } else {
            showPopServerKeyWord();
            ll_get_server_again.setVisibility(View.VISIBLE);
        }
    }

    /*获取商品信息*/
    private void  getGoodsByCondition() {
        if (NetUtil.isConnect(this)) {
            // The loading dialog opened here is closed in searchGoods on both success and error.
            createLoadingDialog(this, "正在获取商品信息", true);
            GoodsDto inGoodsDto = new GoodsDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,"memberFormBean");
            inGoodsDto.setMem_id(memberFormBean.getMem_id());
            inGoodsDto.setAppType("android");
            inGoodsDto.setArea_code(memberFormBean.getArea_code());
            inGoodsDto.setDist_status(memberFormBean.getDist_status());
            // A suggestion with server id "42" and keyword "x" sends goods_id "42" and content
            // "x"; with no suggestion, or one with an empty id, only the typed text is sent as
            // content.
            if(searchKeyWord != null && !CommonUtils.isEmpty(searchKeyWord.getServerId())) {
                inGoodsDto.setGoods_id(searchKeyWord.getServerId());
                inGoodsDto.setContent(searchKeyWord.getKeyword());
            } else {
                inGoodsDto.setContent(et_search.getText().toString());
            }
            inGoodsDto.setDist_status(memberFormBean.getDist_status());

            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            // Logs the request JSON under the tag "asd" before sending.
            Log.i("asd", "searchGoodsList:" + mGson.toJson(inGoodsDto));
            params1.put("inputParameter", mGson.toJson(inGoodsDto));
            searchGoods(params1);
        } else {
            // Offline: the content is hidden and the error panel shown with its tip; the get_again
            // button repeats this search.
            tv_tips.setText("当前网络不可用,请检查网络");
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Same request as getGoodsByCondition, but it always searches by the typed text and never
     * sends a goods id.
     */
    private void getGoodsByKeyWord() {

        if (NetUtil.isConnect(this)) {
            createLoadingDialog(this, "正在获取商品信息", true);
            GoodsDto inGoodsDto = new GoodsDto();
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,"memberFormBean");
            inGoodsDto.setMem_id(memberFormBean.getMem_id());
            inGoodsDto.setAppType("android");
            inGoodsDto.setArea_code(memberFormBean.getArea_code());
            inGoodsDto.setDist_status(memberFormBean.getDist_status());
            inGoodsDto.setContent(et_search.getText().toString());
            inGoodsDto.setDist_status(memberFormBean.getDist_status());

            Gson mGson = new Gson();
            HashMap<String, String> params1 = new HashMap<String, String>();
            params1.put("inputParameter", mGson.toJson(inGoodsDto));
            searchGoods(params1);
        } else {
            tv_tips.setText("当前网络不可用,请检查网络");
            ll_content.setVisibility(View.GONE);
            ll_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the goods search built by getGoodsByCondition or getGoodsByKeyWord and lists the goods
     * found in lv_result.
     */
    private void searchGoods(HashMap<String, String> params1) {
        // Posts to searchGoodsList.action with caching off. On success the result list gets a new
        // adapter; on error only the dialog is closed, so the previous results stay on screen.
        GsonRequest<GoodsDto> gsonRequest = new GsonRequest<GoodsDto>(this, com.android.volley.Request.Method.POST, ConstantValue.SERVER_ADDRESS + "index/goods/searchGoodsList.action", GoodsDto.class, new Response.Listener<GoodsDto>() {
            @Override
            public void onResponse(GoodsDto goodsDto) {
                dismisProgressDialog();
                // The beans handed to this adapter are the objects the result click handler casts
                // and returns to the caller.
                lv_result.setAdapter(new SearchMedResultAdapter(IndependentSearchActivity.this, goodsDto.getGoodsFormBeans()));
            }
        }, new GsonErrorListener(this) {
            @Override
            public void onGsonErrorRespinse(VolleyError error) {
                dismisProgressDialog();
            }
        }, params1);
        gsonRequest.setShouldCache(false);
        SingleRequestQueue.getRequestQueue(this).add(gsonRequest);
    }

    /**
     * Raises the overlay like showPopServerKeyWord but leaves the navigation label, the error and
     * content panels and the result panel as they are.
     */
    private void showPopAgainServerKeyWord() {

        ll_get_server_again.setVisibility(View.GONE);
        pop_server_key_word.setVisibility(View.VISIBLE);
        pop_server_key_word.bringToFront();
        ll_progressBar.setVisibility(View.GONE);
        tv_apha.setVisibility(View.VISIBLE);
        ll_server_key_word.setVisibility(View.GONE);

    }
}
