package com.zalrelor.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.activity.IntroductionActivity;
import com.zalrelor.user.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * The program's start (README): starts the backend replacement on a free loopback port, points the
 * app's settings at it, launches the launcher activity, lets the screen settle, prints the visible
 * text and writes a picture of the screen to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartProgram -DredirectOutput=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendServer server = TestServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && IntroductionActivity.class.getName().equals(next.getComponent().getClassName())) {
                // a first run shows the welcome pages; their entry button opens the home page
                IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
                show("welcome", intro, null);
                intro.findViewById(R.id.btn_entry).performClick();
                shown = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            }
            long settle = System.currentTimeMillis() + 5000;
            TestServer.waitFor("the screen to settle", () -> System.currentTimeMillis() > settle);
            show("home", shown, new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    /** The text of the views that show on the screen (on-screen and not hidden). */
    private static void onScreenText(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                onScreenText(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private static void show(String name, Activity activity, File picture) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getName() + ") ==");
        StringBuilder text = new StringBuilder();
        onScreenText(decor, text);
        System.out.println(text);
        if (picture != null) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            picture.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + picture.getAbsolutePath());
        }
    }
}
