/*
 * Invitation screen for a logged-in member. On create it loads the stored member record, and if
 * the record has an id it asks the Share API for that member's invite value and keeps it in
 * app_is_deliver; with no id the user is sent to LoginActivity with its tourist flag set. The QR
 * button shows a popup with a QR code of the server's index.html link carrying that value, and
 * dims the window until the popup closes. The share handler fetches the value again and opens the
 * share sheet with the same link. The edit handler opens a dialog whose code is sent to the
 * personal-center API for redemption, and every request shows the shared progress dialog.
 */
package com.zalrelor.user.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.activity.login.LoginActivity;
import com.zalrelor.user.api.PersonalCenterApi;
import com.zalrelor.user.api.Share;
import com.zalrelor.user.rxutil.LifeCycleObserver;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.rxutil.RxSchedulers;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.ShareUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obleLor.wangyao_data_interface.DeliverDto;
import com.obleLor.wangyao_data_interface.login.RegisterDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RecomActivity extends BaseActivity {

    /**
     * Created once in initDialog and reused each time the dialog opens; edit clears it first.
     */
    private EditText editText;
    /**
     * Loaded from the file store under "memberFormBean" in onCreate and again in onResume, so a
     * login finished in LoginActivity is picked up on return.
     */
    private MemberFormBean memberFormBean;
    private AlertDialog dialog;
    private AlertDialog progress;
    /**
     * Invite value from the server; it stays null until the request made by code() answers, and
     * initPop refuses to open until then.
     */
    private String app_is_deliver;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recom);
        dialog = initDialog();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.erweima).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                initPop(v);
            }
        });

        // A single "please wait" dialog with a spinner, padded 40 above and below, shared by all
        // requests: shown in onStart and dismissed in onError or onComplete.
        progress = new AlertDialog.Builder(this).setTitle("请稍后").setView(new ProgressBar(this), 0, 40, 0, 40).create();

        memberFormBean  = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
        if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
            // Only this path fetches app_is_deliver; onResume reloads the member record but does
            // not repeat the request.
            code(memberFormBean.getMem_id());
        } else {
            Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
            LoginActivity.tourist = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Undoes the 0.5 dimming applied in initPop once the popup goes away.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Changes the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Encodes content as a QR code of the requested size with UTF-8 text and copies it row by row
     * into a pixel array, where row i, column j sits at i*width+j; at width 200, row 3 column 5 is
     * index 605. Returns null when encoding throws WriterException.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes the column first, hence j before i.
                    if (encode.get(j, i)) {
                        // RGB_565 has no alpha channel, so this value comes out black and set
                        // modules draw black on white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initPop(View v) {
        // Blocks the popup until code() has stored the invite value.
        if (TextUtils.isEmpty(app_is_deliver)) {
            Toast.makeText(this, "请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.pop_share, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // A 200x200 QR code of the same invite link that the share handler sends.
        Bitmap bitmap = generateBitmap(ConstantValue.SERVER_ADDRESS + "index.html?inviteId=" + app_is_deliver, 200, 200);
        img.setImageBitmap(bitmap);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setOutsideTouchable(false);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        backgroundAlpha(0.5f);
        // The popup is sized MATCH_PARENT in both directions, so it covers the screen from the
        // anchor down.
        window.showAsDropDown(v, 0, 0, 0);//显示弹窗位置
        window.setOnDismissListener(new poponDismissListener());
        // A tap anywhere on the popup content closes it, and the dismiss listener then restores
        // the window alpha.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        memberFormBean = (MemberFormBean) FileUtil.getFile(this, "memberFormBean");
    }

    public void share(View view) {
        // The "0" is used only in the own-code check inside invitationCode; the request itself
        // sends the member's id.
        invitationCode("0");
    }

    public void edit(View view) {
        editText.setText("");
        dialog.show();
    }

    /**
     * Trims both sides before comparing, so " 123 " is refused for member "123". Any other text,
     * including an empty one, is sent with the member id. Without a login it opens LoginActivity
     * instead.
     */
    private void commit(String code) {//兑换
        if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
            if (memberFormBean.getMem_id().trim().equals(code.trim())) {
                Toast.makeText(this, "不允许兑换本人的邀请码", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitFactory.getApi(PersonalCenterApi.class).
                        memberDeliver(code.trim(), memberFormBean.getMem_id()).compose(RxSchedulers.<DeliverDto>io_main()).
                        subscribe(new LifeCycleObserver<DeliverDto>(this) {
                            @Override
                            public void onStart() {
                                progress.show();
                            }

                            @Override
                            public void onNext(@NonNull DeliverDto deliverDto) {
                                // Only result flag "1" counts as success; otherwise the server's
                                // tips text is sent through onError, which shows it and hides the
                                // progress dialog.
                                if(deliverDto.getResultFlag().equals("1")){
                                    Toast.makeText(RecomActivity.this, "恭喜你兑换成功！", Toast.LENGTH_SHORT).show();
                                }else {
                                    onError(new Throwable(deliverDto.getResultTips()));
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Toast.makeText(RecomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                progress.dismiss();
                            }
                        });
            }
        } else {
            Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
            LoginActivity.tourist = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The confirm button passes the raw field text to commit, which does the trimming and checks;
     * cancel only closes the dialog.
     */
    @SuppressLint("RestrictedApi")
    private AlertDialog initDialog() {
        editText = new EditText(this);
        return new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("请输入邀请码").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                commit(editText.getText().toString());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setView(editText, 30, 20, 30, 5).create();
    }

    /**
     * Fetches the invite value for the given member id and stores it. A failure shows its message
     * and leaves the popup blocked.
     */
    private void code(String mem_id){
        RetrofitFactory.getApi(Share.class).invitationCode(mem_id).
                compose(RxSchedulers.<RegisterDto>io_main()).
                subscribe(new LifeCycleObserver<RegisterDto>(this) {
                    @Override
                    public void onStart() {
                        progress.show();
                    }

                    @Override
                    public void onNext(@NonNull RegisterDto deliverDto) {
                        app_is_deliver = deliverDto.app_is_deliver;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(RecomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        progress.dismiss();
                    }
                });
    }

    /**
     * Checks the login, then requests the invite value again instead of reading app_is_deliver. On
     * the response it checks memberFormBean a second time, because onResume may have replaced it
     * while the request ran. It then shares a link built from the fresh value with the app icon, a
     * fixed title and a blank description.
     */
    private void invitationCode(String code){
        if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
            if (memberFormBean.getMem_id().trim().equals(code.trim())) {
                Toast.makeText(this, "不允许兑换本人的邀请码", Toast.LENGTH_SHORT).show();
            } else {
                RetrofitFactory.getApi(Share.class).invitationCode(memberFormBean.getMem_id()).
                        compose(RxSchedulers.<RegisterDto>io_main()).
                        subscribe(new LifeCycleObserver<RegisterDto>(this) {
                            @Override
                            public void onStart() {
                                progress.show();
                            }

                            @Override
                            public void onNext(@NonNull RegisterDto deliverDto) {
                                Log.i("asd",""+deliverDto.getResultFlag());
                                if (memberFormBean != null && !TextUtils.isEmpty(memberFormBean.getMem_id())) {
                                    ShareUtil.withActivity(RecomActivity.this).setDescription("            ").setTitle("下载健民药箱，送5元无门槛红包！").setUrl(ConstantValue.SERVER_ADDRESS + "index.html?inviteId=" + deliverDto.app_is_deliver).setImage(R.drawable.hxhy_icon).share();
                                } else {
                                    Toast.makeText(RecomActivity.this, "请先登陆", Toast.LENGTH_SHORT).show();
                                    LoginActivity.tourist = true;
                                    Intent intent = new Intent(RecomActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }


                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Toast.makeText(RecomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                progress.dismiss();
                            }

                            @Override
                            public void onComplete() {
                                progress.dismiss();
                            }
                        });
            }
        } else {
            Toast.makeText(this, "请先登陆", Toast.LENGTH_SHORT).show();
            LoginActivity.tourist = true;
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }
}
