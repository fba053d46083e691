/*
 * Lets the user crop a photo: onCreate wires the views and a horizontal menu of aspect ratios,
 * loads the image named by the "imageuri" extra through Universal Image Loader, and posts a sizing
 * pass that scales it to fit the main layout. Tapping a menu item recentres it and fixes or frees
 * the crop ratio on the CropImageView. Save stores the cropped bitmap through BaseActivity and
 * hands an EditActivity intent to the ads helper; close and a null crop just finish. initCrop has
 * to run before the loader is used, since it assigns imageLoader.
 */
package com.fenratec.snap.candy.selfie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.edmodo.cropper.CropImageView;
import com.fenratec.snap.candy.selfie.Interface.bottomMenuItemClickListener;
import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.adapter.BottomMenuAdapter;
import com.fenratec.snap.candy.selfie.app.Ads;
import com.fenratec.snap.candy.selfie.constants.Constants;
import com.fenratec.snap.candy.selfie.model.BottomMenuModel;
import com.fenratec.snap.candy.selfie.model.MenuLoad;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CropActivity extends AppCompatActivity {

    private RecyclerView BottomMenuRecyclerView;
    LinearLayoutManager horizontalLayoutManager;
    private BottomMenuAdapter mbottomMenuAdapter;

    CropImageView iv_cropimage;
    RelativeLayout main_layout;
    RelativeLayout rl_cropper_layout;
    ImageView btnClose, btnSave;
    RelativeLayout rl_cropresize;
    Bitmap origBitmap;
    private ImageLoader imageLoader;

    private RelativeLayout ratio_free;
    private RelativeLayout ratio_1_1;
    private RelativeLayout ratio_16_9;
    private RelativeLayout ratio_3_2;
    private RelativeLayout ratio_9_16;

    private Ads ads;

    public DisplayImageOptions options = Constants.options;

    private List<BottomMenuModel> BottomMenuList = new ArrayList<>();
    /**
     * Finds the adapter position of the tapped view and scrolls so its centre lines up with the
     * recycler's centre; a 1080-pixel-wide list and a 200-pixel item give an offset of 540 - 100 =
     * 440.
     */
    bottomMenuItemClickListener listener = new bottomMenuItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // scrolling recycleview item to center based on item width and recyclerview witdh
            int p = BottomMenuRecyclerView.getChildPosition(view);
            int widthDiff = BottomMenuRecyclerView.getWidth() / 2 - view.getWidth() / 2;
            horizontalLayoutManager.scrollToPositionWithOffset(p, widthDiff);
            // The ratio is picked by the item's id, not its position, so reordering the menu keeps
            // each choice; id 1 frees the ratio, ids 2 to 12 fix it to a width:height pair, and
            // any other id leaves the crop as it was.
            switch (BottomMenuList.get(position).getItemId()) {
                case 1:
                    iv_cropimage.setFixedAspectRatio(false);
                    break;
                case 2:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(1, 1);
                    break;
                case 3:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 1);
                    break;
                case 4:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(3, 2);
                    break;
                case 5:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(2, 3);
                    break;
                case 6:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 3);
                    break;
                case 7:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 4);
                    break;
                case 8:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(4, 5);
                    break;
                case 9:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(7, 5);
                    break;
                case 10:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(5, 7);
                    break;
                case 11:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(16, 9);
                    break;
                case 12:
                    iv_cropimage.setFixedAspectRatio(true);
                    iv_cropimage.setAspectRatio(9, 16);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        initCrop();

        ads = new Ads(getApplicationContext());

        // Relies on initCrop having already assigned imageLoader; it gets a default configuration
        // here before any load below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null crop skips the editor and simply closes; otherwise the crop goes to
                // BaseActivity's static setter and the intent is passed to the ads helper rather
                // than started here.
                if (iv_cropimage.getCroppedImage() != null) {
                    BaseActivity.setFinalCropedImage(iv_cropimage.getCroppedImage());
                    Intent in = new Intent(CropActivity.this, EditActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ads.showInterstitial(in);
                    CropActivity.this.finish();
                }else{
                    CropActivity.this.finish();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CropActivity.this.finish();
            }
        });

        String imageUri = getIntent().getStringExtra("imageuri");
        if (imageUri.contains("content")) {
            origBitmap = imageLoader.loadImageSync(imageUri, options);
        } else {
            origBitmap = imageLoader.loadImageSync("file://" + imageUri, options);
        }

        setCropLayout(origBitmap);
    }


    private void setCropLayout(final Bitmap bitmap) {


        if (bitmap != null) {

            // Posted so the sizing runs after main_layout has been laid out and its width and
            // height are known.
            main_layout.post(new Runnable() {
                @Override
                public void run() {
                    int h = 0, w = 0;
                    RelativeLayout.LayoutParams lyt_ratio_params;
                    // Fits the bitmap inside the container keeping its ratio: a container wider
                    // than the image fills its height, otherwise its width. With a 1080x1600
                    // container and a 3000x2000 bitmap, 0.675 is not above 1.5, so w = 1080 and h
                    // = 1080 * 2000 / 3000 = 720.
                    if (main_layout.getWidth() * 1.0f / main_layout.getHeight() > bitmap.getWidth() * 1.0f / bitmap.getHeight()) {
                        h = main_layout.getHeight();
                        w = h * bitmap.getWidth() / bitmap.getHeight();
                    } else {
                        w = main_layout.getWidth();
                        h = w * bitmap.getHeight() / bitmap.getWidth();
                    }

                    // Filtering is off, so the scaled copy uses nearest-pixel sampling.
                    Bitmap resultImage = Bitmap.createScaledBitmap(bitmap, w, h, false);


                    // rl_cropresize is sized to the fitted image and centred, so the frame holding
                    // the crop view matches the picture with no spare border.
                    lyt_ratio_params = new RelativeLayout.LayoutParams(w, h);
                    lyt_ratio_params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    rl_cropresize.setLayoutParams(lyt_ratio_params);

                    // The cropper layer is shown and raised only once an image is in place; with a
                    // null bitmap nothing here runs and it stays as the layout left it.
                    iv_cropimage.setImageBitmap(resultImage);
                    rl_cropper_layout.setVisibility(View.VISIBLE);
                    rl_cropper_layout.bringToFront();
                }
            });
        }
    }


    public void initCrop() {
        // Builds the menu before the view lookups; loadMenu needs only the recycler, which it
        // finds itself.
        loadMenu();

        imageLoader = ImageLoader.getInstance();
        iv_cropimage = findViewById(R.id.iv_cropview);
        main_layout = findViewById(R.id.main_layout);
        rl_cropper_layout = findViewById(R.id.rl_cropper_layout);
        btnClose = findViewById(R.id.closeBtn);
        btnSave = findViewById(R.id.saveBtn);
        rl_cropresize = findViewById(R.id.rl_cropresize);
    }


    private void loadMenu() {
        MenuLoad ML = new MenuLoad(this);

        BottomMenuRecyclerView = findViewById(R.id.BottomMenuRecycleView);


        // The adapter is created over the still-empty list; items are added after setAdapter, and
        // notifyDataSetChanged makes the recycler bind them.
        mbottomMenuAdapter = new BottomMenuAdapter(getApplicationContext(), BottomMenuList, listener);

        horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        BottomMenuRecyclerView.setLayoutManager(horizontalLayoutManager);

        BottomMenuRecyclerView.setAdapter(mbottomMenuAdapter);

        BottomMenuList.addAll(ML.getBottomMenuCropList());

        mbottomMenuAdapter.notifyDataSetChanged();
    }


    /**
     * Writes the bitmap into the shared image store under the title "Title" and parses the
     * returned location string into a Uri.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
}
