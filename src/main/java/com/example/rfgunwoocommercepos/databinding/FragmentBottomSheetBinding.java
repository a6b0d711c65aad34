/*
 * Binds the profile sheet's layout, fragment_bottom_sheet, whose views ProfileSheetTest checks:
 * userEmail, userName, the initials in userNameText, signOut tinted with the theme colour, and
 * cancelButton that closes the sheet. Unlike the activity bindings it offers only the
 * three-argument inflate, so callers always pass a parent and whether to attach.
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

/** View binding of res/layout/fragment_bottom_sheet.xml. */
public final class FragmentBottomSheetBinding {
    private final LinearLayout rootView;
    public final Button cancelButton;
    public final CardView sheetUserPic;
    public final TextView signOut;
    public final TextView userEmail;
    /**
     * userName holds the full name and userNameText the initials, as "maria lopez" and "mL" in
     * ProfileSheetTest.
     */
    public final TextView userName;
    public final TextView userNameText;
    public final ImageView userProfilePic;

    private FragmentBottomSheetBinding(LinearLayout rootView) {
        this.rootView = rootView;
        cancelButton = rootView.findViewById(R.id.cancelButton);
        sheetUserPic = rootView.findViewById(R.id.sheetUserPic);
        signOut = rootView.findViewById(R.id.signOut);
        userEmail = rootView.findViewById(R.id.userEmail);
        userName = rootView.findViewById(R.id.userName);
        userNameText = rootView.findViewById(R.id.userNameText);
        userProfilePic = rootView.findViewById(R.id.userProfilePic);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView below, not by the inflater; a true flag with a null
        // parent throws there.
        View root = inflater.inflate(R.layout.fragment_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentBottomSheetBinding bind(View rootView) {
        return new FragmentBottomSheetBinding((LinearLayout) rootView);
    }
}
