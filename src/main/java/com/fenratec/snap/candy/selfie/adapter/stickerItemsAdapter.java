package com.fenratec.snap.candy.selfie.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.constants.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class stickerItemsAdapter extends BaseAdapter {

    Context context;
    String path;
    DisplayImageOptions options = Constants.optionsadapter;
    int pos;
    private List<String> items;

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    public stickerItemsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        View vi = view;
        ViewHolder holder;
        // Only a null convertView gets a new row and holder; otherwise the holder saved in the
        // recycled view's tag is reused below.
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so layout params from the parent are not applied to the
            // row root.
            vi = inflater.inflate(R.layout.sticker_item, null);
            holder.image = vi.findViewById(R.id.ivSticker);
            vi.setTag(holder);
        }

        // Logs the full asset URI at error level for each row drawn.
        Log.e("Shape Path", "assets://" + path + "/" + items.get(position));
        holder = (ViewHolder) vi.getTag();

        // The callbacks are empty, so the load only fills holder.image with the shared options and
        // the adapter reacts to no outcome.
        imageLoader.displayImage("assets://" + path + "/" + items.get(position), holder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // The file name becomes the ImageView's tag so a click on the row can recover which
        // sticker it shows.
        holder.image.setTag(items.get(position));
        return vi;
    }

    static class ViewHolder {
        public ImageView image;
    }

    /**
     * Empties the list in place only when it has entries; a null list stays null, and the views
     * are not refreshed.
     */
    public void clear() {
        if (items != null && items.size() > 0)
            items.clear();
    }

    /**
     * Returns the adapter's own list, not a copy, and it is null until addList has run.
     */
    public List<String> getList() {
        return items;
    }

    /**
     * Replaces the contents: a non-empty list is cleared and reused, an empty or null one is
     * replaced by a new ArrayList, then every entry of list is copied and views refresh. For
     * example items [a, b] and list [c] gives [c]. list must not be null, since addAll rejects
     * null.
     */
    public void addList(List<String> list) {
        if (items != null && items.size() > 0)
            items.clear();
        else
            items = new ArrayList<String>();
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public void setpath(String path) {
        this.path = path;
    }

    public void setSel(int pos) {
        this.pos = pos;
    }

}
