/*
 * Gives typed access to the login form's views in the activity_main layout: inflate builds the
 * view tree, bind wraps an existing root, and the private constructor looks each field up by id
 * once, so later reads cost no search. The tests fill urlField, userName and password, tap
 * connectButton and watch progressBar to know when the site has answered.
 */
package com.example.rfgunwoocommercepos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.rfgunwoocommercepos.R;
import com.google.android.material.textfield.TextInputEditText;

/** View binding of res/layout/activity_main.xml. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final Button connectButton;
    public final TextInputEditText password;
    public final ProgressBar progressBar;
    public final TextInputEditText urlField;
    public final TextInputEditText userName;

    /**
     * findViewById returns null for an id that has no view under this root, so a field can be null
     * if the layout loses that view.
     */
    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        connectButton = rootView.findViewById(R.id.connectButton);
        password = rootView.findViewById(R.id.password);
        progressBar = rootView.findViewById(R.id.progressBar);
        urlField = rootView.findViewById(R.id.urlField);
        userName = rootView.findViewById(R.id.userName);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; attaching is done by addView below, and
        // with attachToParent true a null parent throws there.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding((LinearLayout) rootView);
    }
}
