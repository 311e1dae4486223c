/*
 * Lets a user assemble a bargaining request: pick a goods item by scanning a code or searching,
 * attach up to four photos, type a message, wait for a location, then post it all as one multipart
 * request. Photos live in photoItems, which the grid adapter shows. While the list is under
 * upload_size it ends with a placeholder tile whose photo id is -1000. Tapping that tile opens a
 * picker; tapping a photo opens a gallery that can delete photos. Results come back through
 * onActivityResult, keyed by request code. The first location reported to locationChanged is the
 * one that is kept.
 */
package com.zalrelor.user.activity.priceParity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivityForLocation;
import com.zalrelor.user.activity.base.BaseActivityForLocation.LocationChangedListener;
import com.zalrelor.user.activity.comm.ModifyAvatarPopActivity;
import com.zalrelor.user.adapter.PhotoAdappter;
import com.zalrelor.user.bean.ErrandsBDLocation;
import com.zalrelor.user.bean.PhotoItem;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.MultipartGsonRequest;
import com.zalrelor.user.http.MultipartRequestParams;
import com.zalrelor.user.service.BaiduLocationService;
import com.zalrelor.user.thirdparty.qrcode.CaptureActivity;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.PictureUtil;
import com.zalrelor.user.util.FileUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.util.SingleRequestQueue;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.obleLor.wangyao_data_interface.goods.GoodsFormBean;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.takePrice.TakePriceDto;

import java.io.File;
import java.util.ArrayList;

public class PriceParityInfoActivity extends BaseActivityForLocation implements
	OnClickListener, LocationChangedListener {

	private LinearLayout tv_medicine_title_scancode;
	private LinearLayout rl_goods_item;
	private RelativeLayout layout_medicine_search;
	private ImageLoader imageLoader;
	/**
	 * Kept as a builder and built on each displayImage call. Only disk caching is on, and images
	 * are decoded as RGB_565, downsampled by whole-number factors.
	 */
	private DisplayImageOptions.Builder options;
	private ImageView iv_del_pic, iv_med_image;
	private TextView tv_med_name, tv_goods_spec, tv_manufacturer_name,
		tv_price, tv_message, tv_location;
	private GoodsFormBean goodsFormBean;
	private GridView gridView;
	private PhotoAdappter adapter;
	private RelativeLayout rl_orderdetail_titlebar,rl_back;
	private Button btn_upload;
	private int width;
	private ErrandsBDLocation errandsBDLocation;
	/**
	 * Holds real photos plus at most one trailing placeholder (id -1000). onActivityResult may
	 * replace this list, so code must read the field rather than keep a copy.
	 */
	ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	private int GET_AVATAR = 2;
	private int GET_GOODS_INFO = 3;
	private Bitmap bmp;
	private int DEL_IMG = 4;
	/**
	 * The placeholder is re-added only while size() < 4. For example, adding a 3rd photo gives 3
	 * entries, then a placeholder makes 4. Adding a 4th photo drops the placeholder, appends the
	 * photo and gives 4 entries with no tile. That caps the grid at four photos.
	 */
	private int upload_size = 4;
	/**
	 * Cleared by the first successful locationChanged; reset to true if handling a location fails.
	 */
	protected boolean isFirstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_parity);

		imageLoader = ImageLoader.getInstance();

		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_empty)
				.showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565);

		initView();

		setLocationChangedListener(this);

		/********************* 定位操作,获取当前的位置信息 ***********************/
		startService(new Intent(this, BaiduLocationService.class));

		gridView = (GridView) findViewById(R.id.gview_price_parity);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Stored so clearData can rebuild the adapter with the same column width.
		width = metric.widthPixels; // 屏幕宽度
		int height = metric.heightPixels; // 屏幕高度
		float density = metric.density; // 屏幕密度
		int densityDpi = metric.densityDpi; // 屏幕密度

		// The list starts holding only the add tile, so an empty form shows one tappable cell.
		PhotoItem blankPhotoItem = new PhotoItem(-1000, true, "");
		photoItems.add(blankPhotoItem);

		adapter = new PhotoAdappter(this, photoItems, width
				- getResources().getDimensionPixelSize(R.dimen.normal_space));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The placeholder id picks the branch: add a photo, or view and delete existing
				// ones.
				if (-1000 == ((PhotoItem) gridView.getAdapter().getItem(
						position)).getPhotoID()) {
					Intent intent = new Intent(PriceParityInfoActivity.this,
							ModifyAvatarPopActivity.class);
					startActivityForResult(intent, GET_AVATAR);
				} else {
					Intent intent = new Intent(PriceParityInfoActivity.this,
							TopicGalleryActivity.class);
					// reomvePhote edits photoItems in place, so the tile also leaves the shown
					// list; the DEL_IMG result appends a new one. Because the tile is always last,
					// the tapped position still indexes the same photo in the list without it.
					intent.putExtra("photos", reomvePhote(photoItems));
					intent.putExtra("index", position);
					startActivityForResult(intent, DEL_IMG);

				}
			}
		});

		rl_goods_item = (LinearLayout) findViewById(R.id.rl_goods_item);
		// Stays hidden until a goods item comes back from the scanner or the search screen.
		rl_goods_item.setVisibility(View.GONE);

		iv_del_pic = (ImageView) findViewById(R.id.iv_del_pic);
		iv_del_pic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_goods_item.setVisibility(View.GONE);
				// With goodsFormBean null, the upload button refuses to send until another item is
				// chosen.
				goodsFormBean = null;
			}
		});

		tv_medicine_title_scancode = (LinearLayout)findViewById(R.id.tv_medicine_title_scancode);
		tv_medicine_title_scancode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(PriceParityInfoActivity.this,
						CaptureActivity.class);
				// The scanner uses the same request code as the search screen, so both results
				// fill the goods panel the same way.
				startActivityForResult(it, GET_GOODS_INFO);

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 拍照完成之后的回调函数,用户获取商品的图片列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int reponseCode,
			Intent intent) {
		super.onActivityResult(requestCode, reponseCode, intent);
		// A null intent skips every branch, including the camera path, which reads its bitmap from
		// Session rather than from the intent.
		if (intent != null) {
			try {
				// The chosen image comes from Session under "image_url", not from the returned intent.
				if (requestCode == GET_AVATAR && reponseCode == RESULT_OK) {// 选择照片
					// Any id other than -1000 marks a real photo; addTakePrice uploads these and
					// skips the tile.
					PhotoItem newPhotoItem = new PhotoItem(1, true, "");
					Uri uri = (Uri) Session.get("image_url");
					if (uri != null) {
						try {
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inPreferredConfig = Config.RGB_565;
							opt.inPurgeable = true;
							opt.inInputShareable = true;
							// First attempt decodes at full size; the OutOfMemoryError handler
							// below retries at half size.
							opt.inSampleSize = 1;
							opt.inTempStorage = new byte[1024 * 1024];
							opt.inDither = false;

							bmp = PictureUtil.decode(this, uri, opt);
							// extractThumbnail returns a bitmap of exactly 720x1280 (1280x720
							// when wider than tall), centre-cropped, and recycles the decoded
							// input, so bmp must take the returned bitmap.
							if (bmp.getWidth() >= 720
									|| bmp.getHeight() >= 1280) {// 如果照片过大，则进行分解加载
								bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() > bmp.getHeight() ? 1280 : 720,
										bmp.getWidth() > bmp.getHeight() ? 720 : 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							}
							newPhotoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
							newPhotoItem.setPath("file://"
									+ newPhotoItem.getFile().getPath());
							// Removing the tile, appending the photo, then re-adding the tile
							// keeps the tile last and the count under the cap.
							photoItems = reomvePhote(photoItems);
							photoItems.add(newPhotoItem);
							if (photoItems.size() < upload_size) {
								PhotoItem addedPhotoItem = new PhotoItem(
										-1000, true, "");
								photoItems.add(addedPhotoItem);
							}
							adapter.refresh(photoItems);
							// Only the saved file is needed from here on, so the bitmap is freed
							// straight away.
							if (!bmp.isRecycled()) {
								bmp.recycle();
								System.gc();
							}
						} catch (OutOfMemoryError e) {
							try {
								BitmapFactory.Options opt = new BitmapFactory.Options();
								opt.inPreferredConfig = Config.RGB_565;
								opt.inPurgeable = true;
								opt.inInputShareable = true;
								// An inSampleSize of 2 halves width and height, using about a
								// quarter of the memory. This path skips the thumbnail step and
								// saves the smaller decode as it is.
								opt.inSampleSize = 2;
								opt.inTempStorage = new byte[1024 * 1024];
								opt.inDither = false;

								bmp = PictureUtil.decode(this, uri, opt);

								newPhotoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
								newPhotoItem.setPath("file://"
										+ newPhotoItem.getFile().getPath());
								photoItems = reomvePhote(photoItems);
								photoItems.add(newPhotoItem);
								if (photoItems.size() < upload_size) {
									PhotoItem addedPhotoItem = new PhotoItem(
											-1000, true, "");
									photoItems.add(addedPhotoItem);
								}
								adapter.refresh(photoItems);
								if (!bmp.isRecycled()) {
									bmp.recycle();
									System.gc();
								}
							} catch (OutOfMemoryError error) {
								try {
									showMessage("无法加载图片");
								} catch (Exception ex) {
									showMessage("无法加载图片");
								}
							} catch (Exception ex) {
								showMessage("无法加载图片");
							}

						} catch (Exception e) {
							showMessage("无法加载图片");
						}
					} else {
						showMessage("无法加载图片");
					}

				} else if (reponseCode == -1000) {// 拍照
					PhotoItem newPhotoItem = new PhotoItem(1, true, "");
					try {
						bmp = (Bitmap) Session.get("img_bm");
						BaseApplication application = (BaseApplication) getApplication();

						// Naming the file by the current time in milliseconds keeps each capture
						// in the image cache folder apart from the others.
						String path = application.imgCacheDir
								+ System.currentTimeMillis();
						File file = new File(path);
						Uri outputUri = Uri.fromFile(file);
						newPhotoItem.setFile(FileUtils.saveJPGToSd(bmp,
								outputUri.getPath()));
						newPhotoItem.setPath("file://"
								+ newPhotoItem.getFile().getPath());

						photoItems = reomvePhote(photoItems);
						photoItems.add(newPhotoItem);
						if (photoItems.size() < upload_size) {
							PhotoItem addedPhotoItem = new PhotoItem(-1000,
									true, "");
							photoItems.add(addedPhotoItem);
						}
						adapter.refresh(photoItems);
						/** 回收内存 */
						if (!bmp.isRecycled()) {
							bmp.recycle();
							System.gc();
						}

					} catch (OutOfMemoryError e) {
						try {
							showMessage("无法加载图片");
						} catch (Exception ex) {
							showMessage("无法加载图片");
						}
					} catch (Exception ex) {
						showMessage("无法加载图片");
					}

				} else if (requestCode == GET_GOODS_INFO) {
					// A missing "goodsFormBean" extra gives null, so the getters below throw. The
					// outer catch then shows the load-failure text.
					goodsFormBean = (GoodsFormBean) intent
							.getSerializableExtra("goodsFormBean");
					rl_goods_item.setVisibility(View.VISIBLE);
					imageLoader.displayImage(goodsFormBean.getGoods_logo(),
							iv_med_image, options.build());
					tv_med_name.setText(goodsFormBean.getGoods_name());
					tv_goods_spec.setText("规格:"
							+ (goodsFormBean.getGoods_spec()));
					tv_manufacturer_name.setText("生产厂家:"
							+ (goodsFormBean.getManufacturer()));
					tv_price.setText(getString(R.string.rmb)
							+ (goodsFormBean.getMob_price()));
				} else if (requestCode == DEL_IMG) {
					// The gallery returns the remaining photos without the add tile, so one is
					// appended here while under upload_size.
					if (intent.hasExtra("data")) {
						// Replaces the list object with the gallery's copy; later code reads the
						// field, so the adapter refresh below uses the new list.
						photoItems = (ArrayList<PhotoItem>) intent
								.getSerializableExtra("data");
						if (photoItems.size() < upload_size) {
							PhotoItem addedPhotoItem = new PhotoItem(-1000, true,
									"");
							photoItems.add(addedPhotoItem);
						}
						adapter.refresh(photoItems);
					}

				}
			} catch (Exception e) {
				// Any other failure in these branches, including goods-panel errors, ends in this
				// one message.
				showMessage("无法加载图片");
			}

		}

	}

	/**
	 * 删除用于占位的图片
	 */
	public ArrayList<PhotoItem> reomvePhote(ArrayList<PhotoItem> photoItems) {
		// Works on the list passed in and returns that same list, so callers that assign the
		// result keep the same object.
		for (int i = 0; i < photoItems.size(); i++) {
			if (-1000 == photoItems.get(i).getPhotoID()) {
				photoItems.remove(i);
			}
		}
		return photoItems;
	}

	private void initView() {
		layout_medicine_search = (RelativeLayout) findViewById(R.id.layout_medicine_search);
		layout_medicine_search.setOnClickListener(this);

		rl_orderdetail_titlebar = (RelativeLayout) findViewById(R.id.rl_orderdetail_titlebar);
		tv_location = (TextView) findViewById(R.id.tv_location);

		iv_med_image = (ImageView) findViewById(R.id.iv_med_image);

		tv_med_name = (TextView) findViewById(R.id.tv_med_name);

		tv_goods_spec = (TextView) findViewById(R.id.tv_goods_spec);

		tv_manufacturer_name = (TextView) findViewById(R.id.tv_manufacturer_name);

		tv_price = (TextView) findViewById(R.id.tv_price);

		tv_message = (TextView) findViewById(R.id.tv_message);

		btn_upload = (Button) findViewById(R.id.btn_upload);
		btn_upload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: goods, photos, message,
				// location. One real photo plus the tile gives size 2 and passes; the tile alone
				// gives size 1 and fails.
				if (goodsFormBean == null) {
					showMessage("请添加议价商品");
				} else if (CommonUtils.isEmpty(photoItems)
						|| photoItems.size() <= 1) {
					showMessage("请添加议价商品图片");
				} else if (CommonUtils
						.isEmpty(tv_message.getText().toString())) {
					showMessage("请添加留言");
				} else if (errandsBDLocation == null) {
					// errandsBDLocation is set only by locationChanged, so this check waits on the
					// location service.
					showMessage("正在获取当前位置,请稍后再试");
				} else {
					addTakePrice();

				}
			}
		});

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Runs only after the upload button's checks pass. It needs a stored "memberFormBean", a
	 * location and at least one saved photo file. The loading dialog it opens is closed by either
	 * response listener.
	 */
	private void addTakePrice() {
		if (NetUtil.isConnect(PriceParityInfoActivity.this)) {
			createLoadingDialog(PriceParityInfoActivity.this, "正在添加议价信息",
					true);
			TakePriceDto takePriceDto = new TakePriceDto();
			MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(
					PriceParityInfoActivity.this, "memberFormBean");
			takePriceDto.setMem_id(memberFormBean.getMem_id());
			takePriceDto.setMem_account(memberFormBean.getMem_account());
			takePriceDto.setAppType("android");
			takePriceDto.setArea_code(memberFormBean.getArea_code());
			takePriceDto.setDist_status(memberFormBean.getDist_status());
			takePriceDto.setRemark(tv_message.getText().toString());
			takePriceDto.setTake_addr(errandsBDLocation.getAddrStr());
			// Latitude and longitude are sent as decimal strings made by string concatenation.
			takePriceDto.setTake_addr_lat(errandsBDLocation.getLatitude() + "");
			takePriceDto
					.setTake_addr_lon(errandsBDLocation.getLongitude() + "");
			Gson mGson = new Gson();
			MultipartRequestParams params = new MultipartRequestParams();
			// The whole DTO goes as JSON in one field named inputParameter, next to the file
			// parts.
			params.put("inputParameter", mGson.toJson(takePriceDto));

			// Each real photo becomes a part keyed by its own file path, so parts stay distinct as
			// long as the paths differ.
			for (PhotoItem photoItem : photoItems) {
				if (-1000 != photoItem.getPhotoID()) {
					params.put(photoItem.getFile().getPath(),
							photoItem.getFile());
				}
			}
			RequestQueue mQueue = SingleRequestQueue.getRequestQueue(this);
			MultipartGsonRequest<TakePriceDto> gsonRequest = new MultipartGsonRequest<TakePriceDto>(
					this,
					Request.Method.POST,
					ConstantValue.SERVER_ADDRESS + "index/takePrice/addTakePrice.action",
					TakePriceDto.class,
					new Response.Listener<TakePriceDto>() {
						@Override
						public void onResponse(TakePriceDto takePriceDto) {
							try {
								dismisProgressDialog();
								// A result flag of "1" means success; any other value shows the
								// server's tip if present, or a generic failure.
								if ("1".equals(takePriceDto.getResultFlag())) {
									// 添加成功
									AlertDialog.Builder builder = new AlertDialog.Builder(
											PriceParityInfoActivity.this);
									builder.setTitle("提示信息")
											.setMessage("添加议价信息成功")
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															finish();
														}
													});
									AlertDialog alertDialog = builder.create();
									alertDialog.show();
									// The form resets under the dialog, and pressing OK then
									// closes the screen.
									clearData();

								} else {
									if (takePriceDto != null
											&& !CommonUtils
													.isEmpty(takePriceDto
															.getResultTips())) {
										showMessage(takePriceDto
												.getResultTips());

									} else {
										showMessage("添加议价信息失败");

									}
								}

							} catch (Exception e) {
								// Any exception while handling a response, such as a null DTO,
								// ends here with the generic failure text.
								showMessage("添加议价信息失败");
								e.printStackTrace();
							}

						}
					}, new GsonErrorListener(this) {
						// 添加议价信息失败响应监听器
						@Override
						public void onGsonErrorRespinse(VolleyError error) {
							// Network or parse errors also close the loading dialog, so the form
							// can be sent again.
							dismisProgressDialog();
							showMessage("添加议价信息失败");

						}

					}, params);
			// The response is not stored in Volley's cache.
			gsonRequest.setShouldCache(false);
			mQueue.add(gsonRequest);

		} else {
			showMessage("当前网络不可用,请检查网络");
		}

	}

	/**
	 * Returns the screen to its onCreate state: no goods, empty message, only the add tile. It
	 * then builds a new adapter with the saved width.
	 */
	private void clearData() {
		rl_goods_item.setVisibility(View.GONE);
		goodsFormBean = null;
		tv_message.setText("");
		photoItems.clear();
		PhotoItem blankPhotoItem = new PhotoItem(-1000, true, "");
		photoItems.add(blankPhotoItem);
		adapter = new PhotoAdappter(this, photoItems, width
				- getResources().getDimensionPixelSize(R.dimen.normal_space));
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The search screen returns its pick under GET_GOODS_INFO, handled like a scan result.
			case R.id.layout_medicine_search:
				startActivityForResult(new Intent(PriceParityInfoActivity.this,
						IndependentSearchActivity.class), GET_GOODS_INFO);
				break;

		default:
			break;
		}

	}

	@Override
	public void locationChanged(Intent intent) {// 接收定位结果，并作相应的处理
		try {
			// Only the first location is kept; later updates are ignored, so the shown address
			// never changes after that.
			if (isFirstLoad) {
				isFirstLoad = false;
				errandsBDLocation = (ErrandsBDLocation) intent
						.getSerializableExtra("service_baidu_location");
				tv_location.setText(errandsBDLocation.getAddrStr());

			}
		} catch (Exception e) {
			// If reading or showing the location throws, the flag is reset and the service
			// restarted, so the next result gets another try.
			isFirstLoad = true;
			startService(new Intent(this, BaiduLocationService.class));
			e.printStackTrace();
		}

	}

}
