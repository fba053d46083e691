package com.fenratec.snap.candy.selfie.Interface;

/*
 * Interface For Providing SmoothListeners to Fragment
 * */
public interface SmoothImageFragmentListener {

    // Called on Seekbar Value Changed
    void onSmoothChanged(float value);

    // Called on Seekbar Value Changed
    void onWhiteChanged(float value);

    // Called on Edited Completed
    void OnEditCompleted();

    // Called on Effect applying started
    void onEditStarted();
}
