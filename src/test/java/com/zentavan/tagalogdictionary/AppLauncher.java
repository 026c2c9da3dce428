/*
 * Walks the app's start-up chain in Robolectric. It looks up the launcher activity, builds and
 * sets it up, and then builds each activity it starts in turn, until the current one is
 * TagMainActivity or 20 seconds pass. It then draws the decor view into a bitmap and writes the
 * class name and the visible texts beside it.
 */
package com.zentavan.tagalogdictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would: the application from the manifest, the lifecycle provider, the
 * launcher activity, then each activity it starts, until TagMainActivity shows. Writes
 * target/launch.png and the visible texts to target/launch.txt.
 * Run with tools/run.sh start (plain test runs leave it out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The provider is registered before the first activity is built, in the order a real
        // process starts providers before activities.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app. The first matching activity is taken as the
        // launcher.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        System.out.println("launcher activity: " + launcher);
        Activity activity = start(launcher, intent);
        long deadline = System.currentTimeMillis() + 20000;
        while (!activity.getClass().getSimpleName().equals("TagMainActivity")) {
            // Runs the main-thread tasks that are due. If no new activity was started, the loop
            // sleeps 50 ms so work on other threads can finish, and fails after the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            // Reading the intent removes it from the queue, so each started activity is built only
            // once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                System.out.println("started: " + next.getComponent().getClassName());
                activity = start(next.getComponent().getClassName(), next);
            } else if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not reach TagMainActivity");
            } else {
                Thread.sleep(50);
            }
        }
        // One more idle lets TagMainActivity's posted work and layout finish before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        // The size comes from the decor view, which the @Config qualifiers set to a 411×731 dp
        // screen at xxhdpi.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist.
        try (FileOutputStream png = new FileOutputStream("target/launch.png");
             PrintWriter texts = new PrintWriter("target/launch.txt", "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            texts.println(activity.getClass().getName());
            writeTexts(root, texts);
        }
        System.out.println("showing " + activity.getClass().getName() + ": target/launch.png, target/launch.txt");
    }

    private static Activity start(String className, Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns at any view that isn't VISIBLE, so nothing beneath a hidden parent is printed.
     * Otherwise it prints non-empty texts depth-first in child order, including button labels,
     * since buttons are TextViews.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
