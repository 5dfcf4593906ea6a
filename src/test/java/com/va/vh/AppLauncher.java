/*
 * Runs the app from the command line and records each screen instead of asserting anything. main
 * passes the click ids through a system property and runs start with JUnitCore. start builds the
 * launcher activity, then each step advances the main looper, lets AppHost deliver starts,
 * switches to any activity just started, shows it and clicks the next id.
 */
package com.va.vh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: surefire does not pick it up). Starts the manifest's launcher activity
 * under Robolectric as Android's launcher does, lets the splash pass, then clicks each view id given
 * as an argument; after each step it prints the activity on screen and its texts, and saves
 * target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        // A system property is JVM-wide, so it reaches the sandboxed copy of this class, which a
        // static field set here would not.
        System.setProperty("clicks", String.join(" ", args)); // the test runs in Robolectric's own class loader
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHost.setUp(1);
        // Blank or unset gives no clicks; otherwise the trimmed value splits on runs of
        // whitespace, so " bt_main  menu_setting " gives two ids.
        String[] clicks = System.getProperty("clicks", "").trim().isEmpty() ? new String[0] : System.getProperty("clicks").trim().split("\\s+");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query matches the manifest's MAIN/LAUNCHER activity in this package; with none
        // declared, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        show(activity, 0);
        // Runs one step more than there are clicks: with two ids, steps 1 to 3 each show a screen
        // and only steps 1 and 2 click.
        for (int step = 1; step <= clicks.length + 1; step++) {
            // Two simulated seconds run delayed main-thread work, such as the splash hand-over,
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            AppHost.deliverStarts();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            show(activity, step);
            if (step <= clicks.length) {
                // The name must be an id in the app's resources; for an unknown one getIdentifier
                // gives 0.
                int id = activity.getResources().getIdentifier(clicks[step - 1], "id", activity.getPackageName());
                System.out.println("click " + clicks[step - 1]);
                activity.findViewById(id).performClick();
            }
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        System.out.println("== screen " + step + ": " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // A window not yet laid out has size 0, which createBitmap rejects, so each side is at
        // least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + step + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks depth-first in tree order; a view that is not VISIBLE cuts off its whole subtree, and
     * empty texts are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
