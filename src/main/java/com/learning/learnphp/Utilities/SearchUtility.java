package com.learning.learnphp.Utilities;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SearchUtility {

    OnFilterListener filterListener;
    Activity activity;

    public SearchUtility(Activity activity) {
        this.activity = activity;
    }

    /**
     * rRoot and rRootSearch are toggled so that only one of them is visible at a time.
     */
    public void searchHandler(ImageView openSearchButton, ImageView closeSearchButton, RelativeLayout rRoot, RelativeLayout rRootSearch, EditText editText, OnFilterListener filterListener) {
        this.filterListener = filterListener;
        //Set onClick on ImgSearch ImageView to open search layout
        openSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //set title layout to gone and search layout to visible
                rRoot.setVisibility(View.GONE);
                rRootSearch.setVisibility(View.VISIBLE);

                //Show Keypad When open SearchView
                editText.requestFocus();
                //show Keypad
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Set onClick Listener on ImgCancel ImageView to close Search Layout
        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the listener also gets an empty
                // text when search closes.
                editText.setText("");
                //set search layout to gone and title layout to visible
                rRoot.setVisibility(View.VISIBLE);
                rRootSearch.setVisibility(View.GONE);
                //Hide key pad
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hiding uses the editor's window token, since the keyboard belongs to that
                // window.
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        // Get Search Text from serach Layout
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read from the field on each edit, so calling searchHandler again
                // redirects earlier editors to the newest listener.
                SearchUtility.this.filterListener.filteredText(s);
            }
        });
    }


    public interface OnFilterListener {
        public void filteredText(CharSequence charSequence);
    }

}
