/*
 * Builds a screen where the user picks a goods item, attaches up to four photos, types a message
 * and uploads them with the current location as one multipart POST. Picture pickers, the code
 * scanner, the search screen and the photo gallery all report back through onActivityResult, which
 * updates the shared photoItems list and the selected goodsFormBean. photoItems always ends with a
 * sentinel entry whose photo ID is -1000 while there is room for more photos; tapping it starts
 * the picker. The first location delivered by the base class is kept in errandsBDLocation, and the
 * upload button stays blocked until that value, the goods, a real photo and a message all exist.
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

public class PriceParityListActivity extends BaseActivityForLocation implements View.OnClickListener,
        BaseActivityForLocation.LocationChangedListener {
    /**
     * Grid adapter over photoItems; it is recreated in clearData and otherwise updated through
     * refresh.
     */
    private PhotoAdappter adapter;
    /**
     * Photo entries shown in the grid, with real photos first and at most one -1000 sentinel at
     * the end. The field is reassigned after picking, after the gallery returns and when the
     * placeholder is stripped.
     */
    ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    private RelativeLayout rl_orderdetail_titlebar;
    private TextView tv_location, tv_med_name, tv_goods_spec,
            tv_manufacturer_name, tv_price, tv_message;
    private ImageView iv_med_image;
    private GoodsFormBean goodsFormBean;
    private LinearLayout rl_goods_item;
    private GridView gridView;
    private ImageLoader imageLoader;
    private Bitmap bmp;
    private int width;
    private ImageView iv_del_pic;
    private RelativeLayout layout_medicine_search;
    private LinearLayout tv_medicine_title_scancode;
    private Button btn_upload;
    private RelativeLayout rl_back;
    private DisplayImageOptions.Builder options;
    /**
     * Request codes passed to startActivityForResult, which onActivityResult uses to tell the
     * returning screens apart.
     */
    private int GET_AVATAR = 2, GET_GOODS_INFO = 3, DEL_IMG = 4;
    /**
     * Cap on real photos. A placeholder is appended only while the list is below this size after
     * adding, so the fourth real photo removes the add tile.
     */
    private int upload_size = 4;
    /**
     * Lets locationChanged store only the first delivered location; it is set back to true when
     * reading a location fails.
     */
    protected boolean isFirstLoad = true;
    /**
     * Location used for the upload address and coordinates; while it is null, uploading is
     * refused.
     */
    private ErrandsBDLocation errandsBDLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_parity_list);
        imageLoader = ImageLoader.getInstance();
        // The builder is stored unbuilt and build() is called each time a goods logo is displayed;
        // images are cached on disk but not in memory.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_empty)
                .showImageOnFail(R.drawable.icon_empty).cacheInMemory(false)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
        initView();
        // The listener has to be registered before the location service starts so the first fix
        // reaches locationChanged.
        setLocationChangedListener(this);
        startService(new Intent(this, BaiduLocationService.class));
        gridView = (GridView) findViewById(R.id.gview_price_parity);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        int height = metric.heightPixels; // 屏幕高度（像素）
        float density = metric.density; // 屏幕密度
        int densityDpi = metric.densityDpi;
        // Initial grid content is the add-photo sentinel alone, so the grid opens showing one
        // tappable add tile.
        PhotoItem photoItem = new PhotoItem(-1000, true, "");
        photoItems.add(photoItem);
        // Item width is derived from the screen width in pixels minus the normal_space dimension.
        adapter = new PhotoAdappter(PriceParityListActivity.this, photoItems,
                width - getResources().getDimensionPixelSize(R.dimen.normal_space));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The sentinel tile opens the picture picker; any other tile opens the gallery
                // with the full photo list.
                if (-1000 == ((PhotoItem) gridView.getAdapter().getItem(position)).getPhotoID()) {
                    Intent intent = new Intent(PriceParityListActivity.this,
                            ModifyAvatarPopActivity.class);
                    PriceParityListActivity.this.startActivityForResult(intent,
                            GET_AVATAR);
                } else {
                    Intent intent = new Intent(PriceParityListActivity.this,
                            TopicGalleryActivity.class);
                    // reomvePhote edits the given list in place, so a copy without the
                    // placeholder goes to the gallery and photoItems keeps it. The placeholder is
                    // always added last, so the tapped position still matches the same real photo.
                    intent.putExtra("photos", reomvePhote(new ArrayList<PhotoItem>(photoItems)));
                    // The gallery gets the tapped grid position as its starting index into the
                    // copied list.
                    intent.putExtra("index", position);
                    PriceParityListActivity.this.startActivityForResult(intent,
                            DEL_IMG);
                }
            }
        });
        rl_goods_item = (LinearLayout) findViewById(R.id.rl_goods_item);
        // The goods card stays hidden until a goods item is returned by the scanner or the search
        // screen.
        rl_goods_item.setVisibility(View.GONE);
        iv_del_pic = (ImageView) findViewById(R.id.iv_del_pic);
        iv_del_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing goodsFormBean along with hiding the card makes the upload check ask for
                // a goods item again.
                rl_goods_item.setVisibility(View.GONE);
                goodsFormBean = null;
            }
        });
        tv_medicine_title_scancode = (LinearLayout) findViewById(R.id.tv_medicine_title_scancode);
        tv_medicine_title_scancode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(PriceParityListActivity.this,
                        CaptureActivity.class);
                // The scanner shares GET_GOODS_INFO with the search screen, so both results are
                // handled by the same branch.
                startActivityForResult(it, GET_GOODS_INFO);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int reponseCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, reponseCode, intent);
        // Every branch reads from the intent, so a null result such as a cancelled picker is
        // ignored.
        if (intent != null) {
            try {
                if (requestCode == GET_AVATAR && reponseCode == RESULT_OK) {
                    PhotoItem photoItem = new PhotoItem(1, true, "");
                    // The picker does not put the chosen image in the result intent; its Uri is
                    // read from the shared Session store under image_url.
                    Uri uri = (Uri) Session.get("image_url");
                    try {
                        if (uri != null) {
                            // Full-size decode in RGB_565, with a 1 MB temporary buffer, at sample
                            // size 1; the OutOfMemoryError handler repeats this with sample size
                            // 2.
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                            opt.inPurgeable = true;
                            opt.inInputShareable = true;
                            opt.inSampleSize = 1;
                            opt.inTempStorage = new byte[1024 * 1024];
                            opt.inDither = false;
                            bmp = PictureUtil.decode(this, uri, opt);
                            // Large images are reduced to a centre-cropped 720x1280 bitmap (1280x720
                            // when wider than tall), and the input bitmap is recycled. For example,
                            // a 3000x4000 photo becomes 720x1280. A 600x1300 image also qualifies
                            // because its height is at least 1280.
                            if (bmp.getWidth() >= 720
                                    || bmp.getHeight() >= 1280) {
                                bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() > bmp.getHeight() ? 1280 : 720,
                                        bmp.getWidth() > bmp.getHeight() ? 720 : 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            }
                            photoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
                            photoItem.setPath("file://"
                                    + photoItem.getFile().getPath());
                            // The sentinel is stripped before the new photo is appended and
                            // re-added only if room remains. For example, [A, +] becomes [A], then
                            // [A, B], then [A, B, +].
                            photoItems = reomvePhote(photoItems);
                            photoItems.add(photoItem);
                            if (photoItems.size() < upload_size) {
                                PhotoItem item = new PhotoItem(-1000, true, "");
                                photoItems.add(item);
                            }
                            adapter.refresh(photoItems);
                            // The bitmap is recycled after saving, because from here on the item
                            // is shown from its saved file.
                            if (!bmp.isRecycled()) {
                                bmp.recycle();
                                System.gc();
                            }
                        } else {
                            showMessage("无法加载图片");
                        }
                    } catch (OutOfMemoryError e1) {
                        // 内存不足时按缩小一半的尺寸重新解码
                        try {
                            // The retry saves the half-resolution decode directly, without the
                            // 720x1280 thumbnail step.
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.RGB_565;
                            opt.inPurgeable = true;
                            opt.inInputShareable = true;
                            opt.inSampleSize = 2;
                            opt.inTempStorage = new byte[1024 * 1024];
                            opt.inDither = false;
                            bmp = PictureUtil.decode(this, uri, opt);
                            photoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));
                            photoItem.setPath("file://"
                                    + photoItem.getFile().getPath());
                            photoItems = reomvePhote(photoItems);
                            photoItems.add(photoItem);
                            if (photoItems.size() < upload_size) {
                                PhotoItem item = new PhotoItem(-1000, true, "");
                                photoItems.add(item);
                            }
                            adapter.refresh(photoItems);
                            if (!bmp.isRecycled()) {
                                bmp.recycle();
                                System.gc();
                            }
                        } catch (OutOfMemoryError | Exception e) {
                            showMessage("无法加载图片");
                        }
                    } catch (Exception e1) {
                        showMessage("无法加载图片");
                    }
                } else if (reponseCode == -1000) {
                    try {
                        PhotoItem photoItem = new PhotoItem(1, true, "");
                        bmp = (Bitmap) Session
                                .get("img_bm");
                        BaseApplication application = (BaseApplication) getApplication();
                        String imgDir = BaseApplication.imgCacheDir;
                        // The file name is the image cache directory followed by the current time
                        // in milliseconds, so each captured bitmap gets its own file.
                        String fileName = imgDir + System.currentTimeMillis();
                        File file = new File(fileName);
                        Uri imgUri = Uri.fromFile(file);
                        photoItem
                                .setFile(FileUtils.saveJPGToSd(bmp, imgUri.getPath()));
                        photoItem.setPath("file://"
                                + photoItem.getFile().getPath());
                        // This uses the same sentinel handling as the picker branch, so the list
                        // stays capped at upload_size real photos.
                        photoItems = reomvePhote(photoItems);
                        photoItems.add(photoItem);
                        if (photoItems.size() < upload_size) {
                            PhotoItem item = new PhotoItem(-1000, true, "");
                            photoItems.add(item);
                        }
                        adapter.refresh(photoItems);
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                            System.gc();
                        }
                    } catch (OutOfMemoryError e) {
                        showMessage("无法加载图片");
                    } catch (Exception e1) {
                        showMessage("无法加载图片");
                    }
                } else if (requestCode == GET_GOODS_INFO) {
                    goodsFormBean = (GoodsFormBean) intent
                            .getSerializableExtra("goodsFormBean");
                    rl_goods_item.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(goodsFormBean.getGoods_logo(),
                            iv_med_image, options.build());
                    tv_med_name.setText(goodsFormBean.getGoods_name());
                    tv_goods_spec.setText("规格:"
                            + goodsFormBean.getGoods_spec());
                    tv_manufacturer_name.setText("生产厂家:"
                            + goodsFormBean.getManufacturer());
                    // The price is shown as the rmb string resource followed by the mobile price
                    // from the bean.
                    tv_price.setText(getString(R.string.rmb)
                            + goodsFormBean.getMob_price());
                } else if (requestCode == DEL_IMG && intent.hasExtra("data")) {
                    // The gallery's returned list replaces the field, and a placeholder is
                    // appended to it while under the photo limit.
                    photoItems = (ArrayList<PhotoItem>) intent
                            .getSerializableExtra("data");
                    if (photoItems.size() < upload_size) {
                        PhotoItem item = new PhotoItem(-1000, true, "");
                        photoItems.add(item);
                    }
                    adapter.refresh(photoItems);
                }
            } catch (Exception e) {
                showMessage("无法加载图片");
            }
        }
    }

    /**
     * Removes -1000 sentinel entries from the given list in place and returns that same list, so
     * callers that pass the field change it directly.
     */
    public ArrayList<PhotoItem> reomvePhote(ArrayList<PhotoItem> photoItems) {
        for (int i = 0; i < photoItems.size(); i++) {
            if (-1000 == photoItems.get(i).getPhotoID()) {
                photoItems.remove(i);
            }
        }
        return photoItems;
    }

    /**
     * Binds the header, goods-card and message views, and wires the search row, upload button and
     * back button.
     */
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
        btn_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: goods chosen, at least one real photo, message not
                // empty, location known. The size must exceed 1 because the placeholder counts as
                // an entry.
                if (goodsFormBean == null) {
                    showMessage("请添加议价商品");
                } else if (CommonUtils.isEmpty(photoItems)
                        || photoItems.size() <= 1) {
                    showMessage("请添加议价商品图片");
                } else if (CommonUtils
                        .isEmpty(tv_message.getText().toString())) {
                    showMessage("请添加留言");
                } else if (errandsBDLocation == null) {
                    showMessage("正在定位,请稍后再试");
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
     * 添加议价
     */
    private void addTakePrice() {
        // Without a connection no loading dialog is shown and nothing is sent.
        if (NetUtil.isConnect(this)) {
            createLoadingDialog(this, "正在添加议价信息", true);
            TakePriceDto takePriceDto = new TakePriceDto();
            // The member profile is read from local file storage under memberFormBean; its id,
            // account, area code and dist status are copied into the request body.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(this,
                    "memberFormBean");
            takePriceDto.setMem_id(memberFormBean.getMem_id());
            takePriceDto.setMem_account(memberFormBean.getMem_account());
            takePriceDto.setAppType("android");
            takePriceDto.setArea_code(memberFormBean.getArea_code());
            takePriceDto.setDist_status(memberFormBean.getDist_status());
            // Latitude and longitude are sent as strings by appending an empty string to the
            // numeric values.
            takePriceDto.setTake_addr(errandsBDLocation.getAddrStr());
            takePriceDto
                    .setTake_addr_lat(errandsBDLocation.getLatitude() + "");
            takePriceDto
                    .setTake_addr_lon(errandsBDLocation.getLongitude() + "");
            Gson mGson = new Gson();

            MultipartRequestParams params = new MultipartRequestParams();
            // The DTO goes as JSON in the inputParameter part, and each photo is added as a file
            // part.
            params.put("inputParameter", mGson.toJson(takePriceDto));
            // Only real photos are uploaded; each file part is keyed by its own file path, so
            // every part has a different name.
            for (PhotoItem photoItem : photoItems) {
                if (-1000 != photoItem.getPhotoID()) {
                    params.put(photoItem.getFile().getPath(),
                            photoItem.getFile());
                }
            }
            RequestQueue mQueue = SingleRequestQueue
                    .getRequestQueue(this);
            // POST to the server address plus the addTakePrice action, with the response parsed
            // into TakePriceDto.
            MultipartGsonRequest<TakePriceDto> gsonRequest = new MultipartGsonRequest<TakePriceDto>(
                    PriceParityListActivity.this, Request.Method.POST,
                    ConstantValue.SERVER_ADDRESS
                            + "index/takePrice/addTakePrice.action",
                    TakePriceDto.class, new Response.Listener<TakePriceDto>() {
                @Override
                public void onResponse(final TakePriceDto response) {
                    try {
                        dismisProgressDialog();
                        // A result flag of "1" means success; any other value shows the server's
                        // tip text if present, otherwise a generic failure message.
                        if ("1".equals(response.getResultFlag())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    PriceParityListActivity.this);
                            builder.setTitle("提示信息")
                                    .setMessage("添加议价信息成功")
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    finish();
                                                }
                                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // The form is reset right after the success dialog appears, and the
                            // dialog's confirm button then closes the screen.
                            clearData();
                        } else {
                            if (response != null
                                    && !CommonUtils
                                    .isEmpty(response.getResultTips())) {
                                showMessage(response.getResultTips());
                            } else {
                                showMessage("添加议价信息失败");
                            }
                        }
                    } catch (Exception e) {
                        showMessage("添加议价信息失败");
                        e.printStackTrace();
                    }
                }
            }, new GsonErrorListener(this) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    dismisProgressDialog();
                    showMessage("添加议价信息失败");
                }
            }, params);
            // Volley caching is turned off for this request, so every upload goes to the server.
            gsonRequest.setShouldCache(false);
            mQueue.add(gsonRequest);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 清除数据
     */
    private void clearData() {
        // Resets the form to its starting state: goods card hidden, no goods, empty message and
        // only the sentinel tile.
        rl_goods_item.setVisibility(View.GONE);
        goodsFormBean = null;
        tv_message.setText("");
        photoItems.clear();
        PhotoItem item = new PhotoItem(-1000, true, "");
        photoItems.add(item);
        // A new adapter is created here instead of calling refresh, so the grid is rebuilt from
        // the cleared list.
        adapter = new PhotoAdappter(PriceParityListActivity.this, photoItems,
                width - getResources().getDimensionPixelSize(R.dimen.normal_space));
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the search row is routed here; the other buttons have their own anonymous
        // listeners.
        switch (v.getId()) {
            case R.id.layout_medicine_search:
                startActivityForResult(new Intent(this,
                        IndependentSearchActivity.class), GET_GOODS_INFO);
                break;
        }
    }

    @Override
    public void locationChanged(Intent intent) {
        try {
            if (isFirstLoad) {
                isFirstLoad = false;
                errandsBDLocation = (ErrandsBDLocation) intent
                        .getSerializableExtra("service_baidu_location");
                tv_location.setText(errandsBDLocation.getAddrStr());
            }
        } catch (Exception e) {
            // On any failure, such as a missing extra leaving a null address, the flag is reset
            // and the location service is started again so a later update can try once more.
            isFirstLoad = true;
            startService(new Intent(this, BaiduLocationService.class));
            e.printStackTrace();
        }
    }
}
