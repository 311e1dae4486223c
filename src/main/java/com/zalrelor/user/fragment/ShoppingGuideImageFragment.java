/*
 * Shows a two-pane goods category browser: a left list of top-level types and a right list where
 * each second-level type has a title above a three-column grid of its own child types.
 * onCreateView inflates the root view, or reuses it, and wires the views, then requests the type
 * tree; when the response's result flag is "1", updateUI fills the left list. It also points
 * listSec at the first top-level type's children and installs a new TowAdapter. Both inner
 * adapters read the shared field listSec each time they bind, so swapping listSec and then setting
 * a new TowAdapter redraws the whole right side. Tapping a grid image opens
 * SearchResultByTypeActivity for that type.
 */
package com.zalrelor.user.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.home.SearchResultByTypeActivity;
import com.zalrelor.user.adapter.ShoppingGuideFirstListImageAdapter;
import com.zalrelor.user.adapter.ShoppingGuideThirdListAdapter;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.fragment.base.LazyLoadBaseFragment;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.ShowUtil;
import com.zalrelor.user.view.CircleImageView;
import com.zalrelor.user.view.CommonListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeDto;
import com.obleLor.wangyao_data_interface.goodsType.GoodsTypeFormBean;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;

/** 
 * 分类布局
 */ 
@SuppressLint("NewApi")
public class ShoppingGuideImageFragment extends LazyLoadBaseFragment implements View.OnClickListener {
	
	/**
	 * Kept across onCreateView calls so a recreated fragment view reuses the already inflated
	 * hierarchy instead of inflating it again.
	 */
	View rootView ;
	Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	/** 左侧列表View */
	private CommonListView lview_shopping_guide_first ;
	/** 右侧列表View */
	private RecyclerView rv_shopping_guide_third ;
	
	/**
	 * Top-level types from the last accepted response; null until updateUI runs with a non-empty
	 * list.
	 */
	ArrayList<GoodsTypeFormBean> firstTypeList;
	
	
	/** 透明View */
	private View view_alpha;
	/** 返回键 */
	private RelativeLayout rl_boutique_back;
	
	/** 第一列表Adapter */
	ShoppingGuideFirstListImageAdapter firstAdapter;
	/** 中间第二部分的列表Adapter */
	ShoppingGuideThirdListAdapter thirdAdapter;
	
	@Override
	public void setFragmentPageName() {
	}
 
	
	/**
	 * initView must run before rv_shopping_guide_third is used below, because it is what assigns
	 * that field; it runs again even when rootView is reused.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();

		// A reused rootView may still be attached to its old container, and Android refuses to add
		// a view that already has a parent, so it is detached first.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_shopping_guide_image,
					null);
		}

		initView();

		lview_shopping_guide_first = (CommonListView) rootView
				.findViewById(R.id.lview_shopping_guide_first);
		rl_boutique_back = (RelativeLayout) rootView.findViewById(R.id.rl_back);
		rl_boutique_back.setVisibility(View.GONE);

		view_alpha = rootView.findViewById(R.id.view_alpha);
		ViewGroup.LayoutParams lp = view_alpha.getLayoutParams();
		// The spacer takes the height returned by getBarHeight; if that is zero or negative it
		// falls back to 40 pixels.
		lp.height = BaseApplication.getBarHeight(getActivity());
		if (lp.height <= 0)
			lp.height = 40;
		view_alpha.setLayoutParams(lp);

		// Installs a placeholder adapter: on first creation listSec is null, so it shows no rows
		// until data arrives, while a reused view shows the old listSec until the new response
		// replaces it.
		rv_shopping_guide_third.setAdapter(new TowAdapter(getActivity()));
		rv_shopping_guide_third.requestLayout();

		// 网络请求
		requestClassificationData();
		return rootView;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void lazyLoad() {
		
	}
  
	/**
	 * Builds image display options that show icon_empty while loading, for an empty URI and on
	 * failure, with memory and disk caching and RGB_565 bitmaps, then gives the right list a
	 * vertical layout.
	 */
	private void initView() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_empty)
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		rv_shopping_guide_third = (RecyclerView) rootView
				.findViewById(R.id.rv_shopping_guide_third);

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rv_shopping_guide_third.setLayoutManager(layoutManager); 
	}
	
	
	/**
	 * Name of the currently selected top-level type; set to the first entry on load and updated on
	 * each left-list click.
	 */
	String firType;

	/**
	 * 获取分类数据
	 */
	private void requestClassificationData() {
		// With no connection nothing is requested and no message is shown.
		if (NetUtil.isConnect(mContext)) {
			try {
				io.reactivex.Observable<GoodsTypeDto> observable = RetrofitFactory.getApi(IndexApi.class).queryGoodsType("0000");
				observable.compose(RxSchedulers.<GoodsTypeDto> io_main()).subscribe(
						new LifeCycleObserver<GoodsTypeDto>(this) {
							@Override
							public void onStart() {
							}

							@Override
							public void onNext(@NonNull GoodsTypeDto goodsTypeDto) {
								try {
									// Any other result flag is silently ignored, so the lists keep
									// whatever they showed before.
									if ("1".equals(goodsTypeDto.getResultFlag())) {
										// 更新UI界面
										 updateUI(goodsTypeDto);
									}
								} catch (Exception e) {
									// Exceptions thrown while updating the views are shown to the
									// user as a message with the exception text.
									ShowUtil.ShowMessage(getActivity() ,e.getMessage());
								}
							}	

							@Override
							public void onError(@NonNull Throwable e) {
								ShowUtil.ShowMessage(getActivity(), "获取分类数据失败，请稍后重试！");
							}

							@Override
							public void onComplete() {
							}
						});

			} catch (Exception e) {
			}
		}
	}
	
	
	
	/**
	 * Logs the whole response as JSON, then rebuilds the left list and selects the first top-level
	 * type for the right list.
	 */
	public void updateUI(final GoodsTypeDto goodsTypeDto) {
		Log.i( "asd", "GoodsTypeDto:" +  new Gson().toJson(goodsTypeDto));
		
		/** 左侧列表 */
		this.firstTypeList = goodsTypeDto.getGoodsTypeFormBeans();
		// A null or empty list shows a message and leaves both lists unchanged.
		if(firstTypeList != null && !firstTypeList.isEmpty()){
			firType = firstTypeList.get(0).getType_name();
			
			// Index 0 passed here marks the first item as selected, matching the initial listSec
			// chosen below.
			firstAdapter = new ShoppingGuideFirstListImageAdapter(mContext, firstTypeList, true, 0,"");
			lview_shopping_guide_first.setAdapter(firstAdapter);
			lview_shopping_guide_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
					/** 更新第一个列表数据 */
					firstAdapter.setUpdateDate( mContext , firstTypeList ,false , position );
					
					// Switches the shared list to the clicked type's children; a fresh TowAdapter
					// is set rather than notifying the old one, so every row and nested grid is
					// rebuilt from the new listSec.
					listSec = firstTypeList.get(position).getGoodsTypeFormBeans();
					/** 右边的3列表数据更新 */
					rv_shopping_guide_third.setAdapter(new TowAdapter(getActivity()));
					firType = firstTypeList.get(position).getType_name();
				}
			});
			listSec = firstTypeList.get(0).getGoodsTypeFormBeans();
			
			/** 右边的3列表数据 */
			TowAdapter towAdapter = new TowAdapter(getActivity());
			rv_shopping_guide_third.setAdapter(towAdapter);
			rv_shopping_guide_third.requestLayout();
			
		}else {
			ShowUtil.ShowMessage(getActivity(), "该类目下暂无分类！");
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_again:
			// 重新获取数据
			requestClassificationData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Second-level types of the selected top-level type, read by both TowAdapter and FreeAdapter
	 * at bind time.
	 */
	ArrayList<GoodsTypeFormBean> listSec;
	ArrayList<GoodsTypeFormBean> listThird;
	/**
	 * One row per entry of listSec, each holding a title and a nested grid of that entry's
	 * children.
	 */
	public class TowAdapter extends RecyclerView.Adapter<TowAdapter.MyHolder> {
		// 上下文
		Context mContext;
		// 是否正在滚动
		protected boolean isScrolling = false;
 

		public TowAdapter(Context context) {
			mContext = context;
		}

		public void setScrolling(boolean isScrolling) {
			this.isScrolling = isScrolling;
		}

		@Override
		public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the layout root's params, so full width and
			// wrap-content height are set explicitly below.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_tow_classify, null);
			RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			MyHolder myHolder = new MyHolder(view);
			return myHolder;
		}
  
		 

		@Override
		public void onBindViewHolder(MyHolder holder, int position) { 
		    // Every bind creates a new FreeAdapter for this row and a new three-span grid manager;
		    // a second-level type with 7 children lays out as rows of 3, 3 and 1.
		    FreeAdapter	fa = new FreeAdapter(position,rv_shopping_guide_third,mContext); 
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
			holder.rv_free_classify.setLayoutManager(layoutManager);   
			holder.rv_free_classify.setAdapter(fa);
			holder.tv_classify_name.setText("" + listSec.get(position).getType_name()); 
		}

		@Override
		public int getItemCount() {
			// A null listSec, as before the first response, gives zero rows.
			return listSec == null ? 0 : listSec.size();
		}
 

		class MyHolder extends RecyclerView.ViewHolder {
			/**
			 * 控件
			 */
			public TextView tv_classify_name;
			public RecyclerView rv_free_classify;

			public MyHolder(View itemView) {
				super(itemView);
				tv_classify_name = (TextView) itemView
						.findViewById(R.id.tv_classify_name);
				rv_free_classify = (RecyclerView) itemView
						.findViewById(R.id.rv_free_classify);

			}
		}
	}
	
	/**
	 * Grid of the child types under listSec.get(mPosition); it looks listSec up on each call, so
	 * it follows whatever list is currently assigned rather than a copy.
	 */
	public class FreeAdapter extends RecyclerView.Adapter<FreeAdapter.MyHolder> {
 	RecyclerView rv_free_classify; 
	Context mContext;
	int mPosition ;
  	public FreeAdapter(int position , RecyclerView rv_free_classify, Context context) {
			this.mPosition = position;
 		   this.rv_free_classify = rv_free_classify;
 		   mContext = context;
 	}
  
		@Override
		public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_free_classify, null); 
			MyHolder myHolder = new MyHolder(view);
			return myHolder;
		}
 

		@Override
		public void onBindViewHolder(MyHolder holder, final int position) {  
			// Name and image come from the same child entry; Glide shows member_iamge if the image
			// URL fails to load.
			holder.tv_classify_name.setText(""+listSec.get(mPosition).getGoodsTypeFormBeans().get(position).getType_name()); 
			Glide.with(mContext).load(listSec.get(mPosition).getGoodsTypeFormBeans().get(position).getType_img_url())
					.error(R.drawable.member_iamge).dontAnimate().into(holder.iv_free_classify);			
			// The listener captures the bound position; both typeDir and titleName carry the type
			// name, while typeId carries the type id.
			holder.iv_free_classify.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent bi = new Intent(mContext,
							SearchResultByTypeActivity.class);
					
					bi.putExtra("typeDir", listSec.get(mPosition).getGoodsTypeFormBeans().get(position).getType_name());
					bi.putExtra("typeId", listSec.get(mPosition).getGoodsTypeFormBeans().get(position).getType_id());
					bi.putExtra("titleName", listSec.get(mPosition).getGoodsTypeFormBeans().get(position).getType_name());
					startActivity(bi);
				}
			});
		}

		@Override
		public int getItemCount() {
			// A child list that is null yields an empty grid rather than a crash.
			return  listSec.get(mPosition).getGoodsTypeFormBeans() == null ? 0 : listSec.get(mPosition).getGoodsTypeFormBeans().size();
		}

		class MyHolder extends RecyclerView.ViewHolder {
			/** 控件 */
			public TextView tv_classify_name;
			public CircleImageView iv_free_classify;

			public MyHolder(View itemView) {
				super(itemView);
				tv_classify_name = (TextView) itemView
						.findViewById(R.id.tv_item_shopping_guide_name);
				iv_free_classify = (CircleImageView) itemView
						.findViewById(R.id.iv_free_classify);
			}
		}
	}
	

}
