/*
 * Shows a dialog-style chooser that gets an avatar image from the camera or the gallery and hands
 * it back to the caller, with an optional crop step. A tap first asks for runtime permissions
 * through RxPermissions and then starts the camera or picker under its own request code.
 * onActivityResult sorts the results by that code, stores the chosen Uri in Session under
 * "image_url", and then either returns the result with setResult and finishes or, when the "crop"
 * extra is "1", starts a crop. A crop result is both returned and posted on EventBus. The camera
 * target Uri is kept in outUri and carried across recreation through the saved instance state.
 */
package com.zalrelor.user.activity.comm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrelor.user.BaseApplication;
import com.zalrelor.user.R;
import com.zalrelor.user.activity.base.BaseActivity;
import com.zalrelor.user.util.Session;
import com.zalrelor.user.util.Util;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ModifyAvatarPopActivity extends BaseActivity implements
        OnClickListener {

    private LinearLayout takePhotoBtn = null;
    private LinearLayout lookPhotoBtn = null;
    private LinearLayout cancelBtn = null;
    /**
     * The three request codes tell the camera, picker and crop results apart in onActivityResult,
     * so they must stay distinct.
     */
    private final int CAMERA_PHOTO = 2;// 拍照
    private final int SDC_PHOTO = 3;// 打开相册
    private final int CROP = 4;// 剪裁图片
    /**
     * The camera writes to this Uri rather than returning it, so it is saved and restored: Android
     * may destroy this activity while the camera app is in front.
     */
    private Uri outUri = null;
    /**
     * Only the exact value "1" turns on cropping; the empty default and any other value return the
     * image uncropped.
     */
    private String isCrop = "";
    private RelativeLayout rl;
    private Bitmap bm;

    private RxPermissions permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable("outUri");
        }
        // A touch outside the window closes the chooser, as a tap on the rl background does.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.modify_avatar_popwindow);
        Intent it = getIntent();
        if (it.hasExtra("crop")) {
            isCrop = it.getStringExtra("crop");
        }
        // The window fills the screen width and wraps its content height.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyAvatarPopActivity.this.finish();
            }
        });
        takePhotoBtn = (LinearLayout) findViewById(R.id.takePhotoBtn);
        lookPhotoBtn = (LinearLayout) findViewById(R.id.lookPhotoBtn);
        cancelBtn = (LinearLayout) findViewById(R.id.cancelBtn);
        // 绑定监听器
        takePhotoBtn.setOnClickListener(this);
        lookPhotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        permissions = new RxPermissions(this); // 权限请求工具
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outUri", outUri);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn:// 拍照
                // The camera path runs only when external storage is mounted; otherwise a toast is
                // shown and nothing starts.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // With several permissions, RxPermissions emits a single true only when all of
                    // them are granted, so one denial blocks the camera.
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) initTakePhoto();
                                    else Toast.makeText(ModifyAvatarPopActivity.this, "打开相机权限被拒绝", Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {
                    Toast.makeText(this, "没有sdcard!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.lookPhotoBtn:// 打开相册
                // The gallery path asks only for write storage permission.
                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent getImage = new Intent(
                                            Intent.ACTION_GET_CONTENT);
                                    getImage.addCategory(Intent.CATEGORY_OPENABLE);
                                    getImage.setType("image/*");
                                    startActivityForResult(getImage, SDC_PHOTO);
                                } else Toast.makeText(ModifyAvatarPopActivity.this, "打开相册权限被拒绝", Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
            case R.id.cancelBtn:
                finish();
                break;

        }

    }

    public void initTakePhoto() {
        try {

            //调用系统相机拍照
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The fixed name "touxiang" under the app's external files directory means each new
            // photo overwrites the last one; any failure here is caught below and shown as a
            // toast.
            String path = BaseApplication.mContext.getExternalFilesDir("")
                    .getAbsolutePath() + "/touxiang";
            Log.i("asd", "照片保存路径：" + path);
            File file = new File(path);
            if (Build.VERSION.SDK_INT >= 24) outUri = FileProvider.getUriForFile(this, "com.zalrelor.user.fileprovider", file);
            else outUri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            startActivityForResult(cameraIntent, CAMERA_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    Intent Data) {
        try {
            // The camera result is handled only on RESULT_OK, and with EXTRA_OUTPUT set the
            // returned Intent is often null, so the image location comes from outUri.
            if (CAMERA_PHOTO == requestCode && resultCode == RESULT_OK) {// 是从拍照返回的
                Intent data = Data;
                if (data == null) {
                    data = new Intent();// 不能返回null 这里new一个空的intent
                }
                Session.put("image_url", outUri);
                if (!"1".equals(isCrop)) {
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    startPhotoCrop(outUri);
                }
            } else if (SDC_PHOTO == requestCode) {
                if (Data != null) {
                    Uri mImageCaptureUri = Data.getData();
                    Session.put("image_url", mImageCaptureUri);
                    if (!"1".equals(isCrop)) {
                        setResult(RESULT_OK, Data);
                        finish();
                    } else {
                        startPhotoCrop(mImageCaptureUri);
                    }
                }
            } else if (CROP == requestCode) {
                if (null != Data) {
                    setResult(RESULT_OK, Data);
                    EventBus.getDefault().post(Data);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception while handling a result shows a message and leaves the chooser open.
            showMessage("无法加载图片");
        }
    }

    /**
     * 剪裁图片
     */
    private void startPhotoCrop(Uri uri) {
        // The 200 by 200 size is passed to Util.getCropImageIntent along with the source Uri.
        Intent intent = Util.getCropImageIntent(uri, 200, 200);
        Uri uritempFile = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/head_image.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP);
    }

}
