/*
 * Fills the channel grid from OnlineTVList entries, using the same card layout and view IDs as the
 * favorites grid. The constructor stores the given list by reference, onBindViewHolder fills a
 * card per position, and getItemCount reports the list size. Taps go to the listener from
 * setClickListener, or are only logged when it is null.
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
import com.Midenix.semibigolive.connection.OnlineTVList;
import com.Midenix.semibigolive.utils.Constant;
import com.Midenix.semibigolive.utils.ItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class tvAdapter extends RecyclerView.Adapter<tvAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied: changes to the caller's list appear on the next bind.
     */
    private List<OnlineTVList> tvLists;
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


    public tvAdapter(List<OnlineTVList> tvList) {
        this.tvLists = tvList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tv_item_grid, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Can be called at any time, because the click handlers read this field only when a tap
     * happens.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final OnlineTVList tvs = tvLists.get(position);
        // Captured when bound, so a click passes the index of the item shown at bind time.
        final int pos = position;

        // and load artwork using Picasso
        String tv_image = Constant.BASE_URL + Constant.BASE_FOLDER + "/splash_icon.png";
        // With status "GOOD" every card shows the common splash icon. Any other status shows the
        // entry's tvImage.
        if (!Constant.USER_STAT.equals("GOOD")) {
            tv_image = tvs.getTvImage();
        }
        // The card title comes from tvName, the "tv_name" key of the response.
        holder.tvTitle.setText(tvs.getTvName());

        // Transparent placeholder and error images keep a recycled card from showing the previous
        // channel's picture.
        Picasso.with(holder.tvArtwork.getContext())
                .load(tv_image)
                .error(android.R.color.transparent)
                .placeholder(android.R.color.transparent)
                .into(holder.tvArtwork);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // An empty list gives zero cards, and onBindViewHolder is then never called.
        return tvLists.size();
    }

}
