/*
 * Tap callback carrying the clicked view and its list position.
 */
package com.fenratec.snap.candy.selfie.Interface;

import android.view.View;

public interface stickersMenuItemClickListener {

    void onItemClick(View view, int position);
}
