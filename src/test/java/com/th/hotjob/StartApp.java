/*
 * Starts the app the way a device launcher would and follows the splash into whichever screen it
 * opens. It then reports that screen's class, its visible fragments and every visible non-empty
 * text, and renders the screen to a PNG. The backend server runs only for the length of the run
 * and is stopped even when a step throws.
 */
package com.th.hotjob;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric as a device's launcher would, with the backend
 * stand-in, and prints and draws the screen it lands on. Surefire leaves it out of `mvn test`; run it with
 * `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block, so a failed run does not leave it running.
        BackendServer server = BackendServer.start().useAsBackend();
        try {
            // A MAIN/LAUNCHER intent aimed at Launcher matches what a home screen sends.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), Launcher.class.getName());
            Activity splash = Robolectric.buildActivity(Launcher.class, launch).setup().get();
            // Waiting 2500 ms gets past the splash's delay, so its next activity has been started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The started class is resolved by name, so whichever screen the splash chose is built
            // with the intent the splash gave it.
            Activity landed = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // An extra 500 ms lets the landed screen's posted work and first results run before it
            // is inspected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            System.out.println("Activity: " + landed.getClass().getName());
            if (landed instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) landed).getSupportFragmentManager().getFragments()) {
                    // Fragments that are added but not visible are left out of the report.
                    if (f.isVisible()) System.out.println("Fragment: " + f.getClass().getName());
                }
            }
            View root = landed.getWindow().getDecorView();
            printTexts(root);
            // The decor view is measured exactly at 1080 by 1920 and laid out at that size, so
            // drawing has a definite frame that matches the bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The path is relative, so the file lands in target/ under the working directory of
            // the test run.
            File out = new File("target/start-screen.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Picture: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the view tree depth-first and prints each TextView whose text is not empty. A view
     * that is INVISIBLE or GONE is skipped together with all of its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
