/*
 * Drives a full cold start under Robolectric with real rendering. The stub server comes first,
 * then MainActivity; if MainActivity starts another activity, that activity is built from the
 * started intent, its first plain button is clicked, and MainActivity is rebuilt from the intent
 * that page starts next. The settled window is then laid out at 480x800, its visible texts are
 * printed and its pixels are saved as a PNG.
 */
package com.CyriNix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.CyriNix.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the stub API server, points HOST at it, launches the
 * launcher activity, goes through the one-tap login, prints the main screen's texts and writes
 * target/main-screen.png. Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Must run before any activity is built, so that requests go to the stub server's URL.
        TestApp.server();
        android.app.Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent login = shadowOf(launcher).getNextStartedActivity();
        // When the launcher started nothing, it is measured and drawn as it is.
        if (login != null) {
            android.app.Activity page = Robolectric.buildActivity(Class.forName(login.getComponent().getClassName()).asSubclass(android.app.Activity.class), login).setup().get();
            click(page.getWindow().getDecorView());
            // waitFor idles the main looper until the page starts another activity, and fails
            // after 10 s.
            TestApp.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            launcher = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        }
        // A condition that is already true idles the main looper exactly once, which lets posted
        // work settle before layout.
        TestApp.waitFor(() -> true);
        View decor = launcher.getWindow().getDecorView();
        // Exact specs force a 480x800 layout whatever the device configuration, matching the
        // bitmap size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        printTexts(decor);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        File out = new File("target/main-screen.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static boolean click(View v) {
        // CheckBox and other CompoundButton subclasses are skipped, so only a plain button is
        // clicked.
        if (v instanceof Button && !(v instanceof android.widget.CompoundButton)) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are searched depth-first in order, and the search stops at the first
                // click whose performClick returns true.
                if (click(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View v) {
        // Invisible and gone views are skipped along with their whole subtree, so only what is
        // shown gets printed.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
