/*
 * Binds the scanning screen's layout, activity_selected_pos, to public fields: inflate inflates
 * it, bind casts the root to LinearLayout, and the constructor resolves the twelve views by id
 * once. The tests read tvTitle, userNameText, connectedText, startNextButton, textView,
 * addedToCart and htmlView from it to follow login, connection state and scans.
 */
package com.example.rfgunwoocommercepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.rfgunwoocommercepos.R;
import com.google.android.material.card.MaterialCardView;

/** View binding of res/layout/activity_selected_pos.xml. */
public final class ActivitySelectedPosBinding {
    private final LinearLayout rootView;
    public final TextView addedToCart;
    public final TextView connectedText;
    /**
     * Tapping this card opens the profile sheet in ProfileSheetTest, and its background takes the
     * user's theme colour.
     */
    public final MaterialCardView customerPicCard;
    /**
     * ScanningTest reads the product page from this view's last loaded data, which arrives
     * base64-encoded.
     */
    public final WebView htmlView;
    public final ImageView imageView;
    public final ImageView posLogoImage;
    public final Button startNextButton;
    public final CardView statusDot;
    public final TextView textView;
    public final TextView tvTitle;
    public final ImageView userProfilePic;
    public final TextView userNameText;

    private ActivitySelectedPosBinding(LinearLayout rootView) {
        this.rootView = rootView;
        addedToCart = rootView.findViewById(R.id.addedToCart);
        connectedText = rootView.findViewById(R.id.connectedText);
        customerPicCard = rootView.findViewById(R.id.customerPicCard);
        htmlView = rootView.findViewById(R.id.htmlView);
        imageView = rootView.findViewById(R.id.imageView);
        posLogoImage = rootView.findViewById(R.id.posLogoImage);
        startNextButton = rootView.findViewById(R.id.startNextButton);
        statusDot = rootView.findViewById(R.id.statusDot);
        textView = rootView.findViewById(R.id.textView);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        userProfilePic = rootView.findViewById(R.id.userProfilePic);
        userNameText = rootView.findViewById(R.id.userNameText);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySelectedPosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySelectedPosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attachment happens only through addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_selected_pos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySelectedPosBinding bind(View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivitySelectedPosBinding((LinearLayout) rootView);
    }
}
