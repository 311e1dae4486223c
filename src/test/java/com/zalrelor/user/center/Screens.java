package com.zalrelor.user.center;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrelor.user.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Small helpers for the member-centre tests: launching screens, finding views by their text, toasts. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Launches the screen the last started intent names, with that intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> type) {
        Intent next = nextStarted();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return launch(type, next);
    }

    /** Waits until the app starts the screen (answers come on the main looper), then launches it. */
    static <T extends Activity> T waitStarted(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        TestServer.waitFor(type.getSimpleName() + " to be started", () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName());
        });
        return follow(type);
    }

    static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(Activity a) {
        return TestServer.visibleText(a.getWindow().getDecorView());
    }

    static void waitText(Activity a, String text) {
        TestServer.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> text(a).contains(text));
    }

    /** The first visible view showing exactly this text (trimmed). */
    static View byText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\" on " + a.getClass().getSimpleName() + ": " + text(a));
        }
        return v;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static long lastClick;

    /**
     * Clicks the view as a person would: the app's own view.button.Button drops a click that comes
     * within 800 ms (wall clock) of the one it took before, so a click on one waits out that moment.
     */
    static void click(View view) {
        if (view instanceof com.zalrelor.user.view.button.Button) {
            TestServer.waitFor("a moment after the last click", () -> System.currentTimeMillis() - lastClick > 850);
        }
        lastClick = System.currentTimeMillis();
        view.performClick();
    }

    /** Text of the latest toast, plain or with its own view (BaseActivity.showMessage with an icon). */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null && !plain.isEmpty()) {
            return plain;
        }
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? "" : TestServer.visibleText(v);
    }

    static void waitToast(String text) {
        TestServer.waitFor("toast \"" + text + "\" (latest: " + toast() + ")", () -> toast().contains(text));
    }
}
