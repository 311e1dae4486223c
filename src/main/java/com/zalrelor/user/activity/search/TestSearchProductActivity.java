/*
 * Runs a product search screen with a text box, a suggestion panel that overlays the page while
 * text is present, and a list of recent searches kept in a local ORMLite table. Database reads and
 * writes run on background threads and report back by posting integer message codes to one shared
 * Handler, which makes every view change on the main thread. Choosing a suggestion opens the
 * result screen, records the typed text in history with a use count, and writes a "hasRecord" flag
 * file that clearing history resets. onCreate binds the views before starting any background work,
 * so the handler's view fields are set when messages arrive.
 */
package com.zalrelor.user.activity.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.home.SearchResultActivity;
import com.zalrelor.user.adapter.KeyWordAdapter;
import com.zalrelor.user.bean.SearchKeyWord;
import com.zalrelor.user.bean.ShopTypeFormBean;
import com.zalrelor.user.util.BaseDataHelper;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.DateUtils;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.ThreadPoolManager;
import com.zalrelor.user.view.viewpageindicator.CirclePageIndicator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestSearchProductActivity extends BaseActivity {
	private static final int AD_PLAYER = 4;
	private List<ShopTypeFormBean> shopTypeFormBeans = new ArrayList<ShopTypeFormBean>();
	private EditText et_search;
	private TextView tv_apha;
	private ListView listView;
	private LinearLayout ll_progressBar,sv_content, pop_ll_server_keyword,
			ll_server_key_word, ll_server_keyword;
	private View pop_server_key_word;

	private RelativeLayout rl_back, banner_layout;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private ListView lv_keyword;
	private TextView tv_clear_keyword;
	private ProgressBar progressBar;
	private ViewPager bannerVP;

	private List<View> views = new ArrayList<View>();
	private CirclePageIndicator bannerCPI;
	private Object options;

	private String userid = "000000";
	/**
	 * Message codes that the worker threads put in Message.what; the handler's switch uses them to
	 * pick the matching view update.
	 */
	private final int HIS_ADD = 1;
	private final int HIS_UPDATE = 2;
	private final int HIS_DELETE = 3;
	private final int HIS_CLEAR = 4;
	private final int HIS_QUERY = 5;
	private final int HIS_LOCAL = 1000;
	private final int HOT_SERVER = 1001;
	/**
	 * Every history row is saved with this type, and the query and delete both filter on it, so
	 * only this screen's searches are read or cleared.
	 */
	private final String TYPE = "productType";
	
	// banner切换的时间间隔
	private int bannerChangeTime = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_search_product_new);
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		inflater = LayoutInflater.from(this);
		initViews();
		// Safe to start here because the result is posted to the main-thread handler, so it cannot
		// be handled before onCreate returns and lv_keyword is bound.
		findSearchKeyWord();
	}
	private void initViews() {
		pop_server_key_word = findViewById(R.id.pop_server_key_word);
		// The progress row and the suggestion list are looked up inside the overlay view rather
		// than the whole window.
		ll_progressBar = (LinearLayout) pop_server_key_word
				.findViewById(R.id.ll_progressBar);
		ll_progressBar.setVisibility(View.GONE);
		pop_ll_server_keyword = (LinearLayout) pop_server_key_word
				.findViewById(R.id.ll_server_keyword);
		listView = (ListView) pop_server_key_word
				.findViewById(R.id.lv_server_keyword);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens the result screen with no extras, then records the text currently in the
				// box, not the clicked row; an empty box records nothing.
				Intent it = new Intent(TestSearchProductActivity.this, SearchResultActivity.class);
				startActivity(it);
				//添加记录

				if (!CommonUtils.isEmpty(et_search.getText().toString())) {
					addOrUpdateSearchKeyWord(et_search.getText().toString());
					// The flag file is set to "1" after any recorded search, and
					// clearSearchKeyWord sets it back to "0".
					FileUtil.saveFile(TestSearchProductActivity.this, "hasRecord", "1");
				}
			}
		});
		sv_content = (LinearLayout) findViewById(R.id.sv_content);
		ll_server_key_word = (LinearLayout) findViewById(R.id.ll_server_keyword);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.clearFocus();
		tv_apha = (TextView) findViewById(R.id.tv_apha);
		tv_apha.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping this view closes the suggestion overlay without touching the typed text.
				pop_server_key_word.setVisibility(View.GONE);
			}
		});
		lv_keyword = (ListView) findViewById(R.id.lv_keyword);



		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Clearing the box returns to the main content and hides the keyboard. Any other
				// change shows the loading state and queues a task that, after 1500 ms, posts
				// HOT_SERVER. Each keystroke queues its own task, so typing "abc" posts three
				// messages, and each of them rebuilds the list.
				if (CommonUtils.isEmpty(et_search.getText().toString())) {
					pop_server_key_word.setVisibility(View.GONE);
					sv_content.setVisibility(View.VISIBLE);
					CommonUtils.closeSoftKeyboard(TestSearchProductActivity.this);
				}else{
					showPopServerKeyWord();
					ThreadPoolManager.getInstance().addTask(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(1500);
								Message msg = new Message();
								msg.what = HOT_SERVER;
								handler.sendMessage(msg);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					});
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// This hides the keyboard a second time through the input manager, using the
				// search box's window token, whenever the text ends up empty.
				if (CommonUtils.isEmpty(et_search.getText().toString())) {
					CommonUtils.closeSoftKeyboard(TestSearchProductActivity.this);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
				}
			}
		});
	}


	/**
	 * 展示提示 页面
	 */
	private void showPopServerKeyWord() {
		pop_server_key_word.setVisibility(View.VISIBLE);
		// Moves the overlay above its siblings in the parent so it covers the page content. The
		// result rows stay hidden until HOT_SERVER swaps the progress row for them.
		pop_server_key_word.bringToFront();
		ll_progressBar.setVisibility(View.VISIBLE);
		tv_apha.setVisibility(View.VISIBLE);
		ll_server_key_word.setVisibility(View.GONE);
	}


	private void findSearchKeyWord() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				BaseDataHelper addressDataHelper = new BaseDataHelper(
						TestSearchProductActivity.this);

				try {
					Dao<Serializable, Integer> dao = addressDataHelper
							.getDataDao(SearchKeyWord.class);
					// Returns at most the five newest rows of this screen's type, with the newest
					// lastDate first. A null result becomes an empty list, so the handler always
					// receives a list. On a database error nothing is posted, and the history list
					// keeps its current adapter.
					List<Serializable> keyWordList = dao.queryBuilder().orderBy("lastDate", false).offset(0L).limit(5L)
							.where().eq("type", TYPE).query();
					if (keyWordList == null) {
						keyWordList = new ArrayList<Serializable>();
					}
					Message msg = new Message();
					msg.what = HIS_QUERY;
					msg.obj = keyWordList;
					handler.sendMessage(msg);
				} catch (Exception e) {
				}

			}
		}).start();

	}

	private void addOrUpdateSearchKeyWord(final String keyWord) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A single Message is made up front and posted as HIS_UPDATE or HIS_ADD, depending
				// on the branch taken. The handler's switch has no case for either code, so
				// neither one changes the screen.
				Message msg = new Message();
				BaseDataHelper addressDataHelper = new BaseDataHelper(
						TestSearchProductActivity.this);

				try {
					Dao<Serializable, Integer> dao = addressDataHelper
							.getDataDao(SearchKeyWord.class);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("keyword", keyWord);
					map.put("userid", userid);
					map.put("type", TYPE);
					// A row is matched on keyword, userid and type. A match has its count raised by one
					// (3 becomes 4) and its time refreshed; with no match a new row starts at
					// count 1.
					List<Serializable> keyWordList = dao.queryForFieldValues(map);
					if (keyWordList != null && keyWordList.size()>0) {
						SearchKeyWord searchKeyWord = (SearchKeyWord) keyWordList.get(0);
						//之前有记录 更新记录
						searchKeyWord.setLastDate(DateUtils.getDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
						int count = searchKeyWord.getCount();
						count ++;
						searchKeyWord.setCount(count);
						dao.update(searchKeyWord);

						msg.what = HIS_UPDATE;
					}else{
						//直接添加
						SearchKeyWord searchKeyWord = new SearchKeyWord();
						searchKeyWord.setCount(1);
						searchKeyWord.setLastDate(DateUtils.getDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
						searchKeyWord.setKeyword(keyWord);
						// New rows carry the fixed userid field, which is the same value the
						// lookup above matches on.
						searchKeyWord.setUserId(userid);
						searchKeyWord.setType(TYPE);
						dao.create(searchKeyWord);
						msg.what = HIS_ADD;
					}
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	private void clearSearchKeyWord() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				BaseDataHelper addressDataHelper = new BaseDataHelper(
						TestSearchProductActivity.this);

				try {
					Dao<Serializable, Integer> dao = addressDataHelper
							.getDataDao(SearchKeyWord.class);

					DeleteBuilder<Serializable, Integer> deleteBuilder = dao.deleteBuilder();
					// Deletes by type alone, so every row of this screen's type goes, whatever its
					// userid.
					deleteBuilder.where().eq("type", TYPE);
					deleteBuilder.delete();
					Message msg = new Message();
					msg.what = HIS_CLEAR;
					handler.sendMessage(msg);
					// The flag is reset only after the delete succeeds, because an exception skips
					// both the message and this write.
					FileUtil.saveFile(TestSearchProductActivity.this, "hasRecord", "0");
				} catch (Exception e) {
				}
			}
		}).start();
		
	}

	/**
	 * Created with the no-argument constructor while the activity is being built, so it runs
	 * messages on the main thread. That lets background threads post here instead of touching
	 * views directly.
	 */
	private Handler handler = new Handler() {

		// Holds the most recent HIS_QUERY result, which is the list the history adapter is
		// showing.
		private List<SearchKeyWord> historys;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HOT_SERVER:
					// Ends the loading state started by showPopServerKeyWord by hiding the
					// progress row, showing the result rows, and filling them with five keyword
					// entries.
					pop_server_key_word.setVisibility(View.VISIBLE);
					ll_progressBar.setVisibility(View.GONE);
					tv_apha.setVisibility(View.VISIBLE);
					ll_server_key_word.setVisibility(View.VISIBLE);

					List<SearchKeyWord> keywords = new ArrayList<SearchKeyWord>();
					SearchKeyWord bean = new SearchKeyWord();
					bean.setKeyword("dsafdsa");
					SearchKeyWord bean1 = new SearchKeyWord();
					bean1.setKeyword("dsafdsa");
					SearchKeyWord bean2 = new SearchKeyWord();
					bean2.setKeyword("dsafdsa");
					SearchKeyWord bean3 = new SearchKeyWord();
					bean3.setKeyword("dsafdsa");

					SearchKeyWord bean4 = new SearchKeyWord();
					bean4.setKeyword("dsafdsa");
					keywords.add(bean);
					keywords.add(bean1);
					keywords.add(bean2);
					keywords.add(bean3);
					keywords.add(bean4);
					KeyWordAdapter adapter1 = new KeyWordAdapter(
							TestSearchProductActivity.this, keywords);
					listView.setAdapter(adapter1);
				break;
			case HIS_CLEAR:
				// Closes the progress dialog, shows a message that the history was cleared, and
				// hides the keyboard. The history list's adapter is left as it is.
				dismisProgressDialog();
				showMessage("清除历史记录成功");
				CommonUtils.closeSoftKeyboard(TestSearchProductActivity.this);
				break;
			case HIS_QUERY:
				// The cast holds because findSearchKeyWord queries the SearchKeyWord DAO and
				// always sends a list.
				historys = (List<SearchKeyWord>) msg.obj;
				KeyWordAdapter adapter2 = new KeyWordAdapter(
						TestSearchProductActivity.this, historys);
				lv_keyword.setAdapter(adapter2);
				break;
			case HIS_LOCAL:
				// Shows the history list and its clear control, hides both progress views, and
				// fills the list with one keyword entry.
				tv_clear_keyword.setVisibility(View.VISIBLE);
				lv_keyword.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				ll_progressBar.setVisibility(View.GONE);
				List<SearchKeyWord> keywords2 = new ArrayList<SearchKeyWord>();
				SearchKeyWord localBean = new SearchKeyWord();
				localBean.setKeyword("dsafdsa");
				keywords2.add(localBean);
				KeyWordAdapter adapter = new KeyWordAdapter(
						TestSearchProductActivity.this, keywords2);
				lv_keyword.setAdapter(adapter);
				break;

			default:
				break;
			}
		}
	};

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Passes every key, Back included, straight to the base class, so key handling is the
		// default.
		return super.onKeyDown(keyCode, event);
	}
}
