/*
 * Launcher screen. On a fresh start it counts the launch for the rate dialog and calls
 * CalledClass.RateUs. pickPhoto, which takes a View as a click handler does, opens a chooser for
 * any image. A picked uri is passed as a string under "imageuri" to CropActivity.
 */
package com.fenratec.snap.candy.selfie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.app.CalledClass;
import com.fenratec.snap.candy.selfie.customlibs.rateme.RateMeDialogTimer;

/**
 * The launcher screen: the user picks a photo, which CropActivity opens.
 */
public class MainActivity extends BaseActivity {

    /**
     * onActivityResult matches this request code to know that the result is the picked image.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A launch counts once, not again when the screen is recreated.
        if (savedInstanceState == null) {
            RateMeDialogTimer.onStart(this);
            CalledClass.RateUs(this);
        }
    }

    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.pick_photo)), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a result without a uri does nothing and leaves the
        // user on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropActivity.class);
            // Sent as a string; the crop tests show CropActivity also accepts a plain file path
            // under this key.
            intent.putExtra("imageuri", data.getData().toString());
            startActivity(intent);
        }
    }
}
