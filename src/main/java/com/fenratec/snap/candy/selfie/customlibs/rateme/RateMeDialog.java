/*
 * Builds its whole view from the Bundle that Builder fills: colours, icon, name, which buttons
 * show, the feedback address and the listener. Every exit goes through tell, which first records
 * the ending in RateMeDialogTimer's preferences and then calls the listener if one was given. OK
 * branches on the rating: 4 stars or more opens the store page, and less dismisses this dialog and
 * offers e-mail feedback in a separate AlertDialog. Share and the close cross end the dialog
 * without a rating, and back or a tap outside reaches onCancel.
 */
package com.fenratec.snap.candy.selfie.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.customlibs.rateme.OnRatingListener.RatingAction;

/**
 * Asks the user to rate the app. A high rating leads to the app's store page, a low one to an
 * offer of feedback by e-mail. Each way the dialog ends is recorded for RateMeDialogTimer and told
 * to the listener with the rating. Made by {@link Builder}, which keeps its settings in the
 * arguments.
 */
public class RateMeDialog extends DialogFragment {

    // Ratings from this many stars up are high.
    private static final float HIGH_RATING = 4;

    /**
     * Read whenever the dialog ends. It is set in onCreateView, so onCancel and end depend on the
     * view having been created.
     */
    private RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, because the layout draws its own header.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rateme_dialog, container, false);

        // A key missing from the Bundle reads as 0 or null, so a Builder without a header colour
        // gives a transparent header and one without an icon shows none.
        view.findViewById(R.id.rateme_header).setBackgroundColor(args.getInt("headerColor"));
        ((ImageView) view.findViewById(R.id.rateme_icon)).setImageResource(args.getInt("icon"));
        ((TextView) view.findViewById(R.id.rateme_title)).setText(args.getString("appName"));
        view.findViewById(R.id.rateme_body).setBackgroundColor(args.getInt("bodyColor"));
        ((TextView) view.findViewById(R.id.rateme_text)).setTextColor(args.getInt("textColor"));
        ratingBar = view.findViewById(R.id.rateme_rating);
        // Tints the stars with the text colour.
        ratingBar.getProgressDrawable().setColorFilter(args.getInt("textColor"), PorterDuff.Mode.SRC_ATOP);

        final Button ok = view.findViewById(R.id.rateme_ok);
        StateListDrawable okBackground = new StateListDrawable();
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt("pressedColor")));
        // The empty state set matches every state, so it has to be added after the pressed state;
        // StateListDrawable uses the first match.
        okBackground.addState(new int[0], new ColorDrawable(args.getInt("headerColor")));
        ok.setBackground(okBackground);
        // Without OK from the start, it shows once the user has chosen a rating.
        ok.setVisibility(args.getBoolean("okByDefault") ? View.VISIBLE : View.GONE);
        // Any change shows OK, including a change back to zero stars, and nothing hides it again.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                ok.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate();
            }
        });

        View share = view.findViewById(R.id.rateme_share);
        share.setVisibility(args.getBoolean("share") ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store link for the app.
                intent.putExtra(Intent.EXTRA_TEXT, storeLink());
                startActivity(Intent.createChooser(intent, args.getString("appName")));
                // Sharing is recorded as an ending without a rating, and like every ending it opts
                // out of further showings.
                end(RatingAction.SHARED_APP, false);
            }
        });

        view.findViewById(R.id.rateme_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                end(RatingAction.DISMISSED_WITH_CROSS, false);
            }
        });
        // Lets a tap outside cancel the dialog, which arrives in onCancel.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    // Back or a tap outside.
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Passes the stars shown even if OK was never pressed, but records the ending as unrated.
        tell(getActivity(), RatingAction.DISMISSED_WITH_BACK_OR_CLICK, ratingBar.getRating(), false);
    }

    private String storeLink() {
        // Store address for the packageName given to the Builder; it serves both the share text
        // and the high-rating link.
        return "https://play.google.com/store/apps/details?id=" + getArguments().getString("packageName");
    }

    private void rate() {
        final float rating = ratingBar.getRating();
        // The threshold is inclusive: 4.0 and 5.0 go to the store, while 3.5 goes to the feedback
        // offer.
        if (rating >= HIGH_RATING) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
            end(RatingAction.HIGH_RATING_WENT_TO_STORE, true);
            return;
        }
        // The activity is taken before dismiss, because the button handlers below run after this
        // fragment has gone.
        final Activity activity = getActivity();
        dismiss();
        // setCancelable(false) forces a choice between the two buttons, so one of the two
        // low-rating endings is always recorded.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rateme_feedback)
                .setCancelable(false)
                .setPositiveButton(R.string.rateme_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getArguments().getString("email")));
                        intent.putExtra(Intent.EXTRA_SUBJECT, getArguments().getString("appName"));
                        activity.startActivity(intent);
                        // Giving feedback counts as rated, so wasRated becomes true even for a low
                        // score.
                        tell(activity, RatingAction.LOW_RATING_GAVE_FEEDBACK, rating, true);
                    }
                })
                .setNegativeButton(R.string.rateme_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tell(activity, RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating, false);
                    }
                })
                .show();
    }

    /**
     * Records the ending, then closes; rated decides whether the rated flag is set.
     */
    private void end(RatingAction action, boolean rated) {
        tell(getActivity(), action, ratingBar.getRating(), rated);
        dismiss();
    }

    private void tell(Context context, RatingAction action, float rating, boolean rated) {
        // Every ending opts out of further showings; only a rated ending sets the rated flag.
        RateMeDialogTimer.onDialogEnded(context, rated);
        // Null when the Builder was given no listener, and then only the preferences are updated.
        OnRatingListener listener = getArguments().getParcelable("listener");
        if (listener != null) {
            listener.onRating(action, rating);
        }
    }

    /**
     * Each setter stores one key in the Bundle and returns the Builder for chaining. build gives
     * that Bundle to a new dialog, and keys that were never set read as 0, false or null there.
     */
    public static class Builder {

        private final Bundle args = new Bundle();

        /**
         * The two values every dialog needs: the package for the store link, and the name for the
         * title, the share chooser and the mail subject.
         */
        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("textColor", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("pressedColor", color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("share", show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean("okByDefault", show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            // The listener travels inside the Bundle, which is why OnRatingListener must be
            // Parcelable.
            args.putParcelable("listener", listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
