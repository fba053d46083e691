/*
 * Shows sticker thumbnails loaded from the assets sticker folder, one file name per list entry,
 * and keeps one row highlighted in the same way as the bottom menu. A tap reports the position to
 * the listener, stores it in pos and rebinds every row, so the tapped one gets the
 * Stickers_Background color and the rest white. Images load asynchronously through the
 * process-wide ImageLoader singleton, which the constructor sets up with the default
 * configuration, using the display options kept in Constants.
 */
package com.fenratec.snap.candy.selfie.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenratec.snap.candy.selfie.Interface.stickersMenuItemClickListener;
import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class StickersMenuAdapter extends RecyclerView.Adapter<StickersMenuAdapter.GroceryViewHolder>{

    private ImageLoader imageLoader ;
    private List<String> BottomMenuList;
    stickersMenuItemClickListener listener;
    Context context;
    int pos = -1;
    /**
     * Display options are shared from Constants, so every sticker list in the app loads with the
     * same settings.
     */
    DisplayImageOptions options = Constants.optionsadapter;

    public StickersMenuAdapter(Context context, List<String> BottomMenuList, stickersMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
        // ImageLoader is a singleton; it must be initialised before displayImage is called in
        // onBindViewHolder, which is why the constructor does it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }


    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_stickers, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, int position) {

        imageLoader.displayImage("assets://sticker/" + BottomMenuList.get(position), holder.imageView, options);
        // Both branches set a color because recycled holders keep the background of their previous
        // row.
        if (pos == position ){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.Stickers_Background));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Moves the highlight without calling the listener; -1 clears it.
     */
    public void setSel(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BottomMenuList.size();
    }

    public class GroceryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.iv_image);
            iv_bg = view.findViewById(R.id.iv_bg);

        }
    }
}
