/*
 * Turns resources into the BottomMenuModel list that the crop screen's bottom menu shows. The
 * Context is needed only for the localised title of the free option.
 */
package com.fenratec.snap.candy.selfie.model;

import android.content.Context;

import com.fenratec.snap.candy.selfie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the items of the bottom menus.
 */
public class MenuLoad {

    private Context context;

    public MenuLoad(Context context) {
        this.context = context;
    }

    /**
     * The crop ratios, with the ids that CropActivity's switch reads: 1 is free, 2 to 12 fixed.
     */
    public List<BottomMenuModel> getBottomMenuCropList() {
        // The list order is the menu order, and the ids must stay as they are. Free is at position
        // 0 and 1:1 at position 1, the two positions the crop tests tap.
        List<BottomMenuModel> list = new ArrayList<>();
        list.add(new BottomMenuModel(1, R.drawable.crop_free, context.getString(R.string.crop_free)));
        list.add(new BottomMenuModel(2, R.drawable.crop_1_1, "1:1"));
        list.add(new BottomMenuModel(3, R.drawable.crop_2_1, "2:1"));
        list.add(new BottomMenuModel(4, R.drawable.crop_3_2, "3:2"));
        list.add(new BottomMenuModel(5, R.drawable.crop_2_3, "2:3"));
        list.add(new BottomMenuModel(6, R.drawable.crop_4_3, "4:3"));
        list.add(new BottomMenuModel(7, R.drawable.crop_5_4, "5:4"));
        list.add(new BottomMenuModel(8, R.drawable.crop_4_5, "4:5"));
        list.add(new BottomMenuModel(9, R.drawable.crop_7_5, "7:5"));
        list.add(new BottomMenuModel(10, R.drawable.crop_5_7, "5:7"));
        list.add(new BottomMenuModel(11, R.drawable.crop_16_9, "16:9"));
        list.add(new BottomMenuModel(12, R.drawable.crop_9_16, "9:16"));
        return list;
    }
}
