/*
 * TextWatcher that keeps a button's enabled state in step with two text fields. After each edit it
 * re-reads both fields and enables the button only while neither is empty. It reacts only to edits
 * in the fields it has been added to, so it must be attached to both to cover either one.
 */
package com.assaabloy.hospitality.vostio.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the button when both {@link EditText} fields contain something.
 */
public class LoginFieldWatcher implements TextWatcher {
    private final Button button;
    private final EditText firstEditText;
    private final EditText secondEditText;

    /**
     * Setting up the watcher does not change the button. Until the first edit, the button keeps
     * whatever enabled state it already had.
     */
    public LoginFieldWatcher(
            Button button,
            EditText firstEditText,
            EditText secondEditText
    ) {
        this.button = button;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are read fresh instead of using the editable argument, which lets one
        // instance serve both fields. Whitespace counts as content, since TextUtils.isEmpty only
        // tests for null or zero length.
        if (!TextUtils.isEmpty(firstEditText.getText()) &&
            !TextUtils.isEmpty(secondEditText.getText())) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

}
