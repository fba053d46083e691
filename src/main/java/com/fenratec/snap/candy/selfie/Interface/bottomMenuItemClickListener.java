/*
 * Callback for bottom menu taps, carrying the tapped view and its position.
 */
package com.fenratec.snap.candy.selfie.Interface;

import android.view.View;

public interface bottomMenuItemClickListener {
    void onItemClick(View view, int position);
}
