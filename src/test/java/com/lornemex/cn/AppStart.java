/*
 * Runs the app under Robolectric against the test server. It starts at the launcher activity from
 * the manifest and keeps building whichever activity the shown one starts. It then prints that
 * last screen's visible texts and writes the screen to a PNG file.
 */
package com.lornemex.cn;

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

import com.lornemex.cn.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app in Robolectric, its host. Starts the stand-in server,
 * launches the manifest's launcher activity, follows the screens it opens, prints the screen shown
 * with its visible texts and saves a PNG of it as target/start.png.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = TestServer.start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match in the app's own package; the test fails here if none is
        // declared.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Intent next = main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity shown = null;
        while (next != null) {
            // Each step builds the started class with its own intent, so extras passed by the
            // previous screen reach the next one.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(cls, next).setup().get();
            // Runs posted main-thread work, so any activity start triggered from it is recorded
            // before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // Null once the shown screen has started no further activity, which ends the loop.
            next = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("Screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Saved " + png.getAbsolutePath());
        server.stop();
    }

    private static void printTexts(View view) {
        // Hidden views and everything below them are skipped, because isShown also checks the
        // view's ancestors.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
