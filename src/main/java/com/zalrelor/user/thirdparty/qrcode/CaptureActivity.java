/*
 * Turns an image into the text of the QR code or barcode it holds, then acts on that text.
 * onCreate or the album pick hands an image Uri to scan. scan reads and shrinks the image on the
 * io scheduler, decodes it with decode, and reports back on the main thread; a non-empty text goes
 * to scanned. scanned either opens the product search or, when started for a result, looks the
 * text up as goods with the saved member's id and returns the first match to the caller.
 */
package com.zalrelor.user.thirdparty.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.search.SearchProductActivity;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.CommonUtils;
import com.zalrelor.user.util.FileUtil;
import com.obleLor.wangyao_data_interface.goods.GoodsDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Scans a QR code or barcode. The camera is a device this build has no frames from, so the frame
 * is an image: the one passed in as the intent's data, or one picked from the album. zxing
 * decodes it. A caller waiting for a result gets RESULT_OK with the text under "RESULT" and the
 * goods the code finds under "goodsFormBean"; otherwise the search screen opens with the text.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult tell the album pick apart from other results.
     */
    private static final int PICK_FRAME = 1;
    private Context mContext;
    private RelativeLayout rl_capture_back;
    private TextView tv_capture_tips;
    private Button btn_capture_album;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mContext = this;
        rl_capture_back = (RelativeLayout) findViewById(R.id.rl_capture_back);
        rl_capture_back.setOnClickListener(this);
        tv_capture_tips = (TextView) findViewById(R.id.tv_capture_tips);
        btn_capture_album = (Button) findViewById(R.id.btn_capture_album);
        btn_capture_album.setOnClickListener(this);
        // An image passed in as intent data is scanned at once, with no button press needed.
        if (getIntent().getData() != null) {
            scan(getIntent().getData());
        } else {
            tv_capture_tips.setText("没有摄像头画面，请从相册选择二维码或条码图片");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_capture_back:
                finish();
                break;
            case R.id.btn_capture_album:
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.setType("image/*");
                startActivityForResult(it, PICK_FRAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, is ignored and leaves the current tip on screen.
        if (requestCode == PICK_FRAME && resultCode == RESULT_OK && data != null && data.getData() != null) {
            scan(data.getData());
        }
    }

    /**
     * Reads the frame and decodes it off the main thread; an empty text means no code was found.
     */
    private void scan(final Uri frame) {
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first pass reads only the image's width and height, without allocating
                // pixels.
                opt.inJustDecodeBounds = true;
                InputStream in = getContentResolver().openInputStream(frame);
                BitmapFactory.decodeStream(in, null, opt);
                in.close();
                // frames over 1024 px are read at a power-of-two fraction of their size
                opt.inSampleSize = 1;
                // Doubles the sample size until the longer side fits 1024. E.g. for 3000x2000 the
                // longer side goes 3000, then 1500, then 750 at size 4, so the bitmap comes out
                // near 750x500.
                while (Math.max(opt.outWidth, opt.outHeight) / opt.inSampleSize > 1024) {
                    opt.inSampleSize *= 2;
                }
                opt.inJustDecodeBounds = false;
                in = getContentResolver().openInputStream(frame);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, opt);
                in.close();
                // A null bitmap means the data could not be decoded as an image; it maps to "" so
                // onNext shows the not-found tip.
                return bitmap == null ? "" : decode(bitmap);
            }
        }).compose(RxSchedulers.<String>io_main()).subscribe(new LifeCycleObserver<String>(this) {
            @Override
            public void onStart() {
                tv_capture_tips.setText("正在识别...");
            }

            @Override
            public void onNext(@NonNull String text) {
                if (CommonUtils.isEmpty(text)) {
                    tv_capture_tips.setText("未识别到二维码或条码，请换一张图片");
                } else {
                    tv_capture_tips.setText(text);
                    scanned(text);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Reached when opening or reading the Uri throws, since those exceptions escape
                // call().
                tv_capture_tips.setText("无法读取图片");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies every ARGB pixel into one array, row by row, as RGBLuminanceSource expects
        // width*height ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER spends more time looking for a code; CHARACTER_SET makes byte content be read
        // as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return "";
        }
    }

    private void scanned(final String text) {
        // getCallingActivity is null when this screen was started with startActivity rather than
        // for a result, so there is no caller to hand the text back to.
        if (getCallingActivity() == null) {
            Intent it = new Intent(mContext, SearchProductActivity.class);
            it.putExtra("keywords", text);
            startActivity(it);
            finish();
            return;
        }
        // Reads the member saved under "memberFormBean"; its mem_id goes to the goods search along
        // with the code.
        MemberFormBean memberFormBean = (MemberFormBean) FileUtil.getFileTourist(mContext, "memberFormBean");
        RetrofitFactory.getApi(IndexApi.class).searchGoods(text, memberFormBean.getMem_id())
                .compose(RxSchedulers.<GoodsDto>io_main()).subscribe(new LifeCycleObserver<GoodsDto>(this) {
            @Override
            public void onStart() {
                createLoadingDialog(mContext, "", true);
            }

            @Override
            public void onNext(@NonNull GoodsDto goodsDto) {
                dismisProgressDialog();
                // Only resultFlag "1" with at least one goods counts as a hit; of several matches,
                // only the first is returned.
                if ("1".equals(goodsDto.getResultFlag()) && !CommonUtils.isEmpty(goodsDto.getGoodsFormBeans())) {
                    Intent data = new Intent();
                    data.putExtra("RESULT", text);
                    data.putExtra("goodsFormBean", goodsDto.getGoodsFormBeans().get(0));
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    // The screen stays open so another image can be picked.
                    showMessage("没有找到该条码对应的商品");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismisProgressDialog();
                showMessage("网络通信异常,请稍后重试!");
            }

            @Override
            public void onComplete() {
                dismisProgressDialog();
            }
        });
    }
}
