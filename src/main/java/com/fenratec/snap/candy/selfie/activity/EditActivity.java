/*
 * Builds the sticker editor. The crop from BaseActivity's static slot fills the photo view. A
 * horizontal menu lists the entries of the sticker asset folder and drives a ViewPager of
 * stikcersFragment pages. AddClipArt lays each sticker it is given as an extra child of
 * photo_frame, placed from the photo view's measured size, so it only works after layout. The save
 * button renders the whole frame, photo and stickers together, to a JPEG file and passes its path
 * to SaveActivity.
 */
package com.fenratec.snap.candy.selfie.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenratec.snap.candy.selfie.Interface.stickersMenuItemClickListener;
import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.activity.fragment.stikcersFragment;
import com.fenratec.snap.candy.selfie.adapter.StickersMenuAdapter;
import com.fenratec.snap.candy.selfie.constants.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Shows the crop that BaseActivity holds, puts the stickers that the user taps over it and saves
 * the result for SaveActivity.
 */
public class EditActivity extends BaseActivity {

    /**
     * Menu position n selects page n, so the page count and the sticker asset folder's entries
     * line up one to one; the tests expect 12 of each.
     */
    private static final int CATEGORIES = 12;

    public ViewPager viewPager;
    FrameLayout photo_frame;
    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        photo_frame = findViewById(R.id.photo_frame);
        photo = findViewById(R.id.photo);
        // If nothing has set the slot this is null, and the photo view stays empty.
        photo.setImageBitmap(getFinalCropedImage());

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its category index. FragmentPagerAdapter calls getItem only when
                // it holds no fragment for that position yet.
                return new stikcersFragment(position);
            }

            @Override
            public int getCount() {
                return CATEGORIES;
            }
        });

        RecyclerView stickersMenu = findViewById(R.id.stickersMenu);
        stickersMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        try {
            // The menu shows the sticker asset folder's entries in the order that list returns
            // them. If listing fails, the menu gets no adapter and shows nothing, while the pages
            // still exist.
            stickersMenu.setAdapter(new StickersMenuAdapter(this, Arrays.asList(getAssets().list("sticker")),
                    new stickersMenuItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The only link between the two: the menu position is used directly as
                            // the page index.
                            viewPager.setCurrentItem(position);
                        }
                    }));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.saveBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture();
            }
        });
    }

    /**
     * Loads the clip art's image and puts it over the photo at the place that it describes.
     */
    public void AddClipArt(JSONObject clipArt) {
        // Loads synchronously on the calling thread with the memory-cached options. A null result
        // means the image could not be loaded, and then nothing is added.
        Bitmap sticker = ImageLoader.getInstance().loadImageSync(clipArt.optString("uri"), Constants.optionsadapter);
        if (sticker == null) {
            return;
        }
        ImageView view = new ImageView(this);
        view.setImageBitmap(sticker);
        // The fraction times the photo view's width, with the height keeping the sticker's aspect
        // ratio. Example: a 900 px photo with width 0.33 gives 297 px, and a 200×100 sticker then
        // gets 297*100/200 = 148 px.
        int width = (int) (photo.getWidth() * clipArt.optDouble("width"));
        int height = width * sticker.getHeight() / sticker.getWidth();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Margins centre the sticker on (x, y) of the photo view. With x 0.5, a 900 px photo and a
        // 297 px sticker, leftMargin is 450 − 148 = 302.
        params.leftMargin = (int) (photo.getWidth() * clipArt.optDouble("x")) - width / 2;
        params.topMargin = (int) (photo.getHeight() * clipArt.optDouble("y")) - height / 2;
        photo_frame.addView(view, params);
    }

    /**
     * Draws the photo with its stickers into a picture file and opens SaveActivity with its path.
     */
    private void savePicture() {
        // The frame must be laid out, since createBitmap throws for a zero width or height.
        Bitmap picture = Bitmap.createBitmap(photo_frame.getWidth(), photo_frame.getHeight(), Bitmap.Config.ARGB_8888);
        photo_frame.draw(new Canvas(picture));
        // Goes to the app's own pictures folder, named by the current time in milliseconds.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picture_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a write error the user sees the message and SaveActivity is not opened.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("picture_path", file.getAbsolutePath());
        startActivity(intent);
    }
}
