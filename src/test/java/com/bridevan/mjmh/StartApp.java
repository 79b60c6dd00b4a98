/*
 * Runs the app under Robolectric against a separately launched ApiServer process and reports where
 * the app ends up. start launches the server, waits for its first output line, makes Rx scheduling
 * synchronous and calls run. run resolves the launcher activity and follows up to five activity
 * hops. It then dumps the visible texts and a bitmap of the final window. The server process is
 * destroyed in finally, whatever run throws.
 */
package com.bridevan.mjmh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The start command (see README): Robolectric plays the host. It starts the API stand-in server as
 * a process on 127.0.0.1:8080, where the app's api_base_url setting points, starts the manifest's
 * LAUNCHER activity, follows the screens it opens, prints the texts of the screen it reaches and
 * writes that screen to target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The child JVM reuses this JVM's classpath so it can load apiserver.ApiServer; merging
        // stderr into stdout lets the single readLine below see whichever the server prints first.
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "apiserver.ApiServer", "8080").redirectErrorStream(true).start();
        try {
            // readLine blocks until the process prints its first line, holding back the app until
            // then; later output is never read.
            System.out.println(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
            // Trampoline runs io and main-thread Rx work on the calling thread, so network
            // callbacks complete inside activity setup and the looper idling.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
            run();
        } finally {
            server.destroy();
        }
    }

    private void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.bridevan.mjmh");
        // This bare Activity only supplies a PackageManager to query; the first LAUNCHER match
        // found in the manifest is taken.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String name = activity.getPackageManager().queryIntentActivities(launcher, 0)
                .get(0).activityInfo.name;
        Class<? extends Activity> screen = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent().setClassName("com.bridevan.mjmh", name);
        // Each hop builds the screen through its full lifecycle and idles the main looper for up
        // to 3 seconds, so posted and delayed work can run.
        for (int hops = 0; hops < 5; hops++) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, intent).setup();
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            activity = controller.get();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            // Only a screen that started another and is finishing counts as a hop. A screen that
            // stays open ends the walk, as does reaching 5 hops.
            if (next == null || !activity.isFinishing()) {
                break;
            }
            System.out.println("screen " + screen.getSimpleName() + " -> " + next.getComponent().getShortClassName());
            intent = next;
            screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen reached: " + activity.getClass().getName());
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; FileOutputStream below throws if the
        // target directory does not exist.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped with their whole subtree; empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
