/*
 * Follows the launch path from the launcher query through SplashActivity to MainActivity, then
 * reports the first screen both as text and as an image. collectText walks the decor view tree
 * depth first, and the bitmap is drawn from the same root. Both therefore describe the screen once
 * the catalogue adapter holds items.
 */
package net.lorrimex.lorrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as Android does it: the launcher activity the manifest names is started, with the
 * stand-in server behind it. Prints what the first screen shows and writes target/start-screen.png.
 * README: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends ServerTestBase {
    @Test
    public void launcherOpensTheCatalogue() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one activity in this package must answer MAIN with the LAUNCHER category; none
        // or several would leave the start point missing or ambiguous.
        assertEquals(1, found.size());
        launch.setClassName(context(), found.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent[] next = new Intent[1];
        // The splash starts MainActivity only after its own work, so the next started intent is
        // polled. The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // MainActivity is built from the splash's own intent, so any extras the splash set reach
        // the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().visible().get();
        waitFor(() -> MainActivity.movieAdapter.getCount() > 0);

        View root = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        System.out.println("First screen shows: " + String.join(" | ", texts));
        assertFalse(texts.isEmpty());

        // Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
        // height, which a root never laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void collectText(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are skipped so the printed list holds only visible words. Hidden views,
        // with their whole subtree, are already cut off above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
