/*
 * Lets a user rate a finished order and attach up to four photos, or shows an evaluation already
 * given as read-only. onCreate reads the order bean and a state tag from the intent, fills the
 * order header, and sets up the rating bars, option checkboxes and a photo grid. When the tag is
 * "1", orderDataShow fetches the saved evaluation and locks every input. Picked or edited photos
 * come back through onActivityResult, which rebuilds photoItems with a trailing add tile while
 * there is room. On submit, addOrderEvaluate sends the ratings, options, text and photo files as
 * one multipart upload and finishes with RESULT_OK on success.
 */
package com.zalrelor.user.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.comm.ModifyAvatarPopActivity;
import com.zalrelor.user.activity.priceParity.TopicGalleryActivity;
import com.zalrelor.user.adapter.ImageListAdapter;
import com.zalrelor.user.adapter.OrderEvaluateItemAdapter;
import com.zalrelor.user.adapter.PhotoAdappter;
import com.zalrelor.user.api.OrderApi;
import com.zalrelor.user.bean.EvaluateImgBean;
import com.zalrelor.user.bean.OrderDataShowBean;
import com.zalrelor.user.bean.PhotoItem;
import com.zalrelor.user.http.GsonErrorListener;
import com.zalrelor.user.http.GsonRequest;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RetrofitFactoryImageUp;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.FileUtils;
import com.zalrelor.user.util.NetUtil;
import com.zalrelor.user.util.PictureUtil;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.util.SingleRequestQueue;
import com.zalrelor.user.util.StringUtil;
import com.zalrelor.user.util.TokenUtil;
import com.zalrelor.user.view.CommonGridView;
import com.zalrelor.user.view.LinearLayoutListView.LinearLayoutListView;
import com.zalrelor.user.view.button.Button;
import com.google.gson.Gson;
import com.obleLor.wangyao_data_interface.evaluate.EvaluateDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailFormBean;
import com.obleLor.wangyao_data_interface.order.OrderDetailItemFormBean;
import com.obleLor.wangyao_data_interface.order.OrderFormBean;
import com.obleLor.wangyao_data_interface.order.OrderItemFormBean;
import com.w4lle.library.NineGridlayout;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 订单评价的页面
 */
public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate and used as the context for intents, adapters, dialogs,
     * local file reads and network calls.
     */
    private Context mContext;
    private RelativeLayout ibtn_back;
    private RelativeLayout rl_right;
    private TextView tv_order_id, tv_order_date, tv_order_finish_date;

    private LinearLayout ll_order_finish_date, ll_order_evaluation_qs;
    private RatingBar rb_speed_evaluate_level, rb_rider_evaluate_level;
    private EditText et_message;

    /**
     * Opens the photo picker on tap; orderDataShow hides it when a saved evaluation is shown.
     */
    private ImageView iv_sel_pic;
    /**
     * Screen width in pixels, taken in onCreate; the photo adapter is given this width minus the
     * normal_space dimension.
     */
    private int width;
    /**
     * Holds the bitmap read from Session under "img_bm" in the result code -1000 branch of
     * onActivityResult; it is recycled once saved to a file.
     */
    private Bitmap bmp;
    private CommonGridView gview_evaluation;
    private PhotoAdappter adapter;
    /**
     * Request code for the photo picker activity; onActivityResult only accepts a picked photo
     * when this code comes back together with RESULT_OK.
     */
    private int GET_AVATAR = 2;
    /**
     * Request code for the gallery opened on a tapped photo; its result may carry the remaining
     * photos under "data".
     */
    private int DEL_IMG = 4;
    /**
     * Photo limit: the picker icon refuses once photoItems has this many entries, and the add tile
     * is only appended while the list is shorter than this.
     */
    private int upload_size = 4;
    /**
     * Grid contents: saved photos followed by one add tile (photo ID -1000) while there is room.
     * The adapter is refreshed with this list after each change, and the field is reassigned when
     * the gallery returns a new list.
     */
    private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
    private CheckBox cb_anonymous;
    private Button btn_submit;

    /**
     * Read from the intent extra "stateTag"; the value "1" makes orderDataShow load an existing
     * evaluation for display only.
     */
    private String stateTag;
    /**
     * Order passed in the intent as "orderDetailFormBean"; onCreate reads it with no null check,
     * so callers must always supply it.
     */
    private OrderDetailFormBean orderDetailFormBean;
    private NineGridlayout iv_ngrid_layout;//九宫格
    private ImageListAdapter adapter1;//图片适配器
    private final int requstCodeForEvaluation = 9000;//请求

    private CheckBox cb_evaluation_yzzj, cb_evaluation_tdlh, cb_evaluation_syjs;//服务评价选项
    /**
     * Receives the per-goods list adapter when toEvaluate gets a successful response.
     */
    private LinearLayoutListView ll_listview;
    private CheckBox cb_all_sel;
    /**
     * Each is set to "1" or "0" from its checkbox at submit time and sent as its own multipart
     * field.
     */
    private String options_1 = "", options_2 = "", options_3 = "";// 衣着整洁 态度礼貌 使用介绍
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        mContext = this;
        // stateTag has to be read before orderDataShow is called, because that method does nothing
        // unless the tag is "1".
        stateTag = getIntent().getStringExtra("stateTag");
        cb_evaluation_yzzj = findViewById(R.id.cb_evaluation_yzzj);
        cb_evaluation_tdlh = findViewById(R.id.cb_evaluation_tdlh);
        cb_evaluation_syjs = findViewById(R.id.cb_evaluation_syjs);
        iv_ngrid_layout = findViewById(R.id.iv_ngrid_layout);
        orderDetailFormBean = (OrderDetailFormBean) getIntent().getSerializableExtra("orderDetailFormBean");
        // orderDataShow is called before most views are looked up below; its response handler
        // hides and fills those views, so their lookups have to stay in onCreate.
        orderDataShow();//查看历史数据;
        ll_listview = findViewById(R.id.ll_listview);//列表展示商品信息

        // The nine-grid of saved images starts hidden; orderDataShow's handler shows it only when
        // the saved evaluation carries images.
        iv_ngrid_layout.setVisibility(View.GONE);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_id.setText(orderDetailFormBean.getOrder_id());
        tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_order_date.setText(orderDetailFormBean.getOrder_time());
        ll_order_finish_date = (LinearLayout) findViewById(R.id.ll_order_finish_date);
        tv_order_finish_date = (TextView) findViewById(R.id.tv_order_finish_date);
        // The completion row appears only when the order has a non-empty actual arrival time.
        if (!CommonUtils.isEmpty(orderDetailFormBean.getActual_arrival_time())) {
            ll_order_finish_date.setVisibility(View.VISIBLE);
            tv_order_finish_date.setText(orderDetailFormBean.getActual_arrival_time());
        } else {
            ll_order_finish_date.setVisibility(View.GONE);
        }
        rb_speed_evaluate_level = (RatingBar) findViewById(R.id.rb_speed_evaluate_level);
        // Both rating bars start at zero; addOrderEvaluate sends their integer part, so an
        // untouched bar is submitted as "0".
        rb_speed_evaluate_level.setRating(0);
        rb_rider_evaluate_level = (RatingBar) findViewById(R.id.rb_rider_evaluate_level);
        rb_rider_evaluate_level.setRating(0);
        et_message = (EditText) findViewById(R.id.et_message);
        iv_sel_pic = (ImageView) findViewById(R.id.iv_sel_pic);
        iv_sel_pic.setOnClickListener(this);

        // Only widthPixels is used below, to size the photo grid; height and density are read but
        // not used.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        int height = metric.heightPixels;
        float density = metric.density;
        int densityDPI = metric.densityDpi;


        gview_evaluation = (CommonGridView) findViewById(R.id.gview_evaluation);
        // The adapter is built with the initial, empty photoItems list; later lists reach it
        // through adapter.refresh.
        adapter = new PhotoAdappter(mContext, photoItems, width - getResources().getDimensionPixelSize(R.dimen.normal_space));
        gview_evaluation.setAdapter(adapter);

        gview_evaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tile whose photo ID is -1000 is the add tile and opens the picker like
                // iv_sel_pic does, though without its limit check; any other tile opens the
                // gallery at the tapped position.
                if (-1000 == ((PhotoItem) gview_evaluation.getAdapter().getItem(position)).getPhotoID()) {
                    Intent intent = new Intent(mContext, ModifyAvatarPopActivity.class);
                    startActivityForResult(intent, GET_AVATAR);
                } else {
                    Intent intent = new Intent(mContext, TopicGalleryActivity.class);

                    // reomvePhote edits photoItems in place, so this also strips the add tile from
                    // the grid's own list; the DEL_IMG result re-adds it when it carries "data".
                    // Since the tile is always last, each photo keeps its position, so index still
                    // points at the tapped photo.
                    intent.putExtra("photos", reomvePhote(photoItems));
                    intent.putExtra("index", position);

                    startActivityForResult(intent, DEL_IMG);

                }
            }
        });

        cb_anonymous = (CheckBox) findViewById(R.id.cb_anonymous);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        // Enabled from the start; toEvaluate also enables it after a successful lookup.
        btn_submit.setEnabled(true);

        ibtn_back = (RelativeLayout) findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        rl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePop(v);
            }
        });

        ll_order_evaluation_qs = (LinearLayout) findViewById(R.id.ll_order_evaluation_qs);
        // The rider section is shown only when the order's dist_way is "1"; the same value is sent
        // as the isO2O field on submit.
        ll_order_evaluation_qs.setVisibility(View.GONE);
        if ("1".equals(orderDetailFormBean.getDist_way())) {
            ll_order_evaluation_qs.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the picker icon and the submit button; the back and more buttons have
        // their own listeners set in onCreate.
        switch (view.getId()) {
            case R.id.iv_sel_pic:
                // The picker opens only while photoItems holds fewer than upload_size entries; an
                // empty list always passes the check.
                if (!CommonUtils.isEmpty(photoItems)) {
                    if (photoItems.size() >= upload_size) {
                        showMessage("最多上传" + upload_size + "张");
                        break;
                    }
                }
                Intent intent = new Intent(mContext, ModifyAvatarPopActivity.class);
                startActivityForResult(intent, GET_AVATAR);
                break;
            case R.id.btn_submit:
                addOrderEvaluate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int reponseCode, Intent intent) {
        super.onActivityResult(requestCode, reponseCode, intent);
        // Every branch sits inside this check, so a null result intent is ignored even when the
        // result code is RESULT_OK.
        if (intent != null) {
            try {
                // The picker leaves the chosen image's Uri in Session under "image_url" rather
                // than in the returned intent, which only has to be non-null here.
                if (requestCode == GET_AVATAR && reponseCode == RESULT_OK) {

                    // New photos get photo ID 1; what matters elsewhere is only that it differs
                    // from the add tile's -1000.
                    PhotoItem photoItem = new PhotoItem(1, true, "");

                    Uri uri = (Uri) Session.get("image_url");
                    if (null == uri) {
                        showMessage("无法加载图片");
                        return;
                    }
                    try {
                        // 获取这个图片的宽和高
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving
                        // the memory of the decoded photo.
                        opt.inPreferredConfig = Bitmap.Config.RGB_565;

                        opt.inPurgeable = true;
                        opt.inInputShareable = true;
                        opt.inSampleSize = 1;
                        opt.inTempStorage = new byte[1024 * 1024];
                        opt.inDither = false; //Disable Dithering mode
                        // This first decode runs at sample size 1 and its bitmap is discarded; the
                        // options it leaves behind feed calculateInSampleSize with a 720 x 1280
                        // target, and the second decode uses that sample size and keeps its
                        // bitmap.
                        PictureUtil.decode(this, uri, opt);
                        opt.inSampleSize = PictureUtil.calculateInSampleSize(opt, 720, 1280);
                        opt.inPurgeable = false;
                        Bitmap bmp = PictureUtil.decode(this, uri, opt);
                        // 640 * 1440 and 720 * 1280 are both 921,600 pixels, so only results above
                        // that count are cut down. For example, a 1080 x 1920 result (2,073,600
                        // pixels) is centre-cropped and scaled to 720 x 1280 (1280 x 720 for a
                        // landscape one), and OPTIONS_RECYCLE_INPUT recycles the larger bitmap.
                        if ((bmp.getWidth() * bmp.getHeight()) > 640 * 1440) {
                            bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() > bmp.getHeight() ? 1280 : 720, bmp.getWidth() > bmp.getHeight() ? 720 : 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                        }

                        // saveJPGToSd receives the bitmap and the source Uri's path and returns
                        // the File that addOrderEvaluate later uploads as a multipart part.
                        photoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));


                        photoItem.setPath("file://" + photoItem.getFile().getPath());

                        // The add tile is removed first so the new photo lands after the existing
                        // ones and the tile can be re-added at the end.
                        photoItems = reomvePhote(photoItems);
                        photoItems.add(photoItem);

                        // With upload_size 4: after a third photo the list holds 3 items, so the
                        // add tile brings it to 4; after a fourth photo the list already holds 4
                        // and no tile is added, leaving the grid without an add option.
                        if (photoItems.size() < upload_size) {
                            PhotoItem photoItem_add = new PhotoItem(-1000, true, "");
                            photoItems.add(photoItem_add);
                        }


                        adapter.refresh(photoItems);


                        // Only the saved file is needed from here on, so the bitmap is recycled
                        // after the grid has been refreshed.
                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                            System.gc();
                        }

                    } catch (OutOfMemoryError e) {
                        // On OutOfMemoryError the same steps run again with inSampleSize forced to
                        // at least 3 in both decodes, so a smaller bitmap is requested.
                        try {
                            // 获取这个图片的宽和高
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            opt.inPreferredConfig = Bitmap.Config.RGB_565;

                            opt.inPurgeable = true;
                            opt.inInputShareable = true;
                            opt.inSampleSize = 3;
                            opt.inTempStorage = new byte[1024 * 1024];
                            opt.inDither = false; //Disable Dithering mode
                            PictureUtil.decode(this, uri, opt);
                            opt.inSampleSize = PictureUtil.calculateInSampleSize(opt, 720, 1280);
                            // A computed sample size below 3, such as 1 or 2 for an image already
                            // close to 720 x 1280, is raised back to 3.
                            if (opt.inSampleSize < 3) {
                                opt.inSampleSize = 3;
                            }
                            opt.inPurgeable = false;
                            Bitmap bmp = PictureUtil.decode(this, uri, opt);
                            if ((bmp.getWidth() * bmp.getHeight()) > 640 * 1440) {
                                bmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth() > bmp.getHeight() ? 1280 : 720, bmp.getWidth() > bmp.getHeight() ? 720 : 1280, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            }

                            photoItem.setFile(FileUtils.saveJPGToSd(bmp, uri.getPath()));

                            photoItem.setPath("file://" + photoItem.getFile().getPath());

                            photoItems = reomvePhote(photoItems);
                            photoItems.add(photoItem);

                            if (photoItems.size() < upload_size) {
                                PhotoItem photoItem_add = new PhotoItem(-1000, true, "");
                                photoItems.add(photoItem_add);
                            }

                            adapter.refresh(photoItems);

                            if (!bmp.isRecycled()) {
                                bmp.recycle();
                                System.gc();
                            }

                        } catch (OutOfMemoryError e1) {
                            // If even the smaller decode fails, the photo list is left as it was
                            // and only a message is shown.
                            showMessage("无法加载图片");
                        } catch (Exception e1) {
                            showMessage("无法加载图片");
                        }
                    } catch (Exception e) {
                        showMessage("无法加载图片");
                    }

                } else if (reponseCode == -1000) {
                    // Any result code of -1000, whatever the request code, is treated as a bitmap
                    // left in Session under "img_bm" and goes through the same add-and-retile
                    // steps as a picked photo.
                    PhotoItem photoItem = new PhotoItem(1, true, "");

                    try {
                        bmp = (Bitmap) Session.get("img_bm");
                        BaseApplication baseApplication = (BaseApplication) getApplication();

                        // The current time in milliseconds gives each saved bitmap its own file
                        // name under imgCacheDir.
                        File f = new File(BaseApplication.imgCacheDir + System.currentTimeMillis());
                        Uri url = Uri.fromFile(f);

                        photoItem.setFile(FileUtils.saveJPGToSd(bmp, url.getPath()));

                        photoItem.setPath("file://" + photoItem.getFile().getPath());

                        photoItems = reomvePhote(photoItems);
                        photoItems.add(photoItem);

                        if (photoItems.size() < upload_size) {
                            PhotoItem photoItem_add = new PhotoItem(-1000, true, "");
                            photoItems.add(photoItem_add);
                        }

                        adapter.refresh(photoItems);


                        if (!bmp.isRecycled()) {
                            bmp.recycle();
                            System.gc();
                        }
                    } catch (OutOfMemoryError e) {
                        showMessage("无法加载图片");
                    } catch (Exception e) {
                        showMessage("无法加载图片");
                    }
                } else if (requestCode == requstCodeForEvaluation) {
                } else if (requestCode == DEL_IMG) {
                    // The gallery returns the remaining photos as "data", and the add tile is then
                    // appended while under the photo limit. Without "data", the list stays
                    // without an add tile until a new photo is added.
                    if (intent.hasExtra("data")) {
                        photoItems = (ArrayList<PhotoItem>) intent.getSerializableExtra("data");

                        // For example, removing one of four photos returns 3, so the add tile
                        // comes back; if the gallery returns all 4, no tile is added.
                        if (photoItems.size() < upload_size) {
                            PhotoItem photoItem_add = new PhotoItem(-1000, true, "");
                            photoItems.add(photoItem_add);
                        }

                        adapter.refresh(photoItems);

                    }
                }
            } catch (Exception e) {
                // Catches what the inner handlers do not, such as a failure while reading the
                // gallery's "data" list, and shows the same load-failure message.
                showMessage("无法加载图片");
            }
        }
    }

    /**
     * Removes entries whose photo ID is -1000 from the given list in place and returns that same
     * list object, so callers that reassign photoItems to the result keep the same list. With one
     * add tile at the end, the list shrinks by one; a list without the tile comes back unchanged.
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
     * 获取评价信息
     */
    private void toEvaluate() {
        // Builds an EvaluateDto from the stored member and this order's items, posts it as JSON
        // under "inputParameter" to evaluate/toEvaluate.action through the shared Volley queue,
        // and on success fills ll_listview with one row per returned goods item.
        if (NetUtil.isConnect(mContext)) {
            createLoadingDialog(mContext, "正在获取评价信息", true);

            EvaluateDto evaluateDto = new EvaluateDto();
            // The member bean is read from local storage under "memberFormBean"; its ID, area code
            // and distribution status go into the request.
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
            evaluateDto.setMem_id(memberFormBean.getMem_id());
            evaluateDto.setArea_code(memberFormBean.getArea_code());
            evaluateDto.setDist_status(memberFormBean.getDist_status());
            evaluateDto.setAppType("android");


            OrderFormBean orderFormBean = new OrderFormBean();
            ArrayList<OrderItemFormBean> orderItemFormBeans = new ArrayList<OrderItemFormBean>();
            List<OrderDetailItemFormBean> orderDetailItemFormBeans = orderDetailFormBean.getOrderDetailItemFormBeans();
            OrderItemFormBean orderFormBeans;
            // Only the ID, logo, main title and quantity of each order item are copied into the
            // request.
            for (OrderDetailItemFormBean orderDetailItemFormBean : orderDetailItemFormBeans) {
                orderFormBeans = new OrderItemFormBean();
                orderFormBeans.setGoods_id(orderDetailItemFormBean.getGoods_id());
                orderFormBeans.setGoods_logo(orderDetailItemFormBean.getGoods_logo());
                orderFormBeans.setGoods_main_title(orderDetailItemFormBean.getGoods_main_title());
                orderFormBeans.setSale_qty(orderDetailItemFormBean.getSale_qty());

                orderItemFormBeans.add(orderFormBeans);
            }

            orderFormBean.setOrderItemFormBeans(orderItemFormBeans);
            orderFormBean.setOrder_id(orderDetailFormBean.getOrder_id());
            orderFormBean.setOrder_time(orderDetailFormBean.getOrder_time());

            evaluateDto.setOrderFormBean(orderFormBean);

            Gson mGson = new Gson();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("inputParameter", mGson.toJson(evaluateDto));
            RequestQueue mQueue = SingleRequestQueue.getRequestQueue(mContext);
            GsonRequest<EvaluateDto> gosnRequest = new GsonRequest<EvaluateDto>(mContext, Request.Method
                    .POST, ConstantValue.SERVER_ADDRESS + "evaluate/toEvaluate.action",
                    EvaluateDto.class, new Response.Listener<EvaluateDto>() {

                @Override
                public void onResponse(EvaluateDto evaluateDto) {
                    try {
                        dismisProgressDialog();
                        // A result flag of "1" marks success in this call as in addOrderEvaluate;
                        // any other value shows the server's resultTips.
                        if ("1".equals(evaluateDto.getResultFlag())) {
                            btn_submit.setEnabled(true);
                            OrderEvaluateItemAdapter orderEvaluateItemAdapter = new OrderEvaluateItemAdapter(mContext, evaluateDto.getOrderFormBean().getOrderItemFormBeans(), orderDetailFormBean.getOrder_id());
                            ll_listview.setAdapter(orderEvaluateItemAdapter);

                        } else {
                            showMessage(evaluateDto.getResultTips());
                        }


                    } catch (Exception e) {
                        // If handling the response throws, the server's tips are shown when
                        // present, otherwise a generic network message.
                        if (!(evaluateDto != null && !CommonUtils.isEmpty(evaluateDto.getResultTips()))) {
                            showMessage("网络通信异常,请稍后重试!");
                        } else {
                            showMessage(evaluateDto.getResultTips());
                        }
                    }
                }
            }, new GsonErrorListener(mContext) {
                @Override
                public void onGsonErrorRespinse(VolleyError error) {
                    try {
                        dismisProgressDialog();
                        showMessage("网络通信异常,请稍后重试!");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, params);

            // Caching is turned off so each call reaches the server instead of a stored response.
            gosnRequest.setShouldCache(false);
            mQueue.add(gosnRequest);
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 填写订单评价
     */
    private void addOrderEvaluate() {
        // Collects the form into multipart fields and uploads them, together with every photo
        // file, in one addComment call through the image-upload Retrofit factory; the loading
        // dialog opens in onStart and closes in onError or onComplete.
        if (NetUtil.isConnect(mContext)) {
            MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");

            List<MultipartBody.Part> parts = new ArrayList<>();

            // Each option checkbox becomes "1" or "0", so all three fields are sent even when
            // nothing is ticked.
            if (cb_evaluation_yzzj.isChecked()) {
                options_1 = "1";
            } else {
                options_1 = "0";
            }
            if (cb_evaluation_tdlh.isChecked()) {
                options_2 = "1";
            } else {
                options_2 = "0";
            }
            if (cb_evaluation_syjs.isChecked()) {
                options_3 = "1";
            } else {
                options_3 = "0";
            }
            RequestBody order_id = RequestBody.create(MediaType.parse("multipart/form-data"), orderDetailFormBean.getOrder_id());
            RequestBody goods_id = RequestBody.create(MediaType.parse("multipart/form-data"), orderDetailFormBean.getGoods_id());
            RequestBody mem_id = RequestBody.create(MediaType.parse("multipart/form-data"), memberFormBean.getMem_id());
            RequestBody options_1_requst = RequestBody.create(MediaType.parse("multipart/form-data"), options_1);//衣着整洁
            RequestBody options_2_requst = RequestBody.create(MediaType.parse("multipart/form-data"), options_2);//态度礼貌
            RequestBody options_3_requst = RequestBody.create(MediaType.parse("multipart/form-data"), options_3);//使用介绍
            RequestBody isO2O = RequestBody.create(MediaType.parse("multipart/form-data"), orderDetailFormBean.getDist_way());
            RequestBody evaluate_content;
            // A blank message is replaced by a fixed default text, so evaluate_content is never
            // sent empty.
            if (et_message.getText().toString().equals("") || et_message.getText().toString() == null) {
                evaluate_content = RequestBody.create(MediaType.parse("multipart/form-data"), "此用户没有填写评价");
            } else {
                evaluate_content = RequestBody.create(MediaType.parse("multipart/form-data"), et_message.getText().toString());
            }
            // The (int) cast drops the fraction of the rating, so 3.5 stars is sent as "3" and an
            // untouched bar as "0".
            RequestBody goods_evaluate_level = RequestBody.create(MediaType.parse("multipart/form-data"), (int) rb_speed_evaluate_level.getRating() + "");
            RequestBody rider_evaluate_level = RequestBody.create(MediaType.parse("multipart/form-data"), (int) rb_rider_evaluate_level.getRating() + "");
            RequestBody anonymous = RequestBody.create(MediaType.parse("multipart/form-data"), cb_anonymous.isChecked() ? "1" : "0");

            Log.i("qwe", orderDetailFormBean.getOrder_id() + "/" + orderDetailFormBean.getGoods_id() + "/" + memberFormBean.getMem_id() + "/" + et_message.getText().toString() + "/" + (int) (rb_speed_evaluate_level.getRating() * 10) + "/" + (int) (rb_rider_evaluate_level.getRating() * 10) + "/" + cb_anonymous.isChecked());

            // Add tiles are skipped; each photo becomes a part whose form name and file name are
            // both the saved file's name, so four photos give four parts.
            for (PhotoItem photoItem : photoItems) {
                if (-1000 != photoItem.getPhotoID()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoItem.getFile());
                    MultipartBody.Part body = MultipartBody.Part.createFormData(photoItem.getFile().getName(), photoItem.getFile().getName(), requestFile);
                    parts.add(body);
                }
            }
            // The signature is made from a map holding mem_id alone and is sent as its own field.
            Map<String, String> pappas = new HashMap<String, String>();
            pappas.put("mem_id", memberFormBean.getMem_id());
            String sgin = TokenUtil.createToken(pappas);
            RequestBody sginBody = RequestBody.create(MediaType.parse("multipart/form-data"), sgin);

            // The arguments are passed by position, so their order has to match the parameter
            // order of OrderApi.addComment.
            RetrofitFactoryImageUp
                    .getApi(OrderApi.class)
                    .addComment(order_id, goods_id, mem_id, evaluate_content, goods_evaluate_level, rider_evaluate_level, anonymous, parts, options_1_requst, options_2_requst, options_3_requst, isO2O, sginBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new LifeCycleObserver<EvaluateDto>(this) {
                        @Override
                        public void onStart() {
                            // 显示加载框
                            createLoadingDialog(mContext, "正在添加订单评价", true);
                        }

                        @Override
                        public void onNext(@NonNull EvaluateDto evaluateDto) {
                            try {
                                // On success the caller receives RESULT_OK with an empty intent
                                // and this page closes.
                                if ("1".equals(evaluateDto.getResultFlag())) {
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                    showMessage("示例商城感谢您的评价", 0, R.drawable.icon_ok);
                                } else {
                                    if (!(evaluateDto != null && !CommonUtils.isEmpty(evaluateDto.getResultTips()))) {
                                        showMessage(evaluateDto.getResultTips(), 0, R.drawable.icon_wrong);
                                    } else {
                                        showMessage(evaluateDto.getResultTips(), 0, R.drawable.icon_wrong);
                                    }
                                }

                            } catch (Exception e) {
                                // If reading the response throws, the server tips are tried and,
                                // if that fails too, the exception text is shown.
                                dismisProgressDialog();
                                try {
                                    showMessage(evaluateDto.getResultTips(), 0, R.drawable.icon_wrong);
                                    e.printStackTrace();
                                } catch (Exception e1) {
                                    showMessage("异常订单" + e1.toString(), 0, R.drawable.icon_ok);
                                }
                            }
                        }


                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors dismiss the dialog themselves, since an observer receives
                            // either onError or onComplete, not both.
                            dismisProgressDialog();
                            showMessage("添加订单评价信息失败", 0, R.drawable.icon_wrong);
                        }

                        @Override
                        public void onComplete() {
                            dismisProgressDialog();
                        }
                    });
        } else {
            showMessage("当前网络不可用,请检查网络");
        }
    }

    /**
     * 历史订单数据进行展示
     */
    private void orderDataShow() {
        // Runs only for stateTag "1": fetches the saved evaluation for this goods, member and
        // order, and turns the form into a read-only view of it.
        if ("1".equals(stateTag)) {

            if (NetUtil.isConnect(mContext)) {

                MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFile(mContext, "memberFormBean");
                RetrofitFactory.getApi(OrderApi.class)
                        .getOrderDataShow(orderDetailFormBean.getGoods_id(), memberFormBean.getMem_id(), orderDetailFormBean.getOrder_id())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new LifeCycleObserver<OrderDataShowBean>(this) {
                            @Override
                            public void onStart() {
                                createLoadingDialog11("", true);
                            }

                            @Override
                            public void onNext(@NonNull OrderDataShowBean orderDataShowBean) {
                                dismisProgressDialog();
                                Log.i("shuju================", new Gson().toJson(orderDataShowBean));

                                // Only the first evaluation in the returned list is shown.
                                OrderDataShowBean.EvaluateFormBeansBean evaluateFormBeans = orderDataShowBean.getEvaluateFormBeans().get(0);
                                // Hiding the submit button and the picker stops a second
                                // evaluation from being sent from this page.
                                btn_submit.setVisibility(View.GONE);
                                iv_sel_pic.setVisibility(View.GONE);
                                // goods_evaluate_level fills the speed bar and
                                // speed_evaluate_level fills the rider bar, matching the fields
                                // addOrderEvaluate sends them as; an empty value shows zero stars.
                                if (StringUtil.isEmpty(String.valueOf(evaluateFormBeans.getGoods_evaluate_level()))) {
                                    rb_speed_evaluate_level.setRating(0);
                                } else {
                                    rb_speed_evaluate_level.setRating(Integer.valueOf(evaluateFormBeans.getGoods_evaluate_level()));
                                }
                                // setIsIndicator makes both bars display-only so the loaded
                                // ratings cannot be changed.
                                rb_speed_evaluate_level.setIsIndicator(true);
                                rb_rider_evaluate_level.setIsIndicator(true);
                                if (StringUtil.isEmpty(evaluateFormBeans.getSpeed_evaluate_level())) {
                                    rb_rider_evaluate_level.setRating(0);
                                } else {
                                    rb_rider_evaluate_level.setRating(Integer.valueOf(evaluateFormBeans.getSpeed_evaluate_level()));
                                }

                                int anonymous = orderDataShowBean.getEvaluateFormBeans().get(0).getAnonymous();
                                if (anonymous == 1) {
                                    cb_anonymous.setChecked(true);
                                } else {
                                    cb_anonymous.setChecked(false);
                                }

                                // The flags map to the checkboxes in submit order: clotheswell to
                                // cb_evaluation_yzzj, attitudewell to cb_evaluation_tdlh and
                                // servewell to cb_evaluation_syjs; only the value 1 ticks a box.
                                int servewell = orderDataShowBean.getEvaluateFormBeans().get(0).getServewell();
                                int attitudewell = orderDataShowBean.getEvaluateFormBeans().get(0).getAttitudewell();
                                int clotheswell = orderDataShowBean.getEvaluateFormBeans().get(0).getClotheswell();

                                if (clotheswell == 1) {
                                    cb_evaluation_yzzj.setChecked(true);
                                } else {
                                    cb_evaluation_yzzj.setChecked(false);
                                }
                                if (attitudewell == 1) {
                                    cb_evaluation_tdlh.setChecked(true);
                                } else {
                                    cb_evaluation_tdlh.setChecked(false);
                                }
                                if (servewell == 1) {
                                    cb_evaluation_syjs.setChecked(true);
                                } else {
                                    cb_evaluation_syjs.setChecked(false);
                                }
                                // Turning off clicks keeps the loaded ticks and the anonymous
                                // choice from being changed.
                                cb_evaluation_yzzj.setClickable(false);
                                cb_evaluation_tdlh.setClickable(false);
                                cb_evaluation_syjs.setClickable(false);
                                cb_anonymous.setClickable(false);


                                et_message.setText(evaluateFormBeans.getEvaluate_content());
                                // Dropping focus and clicks makes the message box read-only while
                                // still showing the saved text.
                                et_message.setFocusable(false);
                                et_message.setFocusableInTouchMode(false);
                                et_message.setClickable(false);
                                List<EvaluateImgBean> evaluateImgBeans = evaluateFormBeans.getEvaluateImgBeans();

                                // The nine-grid appears only when the saved evaluation has at
                                // least one image; otherwise it stays hidden as set in onCreate.
                                if (evaluateImgBeans != null && evaluateImgBeans.size() > 0) {
                                    iv_ngrid_layout.setVisibility(View.VISIBLE);
                                    adapter1 = new ImageListAdapter(OrderEvaluationActivity.this, evaluateImgBeans);
                                    iv_ngrid_layout.setAdapter(adapter1);
                                }


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // Errors show the exception text after a fixed tag and close the
                                // loading dialog.
                                showMessage("OrderManagerActivity" + e.toString());
                                dismisProgressDialog();
                            }

                            @Override
                            public void onComplete() {
                                dismisProgressDialog();
                            }
                        });
            } else {
                // Without a network, no evaluation is loaded and the form stays editable.
                dismisProgressDialog();
                showMessage("当前网络不可用,请检查网络");
            }

        }
    }

}
