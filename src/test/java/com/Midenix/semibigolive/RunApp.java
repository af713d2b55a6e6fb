/*
 * Launches MainActivity under Robolectric with native graphics and waits until every channel cell
 * shows a loaded bitmap. It then prints the names in both grids and renders the window into a PNG.
 * Sleeping and idling alternate because network results and image loads arrive on other threads
 * and reach the views only when the main looper runs.
 */
package com.Midenix.semibigolive;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app with Robolectric as its host, against the server that Constant names (the stand-in
 * in stubs/): prints each grid's cells and saves the window to target/app.png. Not a test: run it
 * with mvn -q test -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.tv_grid);
        // Up to 300 rounds of a 100 ms sleep plus 100 ms of looper time; if loading never
        // finishes, it goes on and prints and saves whatever is shown.
        for (int i = 0; i < 300 && !loaded(channels); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets Picasso's fade-in end
        for (String name : MainActivityTest.names(activity, R.id.tv_grid)) {
            System.out.println("channels: " + name);
        }
        for (String name : MainActivityTest.names(activity, R.id.fav_grid)) {
            System.out.println("favorites: " + name);
        }

        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view, so drawing into this bitmap captures both grids as
        // rendered.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/app.png");
    }

    /**
     * True only when the grid has at least one cell and every cell's artwork is a BitmapDrawable;
     * an empty grid or any other drawable counts as not loaded.
     */
    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!(((ImageView) grid.getChildAt(i).findViewById(R.id.tv_artwork)).getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
