package com.zalrelor.user.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Util {

    /**
     * Whether volley errors are shown in a dialog; on in test mode (ConstantValue.TESTMODE).
     */
    public static boolean isShowVollyErrorToast(Context context) {
        return ConstantValue.TESTMODE;
    }

    /**
     * 裁剪图片: the system crop screen for uri, square, at outputX by outputY pixels. The cropped
     * bitmap comes back in the result's "data" extra.
     */
    public static Intent getCropImageIntent(Uri uri, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        return intent;
    }
}
