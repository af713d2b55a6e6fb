/*
 * Runs MainActivity under Robolectric against a MockWebServer that serves the status and channel
 * files by path and answers 404 to everything else, so image loads appear as recorded requests.
 * Each test launches the activity and pumps the main looper until the network callbacks have
 * landed. It then checks the visible grid cells, the static USER_STAT, the requests made, toasts
 * or started intents. The info and list responses are fields read at dispatch time, so a test can
 * replace them before launch to choose the status or list outcome.
 */
package com.Midenix.semibigolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.Midenix.semibigolive.database.DatabaseHandler;
import com.Midenix.semibigolive.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();
    private MockResponse info = new MockResponse().setBody("{\"user_status\":\"BAD\"}");
    private MockResponse list;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points the app at this test's server and clears USER_STAT, since both are statics that
        // would otherwise carry over from an earlier test.
        Constant.BASE_URL = server.url("/").toString();
        Constant.USER_STAT = "";
        list = new MockResponse().setBody("["
                + channel("1", "News", "news") + "," + channel("2", "Sport", "sport") + "]");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/tv/info.json")) return info;
                if (request.getPath().equals("/tv/tv_list.json")) return list;
                return new MockResponse().setResponseCode(404);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String channel(String id, String name, String image) {
        return "{\"id\":\"" + id + "\",\"tv_name\":\"" + name + "\",\"tv_link\":[\"http://s/" + image
                + "/1.m3u8\",\"http://s/" + image + "/2.m3u8\"],\"tv_image\":\"" + server.url("/tv/" + image + ".png")
                + "\",\"tv_info\":\"" + name + " info\"}";
    }

    /**
     * Callbacks reach the views only when the main looper is idled, so each round sleeps 10 ms for
     * the network threads and then idles 50 ms. After at most 500 rounds the test fails by
     * asserting the condition.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private ActivityController<MainActivity> launch() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for both channel cells, so it suits only tests whose list fetch succeeds.
        waitFor(() -> names(controller.get(), R.id.tv_grid).size() == 2);
        return controller;
    }

    /**
     * Reads the name text of the child views currently laid out, not the adapter's data; RunApp
     * uses it too.
     */
    static List<String> names(MainActivity activity, int grid) {
        RecyclerView view = activity.findViewById(grid);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.add(((TextView) view.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Takes exactly count requests, waiting up to 10 s for each, then drops the two JSON paths;
     * with count 4 that is info, list and two images, which leaves the two image paths.
     */
    private Set<String> imagesRequested(int count) throws InterruptedException {
        Set<String> paths = new HashSet<String>();
        for (int i = 0; i < count; i++) {
            paths.add(server.takeRequest(10, TimeUnit.SECONDS).getPath());
        }
        paths.removeAll(Arrays.asList("/tv/info.json", "/tv/tv_list.json"));
        return paths;
    }

    private void tap(MainActivity activity, int grid, int position) {
        RecyclerView view = activity.findViewById(grid);
        view.getChildAt(position).performClick();
        // Idling lets the work posted by the click reach the views before the test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void channelsAreShownByNameWithTheirOwnImagesWhenStatusIsNotGood() throws Exception {
        assertEquals(Arrays.asList("News", "Sport"), names(launch().get(), R.id.tv_grid));
        assertEquals("BAD", Constant.USER_STAT);
        // Four requests: the two JSON files and one image per channel.
        assertEquals(new HashSet<String>(Arrays.asList("/tv/news.png", "/tv/sport.png")), imagesRequested(4));
    }

    @Test
    public void goodStatusShowsTheSplashIconInEveryCell() throws Exception {
        info = new MockResponse().setBody("{\"user_status\":\"GOOD\"}");
        launch();
        // Three requests: both JSON files and one image, which must be the splash icon rather than
        // a channel image.
        assertEquals(new HashSet<String>(Arrays.asList("/tv/splash_icon.png")), imagesRequested(3));
    }

    @Test
    public void failedStatusStillLoadsTheChannels() throws Exception {
        // Text that is not JSON makes Gson fail, so the status goes through onFailure: a toast,
        // USER_STAT left as setUp set it, and the channels still load, which launch waits for.
        info = new MockResponse().setBody("not json");
        launch();
        assertEquals("", Constant.USER_STAT);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("MalformedJsonException"));
    }

    @Test
    public void tapSavesAChannelAndASecondTapUnsavesIt() throws Exception {
        MainActivity activity = launch().get();
        tap(activity, R.id.tv_grid, 1);
        assertEquals(Arrays.asList("Sport"), names(activity, R.id.fav_grid));
        tap(activity, R.id.tv_grid, 1);
        assertEquals(new ArrayList<String>(), names(activity, R.id.fav_grid));
    }

    @Test
    public void favoritesAreKeptAcrossRestarts() throws Exception {
        ActivityController<MainActivity> first = launch();
        assertFalse(DatabaseHandler.DatabaseManager.INSTANCE.isDatabaseClosed());
        tap(first.get(), R.id.tv_grid, 0);
        // Destroy closes the shared database, but the rows stay stored, so the relaunch shows News
        // among the favorites.
        first.pause().stop().destroy();
        assertTrue(DatabaseHandler.DatabaseManager.INSTANCE.isDatabaseClosed());

        assertEquals(Arrays.asList("News"), names(launch().get(), R.id.fav_grid));
    }

    @Test
    public void tapOnAFavoriteViewsItsFirstLink() throws Exception {
        MainActivity activity = launch().get();
        tap(activity, R.id.tv_grid, 0);
        tap(activity, R.id.fav_grid, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The saved link is the channel's first one.
        assertEquals("http://s/news/1.m3u8", intent.getDataString());
    }

    @Test
    public void failedListFetchShowsAToastAndAnEmptyGrid() throws Exception {
        list = new MockResponse().setResponseCode(500);
        // Built directly because launch would wait for cells that never come; the 500 reply has a
        // null body and is reported as an HttpException toast.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 500"));
        assertEquals(0, names(controller.get(), R.id.tv_grid).size());
    }
}
