/*
 * Holds the connection screen's views from activity_socket_details, looked up once by id in the
 * private constructor after inflate or bind supply the root. ConnectionStateTest reads deviceName,
 * connectedText, userNameText and userProfilePic from it and taps startButton, which opens the
 * scanning screen when connected and reconnects otherwise.
 */
package com.example.rfgunwoocommercepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.rfgunwoocommercepos.R;

/** View binding of res/layout/activity_socket_details.xml. */
public final class ActivitySocketDetailsBinding {
    private final LinearLayout rootView;
    public final TextView connectedText;
    public final CardView connectionDot;
    public final TextView deviceName;
    public final Button startButton;
    public final ImageView userProfilePic;
    public final TextView userNameText;

    /**
     * Each lookup searches under rootView alone; an id absent there leaves its field null.
     */
    private ActivitySocketDetailsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        connectedText = rootView.findViewById(R.id.connectedText);
        connectionDot = rootView.findViewById(R.id.connectionDot);
        deviceName = rootView.findViewById(R.id.deviceName);
        startButton = rootView.findViewById(R.id.startButton);
        userProfilePic = rootView.findViewById(R.id.userProfilePic);
        userNameText = rootView.findViewById(R.id.userNameText);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySocketDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySocketDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so a parent only supplies layout parameters here and
        // is added to by addView below when asked.
        View root = inflater.inflate(R.layout.activity_socket_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySocketDetailsBinding bind(View rootView) {
        return new ActivitySocketDetailsBinding((LinearLayout) rootView);
    }
}
