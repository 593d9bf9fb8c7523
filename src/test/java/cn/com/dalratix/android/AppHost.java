package cn.com.dalratix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalratix.android.modules.main.InputCodeActivity;
import cn.com.dalratix.android.modules.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test (Surefire's default names leave it out; start.sh runs it): Robolectric,
 * the app's host, creates the Application and MainActivity as Android would, lets the home screen
 * load from the backend at the configured address, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {
    @Test
    public void start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next != null && InputCodeActivity.class.getName().equals(next.getComponent().getClassName())) {
            show(Robolectric.buildActivity(InputCodeActivity.class, next).setup().get());
        }
    }

    /** Lets the screen load for three seconds at the phone's size, then prints the texts on it. */
    private static void show(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Thread.sleep(30);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = TextUtils.isEmpty(text.getText()) && text.getHint() != null ? "(" + text.getHint() + ")" : text.getText().toString();
            if (!shown.isEmpty()) {
                String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
                System.out.println("  " + id + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
