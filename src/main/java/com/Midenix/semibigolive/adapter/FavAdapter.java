/*
 * Shows saved favorites as grid cards, each with a title and an image that Picasso loads. The list
 * given to the constructor is stored by reference, and onBindViewHolder and getItemCount read that
 * list on every call. A tap goes to the listener set with setClickListener, or is only logged when
 * no listener has been set.
 */
package com.Midenix.semibigolive.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Midenix.semibigolive.R;
import com.Midenix.semibigolive.database.Pojo;
import com.Midenix.semibigolive.utils.Constant;
import com.Midenix.semibigolive.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.MyViewHolder> {
    /**
     * Only the reference is kept, so any change the caller makes to this list shows up on the next
     * bind or count.
     */
    private List<Pojo> tvLists;
    private ItemClickListener clickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView tvArtwork;

        MyViewHolder(View view) {
            super(view);
            tvArtwork = view.findViewById(R.id.tv_artwork);
            tvTitle = view.findViewById(R.id.tv_name);
        }
    }


    public FavAdapter(List<Pojo> tvList) {
        this.tvLists = tvList;
    }

    @Override
    public FavAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tv_item_grid, parent, false);

        return new FavAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final FavAdapter.MyViewHolder holder, int position) {
        final Pojo tvs = tvLists.get(position);
        // The position is captured at bind time, so a tap reports the index the row had when it
        // was last bound.
        final int pos = position;

        // and load artwork using Picasso
        String tv_image = Constant.BASE_URL + Constant.BASE_FOLDER + "/splash_icon.png";
        // The shared splash icon URL is used when USER_STAT equals "GOOD" and the row's own image
        // otherwise. A null USER_STAT would throw here.
        if (!Constant.USER_STAT.equals("GOOD")) {
            tv_image = tvs.getTvImage();
        }
        holder.tvTitle.setText(tvs.getTvTitle());

        // A transparent placeholder clears the image a recycled holder still shows while the new
        // one loads. A transparent error image leaves the cell blank on failure.
        Picasso.with(holder.tvArtwork.getContext())
                .load(tv_image)
                .error(android.R.color.transparent)
                .placeholder(android.R.color.transparent)
                .into(holder.tvArtwork);

        // Each bind installs a fresh listener, which replaces the one left from this holder's
        // earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // clicks.
                if (clickListener != null) {
                    clickListener.onClick(v, pos);
                } else {
                    Log.d("Click", "NUll");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return tvLists.size();
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

}
