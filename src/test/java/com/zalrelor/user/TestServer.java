package com.zalrelor.user;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obleLor.wangyao_data_interface.login.LoginDto;
import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.zalrelor.user.api.IndexApi;
import com.zalrelor.user.http.HttpConstant;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.rxutil.RetrofitFactory;
import com.zalrelor.user.util.FileUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/** Test helpers: the backend replacement on loopback, the app's settings pointed at it, and waiting on the main looper. */
public final class TestServer {
    /** The member seeded in stubs/server/stubserver/seed.json. */
    public static final String ACCOUNT = "13800138000";
    public static final String PASSWORD = "123456";

    private TestServer() {
    }

    /** Starts the backend replacement and points the app's server settings at it. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        ConstantValue.SERVER_ADDRESS = server.baseUrl();
        ConstantValue.SERVER_ADDRESS_URL = server.webBaseUrl();
        HttpConstant.SERVER_IMAGE_ADDRESS_DY = server.imageBaseUrl();
        return server;
    }

    /** Runs the main looper until the condition holds (answers from the server are delivered there); fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Marks the first-run welcome pages as seen, as IntroductionActivity does. */
    public static void welcomeSeen(Context context) {
        context.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putString("isFirst", "true").commit();
    }

    /** Logs the seeded member in through the app's login API and stores it as the login screen does. */
    public static MemberFormBean login(Context context) {
        LoginDto dto = RetrofitFactory.getApi(IndexApi.class).submitToPassword(ACCOUNT, PASSWORD, "").blockingFirst();
        MemberFormBean member = dto.getMemberFormBean();
        member.setArea_code(dto.getArea_code());
        member.setDist_status(dto.getDist_status());
        FileUtil.saveFile(context, "memberFormBean", member);
        return member;
    }

    /** The member the login screens store, or null. */
    public static MemberFormBean member(Context context) {
        return (MemberFormBean) FileUtil.getFile(context, "memberFormBean");
    }

    /** The visible text of a view tree, " | " between texts. */
    public static String visibleText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The camera's frame as an image file: a QR code of the text, for the scanner's intent data (needs native graphics). */
    public static Uri codeFrame(Context context, String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        BufferedImage frame = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File png = new File(context.getCacheDir(), "code.png");
        javax.imageio.ImageIO.write(frame, "png", png);
        return Uri.fromFile(png);
    }
}
