/*
 * Binds a list of BottomMenuModel entries to rows inflated from menu_item_bottom, each showing an
 * image resource and a title, and keeps one row highlighted. A tap reports the holder's position
 * to the supplied listener, stores it in pos and rebinds every row, so onBindViewHolder paints the
 * tapped row black_02 and all others white. setSel moves the highlight the same way from outside
 * without calling the listener. Because pos starts at -1, no row is highlighted until one is
 * tapped or set.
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
import android.widget.TextView;

import com.fenratec.snap.candy.selfie.Interface.bottomMenuItemClickListener;
import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.GroceryViewHolder>{

    private List<BottomMenuModel> BottomMenuList;
    bottomMenuItemClickListener listener;
    Context context;
    /**
     * Position of the highlighted row; -1 matches no adapter position, so nothing is highlighted
     * at first.
     */
    int pos = -1;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> BottomMenuList, bottomMenuItemClickListener listener) {
        this.BottomMenuList = BottomMenuList;
        this.context = context;
        this.listener = listener;
    }


    @Override
    public GroceryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_bottom, parent, false);
        final GroceryViewHolder mViewHolder = new GroceryViewHolder(view);
        // The listener is attached once per created holder and reads the holder's position at
        // click time, so a recycled view reports the row it shows now, not the one it was created
        // for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before pos changes and before rows are rebound.
                listener.onItemClick(v, mViewHolder.getPosition());
                pos = mViewHolder.getPosition();
                // Rebinding every row is what clears the old highlight; refreshing only the tapped
                // row would leave the previous one dark.
                notifyDataSetChanged();
            }
        });
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(GroceryViewHolder holder, int position) {

        holder.imageView.setImageResource(BottomMenuList.get(position).getImage());
        holder.txtview.setText(BottomMenuList.get(position).getTitle());
        // Both branches set a color because a recycled holder keeps the background from the last
        // row it showed.
        if (pos == position ){
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.black_02));
        } else {
            holder.iv_bg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

    }

    /**
     * Changes the highlighted row without calling the listener; -1, or any position outside the
     * list, leaves no row highlighted.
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
        TextView txtview;
        RelativeLayout iv_bg;

        public GroceryViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.iv_image);
            txtview = view.findViewById(R.id.iv_text);
            iv_bg = view.findViewById(R.id.iv_bg);

        }
    }
}
