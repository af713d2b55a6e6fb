/*
 * Checks the favorites table through DatabaseHandler's public calls under Robolectric: that data
 * outlives a handler instance, that titles match exactly, and that removal works by title.
 */
package com.Midenix.semibigolive.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHandler db = new DatabaseHandler(context);

    @Test
    public void savedFavoriteComesBackWithAllFieldsAndSurvivesANewHandler() {
        db.AddtoFavorite(new Pojo("7", "News", "http://h/n.png", "daily", "http://h/n.m3u8"));

        // A second handler reads the row, so the data lives in the database and not in the
        // handler; the first row gets id 1, while the channel id "7" is kept apart as tvId.
        Pojo row = new DatabaseHandler(context).getAllData().get(0);
        assertEquals(1, row.getId());
        assertEquals("7", row.getTvId());
        assertEquals("News", row.getTvTitle());
        assertEquals("http://h/n.png", row.getTvImage());
        assertEquals("daily", row.getTvInfo());
        assertEquals("http://h/n.m3u8", row.getTvLink());
    }

    @Test
    public void getFavRowMatchesExactTitleOnly() {
        // An apostrophe in the title, and a shorter title that is its prefix, must not disturb the
        // exact match.
        db.AddtoFavorite(new Pojo("1", "Rock'n TV", "i", "f", "l"));
        db.AddtoFavorite(new Pojo("2", "Rock", "i", "f", "l"));

        List<Pojo> rows = db.getFavRow("Rock'n TV");
        assertEquals(1, rows.size());
        assertEquals("1", rows.get(0).getTvId());
        assertTrue(db.getFavRow("Sport").isEmpty());
    }

    @Test
    public void removeFavDeletesEveryRowOfThatTitleAndNoOther() {
        db.AddtoFavorite(new Pojo("1", "News", "i", "f", "l"));
        // The same favorite added twice becomes two rows, and RemoveFav clears both.
        db.AddtoFavorite(new Pojo("1", "News", "i", "f", "l"));
        db.AddtoFavorite(new Pojo("2", "Sport", "i", "f", "l"));

        db.RemoveFav("News");

        List<Pojo> rows = db.getAllData();
        assertEquals(1, rows.size());
        assertEquals("Sport", rows.get(0).getTvTitle());
    }
}
