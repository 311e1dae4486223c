/*
 * Lets a user build a price-comparison request: pick one goods item by scanning a code or
 * searching, attach up to four photos, type a message, and post it with the first location
 * received. Photos sit in photoItems, whose trailing entry with photo ID -1000 is an add tile
 * rather than a picture. Each path that changes the list strips that tile, appends, re-adds it
 * while fewer than upload_size items remain, and refreshes the adapter. Picked goods, photos and
 * gallery edits all come back through onActivityResult, routed by request code. On success
 * addTakePrice's multipart POST clears the form and a dialog finishes the screen.
 */
package com.zalrelor.user.activity.priceParity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Implements LocationChangedListener so that, once setLocationChangedListener(this) runs in
 * onCreate, location updates from the base activity reach locationChanged.
 */
public class PriceParityActivity extends BaseActivityForLocation implements View.OnClickListener, BaseActivityForLocation.LocationChangedListener {

    private RelativeLayout layout_medicine_search; //显示搜索的布局
    private RelativeLayout rl_orderdetail_titlebar;


    private ImageView iv_med_image;
    private TextView tv_med_name;
    private TextView tv_goods_spec;
    private TextView tv_manufacturer_name;
    private TextView tv_price;
    private GridView gridView;
    private RelativeLayout rl_back;
    private TextView tv_message;
    private Button btn_upload;
    /**
     * Kept as a builder and built again at each goods display; images fall back to icon_empty for
     * an empty or failed URI, are cached on disk but not in memory, and are decoded in RGB_565.
     */
    private DisplayImageOptions.Builder options;
    private ImageLoader imageLoader;
    private PhotoAdappter adapter;
    /**
     * Real photos come first and the -1000 add tile, when present, is last, so a grid position
     * equals the photo's index in the list handed to the gallery.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    private int width;
    /**
     * Holds a decoded picture only between decoding and recycling in onActivityResult.
     */
    private Bitmap bmp;
    /**
     * Request codes 2, 3 and 4 tell picker, goods-selection and gallery results apart in
     * onActivityResult.
     */
    private int GET_AVATAR = 2;
    private TextView tv_location;
    private ErrandsBDLocation errandsBDLocation;
    private int GET_GOODS_INFO = 3;
    private LinearLayout rl_goods_item;
    private LinearLayout tv_medicine_title_scancode;   // 扫描二维码
    private ImageView iv_del_pic;
    private int DEL_IMG = 4;
    /**
     * Photo cap: once four photos are held no add tile is appended, so no more can be picked.
     */
    private int upload_size = 4;
    /**
     * Selected goods; null means none is chosen, which blocks upload. Set to null again by the
     * delete icon and by clearData.
     */
    private GoodsFormBean goodsFormBean;
    /**
     * Lets locationChanged accept only the first location; set back to true when reading a
     * location fails.
     */
    protected boolean isFirstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_parity);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty).showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
        initView();
        // The listener is registered before BaiduLocationService is started; errandsBDLocation
        // stays null, and upload is refused, until locationChanged receives a location.
        setLocationChangedListener(this);
        startService(new Intent(PriceParityActivity.this, BaiduLocationService.class));
        gridView = (GridView) findViewById(R.id.gview_price_parity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）
        float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
        // Seeds the list with the add tile alone, so a fresh grid shows one tile that opens the
        // picker.
        PhotoItem photo = new PhotoItem(-1000, true, "");
        photoItems.add(photo);
        // The adapter gets the screen width less the normal_space dimension; for example a 1080 px
        // screen with a 30 px space leaves 1050 px for the tiles.
        adapter = new PhotoAdappter(this, photoItems, width - getResources().getDimensionPixelSize(R.dimen.normal_space));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the add tile starts the picker under GET_AVATAR; a tap on any photo
                // opens the gallery at that position, and its result returns under DEL_IMG.
                if (-1000 == ((PhotoItem) gridView.getAdapter().getItem(position)).getPhotoID()) {
                    Intent intent = new Intent(PriceParityActivity.this, ModifyAvatarPopActivity.class);
                    startActivityForResult(intent, GET_AVATAR);
                } else {
                    Intent intent = new Intent(PriceParityActivity.this, TopicGalleryActivity.class);
                    // reomvePhote strips the add tile from photoItems itself before sending, so
                    // the gallery receives only real photos.
                    intent.putExtra("photos", reomvePhote(photoItems));
                    intent.putExtra("index", position);
                    startActivityForResult(intent, DEL_IMG);
                }
            }
        });
        rl_goods_item = (LinearLayout) findViewById(R.id.rl_goods_item);
        // The goods card stays hidden until a goods result arrives.
        rl_goods_item.setVisibility(View.GONE);
        iv_del_pic = (ImageView) findViewById(R.id.iv_del_pic);
        iv_del_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_goods_item.setVisibility(View.GONE);
                goodsFormBean = null;
            }
        });

        tv_medicine_title_scancode = (LinearLayout) findViewById(R.id.tv_medicine_title_scancode);
        tv_medicine_title_scancode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PriceParityActivity.this, CaptureActivity.class);
                PriceParityActivity.this.startActivityForResult(it, GET_GOODS_INFO);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onActivityResult(int requestCode, int reponseCode, Intent intent) {
        super.onActivityResult(requestCode, reponseCode, intent);
        // A null result intent is ignored for every request code, so such a result changes nothing
        // on screen.
        if (intent == null) {
        } else if (requestCode == GET_AVATAR && reponseCode == RESULT_OK) {
            try {
                // Photo ID 1 marks a real photo; only -1000 is treated as the add tile.
                PhotoItem photoitem = new PhotoItem(1, true, "");
                // The picker's image is not read from the intent; its URI is taken from Session
                // under image_url.
                Uri uri = (Uri) Session.get("image_url");
                if (uri != null) {
                    BitmapFactory.Options opt;
                    try {// 缩放实验：
                        opt = new BitmapFactory.Options();
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;
                        opt.inPurgeable = true;
                        opt.inInputShareable = true;
                        // Full-resolution decode first; RGB_565 takes 2 bytes a pixel, so a
                        // 3000x4000 photo needs 24,000,000 bytes before any scaling.
                        opt.inSampleSize = 1;
                        opt.inTempStorage = new byte[1024 * 1024];
                        opt.inDither = false;
                        bmp = PictureUtil.decode(this, uri, opt);

                        // Anything at least 720 wide or 1280 tall is scaled and cropped to exactly
                        // 720x1280 (1280x720 when wider than tall), which in RGB_565 is
                        // 720*1280*2 = 1,843,200 bytes.
                        // OPTIONS_RECYCLE_INPUT recycles the full-size bitmap, so only the
                        // returned one may be used after this.
                        if (bmp.getWidth() >= 720 || bmp.getHeight() >= 1280) {
                            bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() > bmp.getHeight() ? 1280 : 720, bmp.getWidth() > bmp.getHeight() ? 720 : 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        }
                        photoitem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
                        photoitem.setPath("file://" + photoitem.getFile().getPath());
                        // Strip the tile, append the photo, then re-add the tile only while under
                        // four items: with three photos held, adding one gives four and no tile.
                        photoItems = reomvePhote(photoItems);
                        photoItems.add(photoitem);
                        if (photoItems.size() < upload_size) {
                            PhotoItem photo = new PhotoItem(-1000, true, "");
                            photoItems.add(photo);
                        }
                        adapter.refresh(photoItems);
                        // The pixels are released once saved, since the grid shows the picture
                        // from its file path.
                        if (bmp.isRecycled() == false) {
                            bmp.recycle();
                            System.gc();
                        }
                    } catch (OutOfMemoryError e) {
                        BitmapFactory.Options opt2;
                        try {// 缩放实验：
                            opt2 = new BitmapFactory.Options();
                            opt2.inPreferredConfig = Bitmap.Config.RGB_565;
                            opt2.inPurgeable = true;
                            opt2.inInputShareable = true;
                            opt2.inSampleSize = 2;
                            opt2.inTempStorage = new byte[1024 * 1024];
                            opt2.inDither = false;
                            bmp = PictureUtil.decode(this, uri, opt2);
                            photoitem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
                            photoitem.setPath("file://" + photoitem.getFile().getPath());
                            photoItems = reomvePhote(photoItems);
                            photoItems.add(photoitem);
                            if (photoItems.size() < upload_size) {
                                PhotoItem photo = new PhotoItem(-1000, true, "");
                                photoItems.add(photo);
                            }

                            adapter.refresh(photoItems);
                            if (bmp.isRecycled() == false) {
                                bmp.recycle();
                                System.gc();
                            }
                        } catch (OutOfMemoryError er) {

                            // Every failure in the retry ends in the same message, with no further
                            // attempt.
                            showMessage("无法加载图片");
                        } catch (Exception er) {


                            showMessage("无法加载图片");
                        }
                    } catch (Exception e) {

                        showMessage("无法加载图片");
                    }

                } else {

                    // A missing URI in Session is reported the same way as a decode failure.
                    showMessage("无法加载图片");
                }

            } catch (Exception er) {

                showMessage("无法加载图片");
            }

        } else if (reponseCode == -1000) { // 图片以 Bitmap 形式经 Session 传回
            // This branch is chosen by result code alone, whatever the request code, and is tested
            // before the goods and gallery branches.
            try {
                PhotoItem photoitem = new PhotoItem(1, true, "");
                bmp = (Bitmap) Session.get("img_bm");
                BaseApplication application = (BaseApplication) getApplication();
                // The file is named by the current time in milliseconds under the app's image
                // cache directory, so each capture gets its own file.
                File file = new File(BaseApplication.imgCacheDir + System.currentTimeMillis());
                Uri uri = Uri.fromFile(file);
                photoitem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
                photoitem.setPath("file://" + photoitem.getFile().getPath());
                photoItems = reomvePhote(photoItems);
                photoItems.add(photoitem);
                // The same upload_size cap applies here, so the add tile shows only while fewer
                // than four photos are held.
                if (photoItems.size() < upload_size) {
                    PhotoItem photo = new PhotoItem(-1000, true, "");
                    photoItems.add(photo);
                }

                adapter.refresh(photoItems);
                if (bmp.isRecycled() == false) {
                    bmp.recycle();
                    System.gc();
                }

            } catch (OutOfMemoryError e) {

                showMessage("无法加载图片");
            } catch (Exception e) {

                showMessage("无法加载图片");
            }

        } else if (requestCode == GET_GOODS_INFO) {
            // Both the scanner and the search screen return under GET_GOODS_INFO; the result code
            // is not checked, so any non-null intent is read for a goodsFormBean extra.
            goodsFormBean = (GoodsFormBean) intent.getSerializableExtra("goodsFormBean");
            rl_goods_item.setVisibility(View.VISIBLE);
            // A new options object is built from the shared builder for each display.
            imageLoader.displayImage(goodsFormBean.getGoods_logo(), iv_med_image, options.build());
            tv_med_name.setText(goodsFormBean.getGoods_name());
            tv_goods_spec.setText("规格:" + goodsFormBean.getGoods_spec());
            tv_manufacturer_name.setText("生产厂家:" + goodsFormBean.getManufacturer());
            tv_price.setText(getString(R.string.rmb) + goodsFormBean.getMob_price());
        } else if (requestCode == DEL_IMG && intent.hasExtra("data")) {

            // The gallery hands back the photo list without a placeholder; one is appended while
            // under upload_size so the add tile shows again.
            photoItems = (ArrayList<PhotoItem>) intent.getSerializableExtra("data");
            if (photoItems.size() < upload_size) {
                PhotoItem photo = new PhotoItem(-1000, true, "");
                photoItems.add(photo);
            }
            adapter.refresh(photoItems);
            return;
        }
    }

    /**
     * Removes add tiles from the given list in place and returns that same list, so callers that
     * reassign photoItems keep one list object.
     */
    public ArrayList<PhotoItem> reomvePhote(ArrayList<PhotoItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (-1000 == items.get(i).getPhotoID()) {
                items.remove(i);
            }
        }
        return items;
    }

    /**
     * Binds views and their listeners; it runs after setContentView and before the grid setup in
     * onCreate, and onActivityResult, the upload checks and clearData all rely on these fields.
     */
    private void initView() {
        // 搜索的布局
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
        btn_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: goods, then at least one
                // photo, then a message, then a location.
                if (goodsFormBean == null) {
                    showMessage("请添加议价商品");
                } else if (CommonUtils.isEmpty(photoItems) || photoItems.size() <= 1) {
                    showMessage("请添加议价商品图片");
                } else if (CommonUtils.isEmpty(tv_message.getText().toString())) {
                    showMessage("请添加留言");
                } else if (errandsBDLocation == null) {
                    showMessage("正在获取位置信息,请稍后再试");
                } else {
                    addTakePrice();
                }
            }
        });
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the request from the stored member, the message and the first location received, then
     * queues it; the outcome arrives on the two listeners below.
     */
    private void addTakePrice() {
        if (NetUtil.isConnect(this)) {
            createLoadingDialog(this, "正在添加议价信息", true);
            TakePriceDto takePriceDto = new TakePriceDto();
            // The member is read from the stored file named memberFormBean.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(PriceParityActivity.this,
                    "memberFormBean");
            takePriceDto.setMem_id(memberFormBean.getMem_id());
            takePriceDto.setMem_account(memberFormBean.getMem_account());
            takePriceDto.setAppType("android");
            takePriceDto.setArea_code(memberFormBean.getArea_code());
            takePriceDto.setDist_status(memberFormBean.getDist_status());
            takePriceDto.setRemark(tv_message.getText().toString());
            takePriceDto.setTake_addr(errandsBDLocation.getAddrStr());
            takePriceDto.setTake_addr_lat(errandsBDLocation.getLatitude() + "");
            takePriceDto.setTake_addr_lon(errandsBDLocation.getLongitude() + "");
            Gson mGson = new Gson();
            MultipartRequestParams params = new MultipartRequestParams();
            // The DTO goes as a single JSON text part named inputParameter.
            params.put("inputParameter", mGson.toJson(takePriceDto));
            // Each real photo becomes a file part keyed by its own path; the add tile is skipped.
            for (PhotoItem photoItem : photoItems) {
                if (-1000 != photoItem.getPhotoID()) {
                    params.put(photoItem.getFile().getPath(), photoItem.getFile());
                }
            }

            RequestQueue mQueue = SingleRequestQueue.getRequestQueue(this);
            MultipartGsonRequest<TakePriceDto> gsonRequest = new MultipartGsonRequest<>(this, Request.Method.POST,
                    ConstantValue.SERVER_ADDRESS + "index/takePrice/addTakePrice.action", TakePriceDto.class,
                    new Response.Listener<TakePriceDto>() {

                        @Override
                        public void onResponse(TakePriceDto response) {
                            try {
                                dismisProgressDialog();
                                // Only a result flag of "1" counts as success; any other flag
                                // shows the server's tip when it has one, else a fixed failure
                                // message.
                                if ("1".equals(response.getResultFlag())) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(PriceParityActivity.this);
                                    builder.setTitle("提示信息").setMessage("添加议价信息成功").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.show();
                                    // clearData runs while the dialog is showing; pressing its
                                    // button then finishes the screen.
                                    clearData();
                                } else if (response != null && !CommonUtils.isEmpty(response.getResultTips())) {
                                    showMessage(response.getResultTips());
                                } else {
                                    showMessage("添加议价信息失败");
                                }

                            } catch (Exception e) {
                                showMessage("添加议价信息失败");
                                e.printStackTrace();
                            }
                        }
                    }, new GsonErrorListener(this) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    // A network or parse error closes the loading dialog and shows the fixed
                    // failure message.
                    dismisProgressDialog();
                    showMessage("添加议价信息失败");
                }
            }, params);
            // Volley is told not to cache the response to this POST.
            gsonRequest.setShouldCache(false);
            mQueue.add(gsonRequest);

        } else {

            showMessage("当前网络不可用,请检查网络");
        }
    }

    // 清除数据
    private void clearData() {
        // Resets goods, message and photos; the grid gets a new adapter over a list holding only
        // the add tile, as in onCreate.
        rl_goods_item.setVisibility(View.GONE);
        goodsFormBean = null;
        tv_message.setText("");
        photoItems.clear();
        PhotoItem photo = new PhotoItem(-1000, true, "");
        photoItems.add(photo);
        adapter = new PhotoAdappter(this, photoItems, width - getResources().getDimensionPixelSize(R.dimen.normal_space));
        gridView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_medicine_search:
                // The search screen shares GET_GOODS_INFO with the scanner, so both fill the same
                // goods card.
                startActivityForResult(new Intent(this, IndependentSearchActivity.class), GET_GOODS_INFO);
                break;
            default:
                break;
        }
    }


    @Override
    public void locationChanged(Intent intent) {
        try {
            // Only the first location is kept and shown; later updates are ignored, so the upload
            // carries the location from when the screen first got one.
            if (isFirstLoad) {
                isFirstLoad = false;
                errandsBDLocation = (ErrandsBDLocation) intent.getSerializableExtra("service_baidu_location");
                tv_location.setText(errandsBDLocation.getAddrStr());
            }

        } catch (Exception e) {
            // If reading the location fails, the flag is reset and the location service is started
            // again so a later update can still be taken.
            isFirstLoad = true;
            startService(new Intent(PriceParityActivity.this, BaiduLocationService.class));

            e.printStackTrace();
        }

    }


}
