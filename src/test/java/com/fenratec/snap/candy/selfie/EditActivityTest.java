/*
 * Robolectric tests of the editor. Before each test, a 300×200 blue bitmap goes into
 * BaseActivity's static slot, and EditActivity is started and made visible so that its views get a
 * size. One test follows a sticker from the menu tap, to the page tap, to the saved file. The
 * other checks that each of the 12 pages lists the asset folder named by its sticker_N string
 * resource, and that this still holds after the activity is recreated.
 */
package com.fenratec.snap.candy.selfie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenratec.snap.candy.selfie.activity.BaseActivity;
import com.fenratec.snap.candy.selfie.activity.EditActivity;
import com.fenratec.snap.candy.selfie.activity.SaveActivity;
import com.fenratec.snap.candy.selfie.adapter.stickerItemsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private Bitmap crop;
    private ActivityController<EditActivity> controller;
    private EditActivity activity;

    @Before
    public void openWithACrop() {
        // A distinct size and colour, so the test can check that the photo view holds this very
        // bitmap.
        crop = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        crop.eraseColor(Color.BLUE);
        BaseActivity.setFinalCropedImage(crop);
        // setup runs create, start and resume, and visible attaches the window, which layout and
        // clicks need.
        controller = Robolectric.buildActivity(EditActivity.class).setup().visible();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private GridView page(int position) {
        activity.viewPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how the page's fragment is found. Its root view is a GridView.
        return (GridView) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    @Test
    public void tappedStickerStandsOverThePhotoThatIsSaved() {
        ImageView photo = activity.findViewById(R.id.photo);
        // The same object, because EditActivity puts the static slot's bitmap straight into the
        // view.
        assertSame(crop, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        RecyclerView menu = activity.findViewById(R.id.stickersMenu);
        assertEquals(12, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Menu position 2 selects page 2.
        assertEquals(2, activity.viewPager.getCurrentItem());

        // Clicks the second sticker (position 1) on page 2, which is expected to add it to the
        // frame.
        page(2).performItemClick(null, 1, 0);
        FrameLayout frame = activity.findViewById(R.id.photo_frame);
        // Child 0 is the photo, and child 1 is the added sticker.
        assertEquals(2, frame.getChildCount());
        assertNotNull(((BitmapDrawable) ((ImageView) frame.getChildAt(1)).getDrawable()).getBitmap());

        activity.findViewById(R.id.saveBtn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(started.getStringExtra("picture_path"));
        // The saved picture has the frame's size, because savePicture draws the whole frame.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
    }

    @Test
    public void eachCategoryPageListsItsOwnFolder() throws Exception {
        Set<String> folders = new HashSet<>();
        // Page n is expected to use the folder named by sticker_(n+1), so page 0 reads sticker_1.
        for (int position = 0; position < 12; position++) {
            stickerItemsAdapter adapter = (stickerItemsAdapter) page(position).getAdapter();
            String folder = activity.getString(activity.getResources().getIdentifier(
                    "sticker_" + (position + 1), "string", activity.getPackageName()));
            assertEquals(folder, adapter.getPath());
            assertEquals(Arrays.asList(activity.getAssets().list(folder)), adapter.getList());
            assertFalse(adapter.getList().isEmpty());
            folders.add(folder);
        }
        // Twelve distinct folders, so no two pages share one.
        assertEquals(12, folders.size());

        // Pages that the system rebuilds keep their own category.
        activity = controller.recreate().get();
        // After recreation, page 5 still reads sticker_6, so a rebuilt page gets its own index
        // back.
        assertEquals(activity.getString(R.string.sticker_6), ((stickerItemsAdapter) page(5).getAdapter()).getPath());
    }
}
