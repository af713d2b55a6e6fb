/*
 * Shows the online channels and the saved favorites in two grids and keeps the favorites in a
 * database. On create it builds both grids and fills the favorites from the database. It then
 * fetches the status file, and after that the channel list, whether the status fetch worked or
 * not. A channel tap adds or removes a favorite by channel name and reloads the favorites grid. A
 * favorite tap opens its saved link, and onDestroy closes the database manager opened here.
 */
package com.Midenix.semibigolive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.Midenix.semibigolive.adapter.FavAdapter;
import com.Midenix.semibigolive.adapter.tvAdapter;
import com.Midenix.semibigolive.connection.CallInfo;
import com.Midenix.semibigolive.connection.OnlineTVList;
import com.Midenix.semibigolive.connection.tvOnlineAPI;
import com.Midenix.semibigolive.database.DatabaseHandler;
import com.Midenix.semibigolive.database.Pojo;
import com.Midenix.semibigolive.utils.Constant;
import com.Midenix.semibigolive.utils.ItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's start: the online channels over the saved favorites. It fetches the server status,
 * then the channel list; a tap on a channel saves or unsaves it, a tap on a favorite plays it.
 */
public class MainActivity extends Activity {

    /**
     * Final and only ever cleared and refilled, each time followed by notifyDataSetChanged, so the
     * list object handed to the adapter at creation is the one that changes.
     */
    private final List<OnlineTVList> tvList = new ArrayList<OnlineTVList>();
    private final List<Pojo> favList = new ArrayList<Pojo>();
    private tvAdapter channelAdapter;
    private FavAdapter favAdapter;
    private DatabaseHandler db;
    private tvOnlineAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialized before the handler is built and closed in onDestroy; the tests check that it
        // is open while the activity runs and closed after destroy.
        DatabaseHandler.DatabaseManager.INSTANCE.init(this);
        db = new DatabaseHandler(this);

        channelAdapter = new tvAdapter(tvList);
        channelAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Favorite state is keyed by channel name, not id, and getFavRow matches the title
                // exactly, so two channels with the same name share one favorite.
                OnlineTVList tv = tvList.get(position);
                if (db.getFavRow(tv.getTvName()).isEmpty()) {
                    db.AddtoFavorite(new Pojo(tv.getId(), tv.getTvName(), tv.getTvImage(), tv.getTvInfo(), tv.getTvLink().get(0)));
                } else {
                    db.RemoveFav(tv.getTvName());
                }
                // Rebuilds the whole favorites list from the database after either change, instead
                // of editing favList by hand.
                showFavorites();
            }
        });
        favAdapter = new FavAdapter(favList);
        favAdapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Position indexes favList, which showFavorites rebuilds from the database after
                // every change, so it matches the cells on screen.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(favList.get(position).getTvLink())));
            }
        });
        showGrid(R.id.tv_grid, channelAdapter);
        showGrid(R.id.fav_grid, favAdapter);
        // Favorites come from the database before any network call, so saved channels appear even
        // when the server cannot be reached.
        showFavorites();

        // Retrofit runs callbacks on OkHttp's threads where it finds no Dalvik; views are touched on
        // the UI thread only.
        api = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        runOnUiThread(command);
                    }
                })
                .build()
                .create(tvOnlineAPI.class);
        // The status file comes first, and loadChannels starts from both of its outcomes, so the
        // channel list loads even when the status is missing or malformed.
        api.getInfo(Constant.BASE_URL + Constant.BASE_FOLDER + "/info.json").enqueue(new Callback<CallInfo>() {
            @Override
            public void onResponse(Call<CallInfo> call, Response<CallInfo> response) {
                CallInfo info = response.body();
                // Retrofit gives no body for a non-2xx reply; sending it to onFailure gives it the
                // same toast-and-continue path, with text such as HTTP 500.
                if (info == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A missing user_status leaves USER_STAT as it was instead of clearing it.
                if (info.user_status != null) {
                    Constant.USER_STAT = info.user_status;
                }
                loadChannels();
            }

            @Override
            public void onFailure(Call<CallInfo> call, Throwable t) {
                showError(t.toString());
                // Without this call the channel grid would stay empty whenever the status fetch
                // fails.
                loadChannels();
            }
        });
    }

    // Called after the status call, so the first bind of the channel grid already uses USER_STAT.
    private void loadChannels() {
        api.getTVs(Constant.BASE_URL + Constant.BASE_FOLDER + "/tv_list.json").enqueue(new Callback<List<OnlineTVList>>() {
            @Override
            public void onResponse(Call<List<OnlineTVList>> call, Response<List<OnlineTVList>> response) {
                List<OnlineTVList> tvs = response.body();
                // A non-2xx reply arrives here with a null body, and the grid keeps what it
                // already shows.
                if (tvs == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Replaces the list instead of appending to it, so a repeated fetch does not
                // duplicate cells.
                tvList.clear();
                tvList.addAll(tvs);
                channelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<OnlineTVList>> call, Throwable t) {
                showError(t.toString());
            }
        });
    }

    /**
     * Both grids use the same three-column layout; id must name a RecyclerView in activity_main.
     */
    private void showGrid(int id, RecyclerView.Adapter adapter) {
        RecyclerView grid = findViewById(id);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(adapter);
    }

    private void showFavorites() {
        favList.clear();
        favList.addAll(db.getAllData());
        favAdapter.notifyDataSetChanged();
    }

    private void showError(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy; favorites written earlier stay stored, and the next
        // launch reads them again.
        DatabaseHandler.DatabaseManager.INSTANCE.closeDatabase();
        super.onDestroy();
    }
}
