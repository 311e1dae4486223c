package com.zalrelor.user.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps what may be typed into an account field. Type "name": no spaces or line breaks, so an
 * account pasted with spaces is still found.
 */
public class WatcherUtils implements TextWatcher {

    private final EditText editText;
    private final String type;

    public WatcherUtils(EditText editText, String type) {
        this.editText = editText;
        this.type = type;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if ("name".equals(type)) {
            String text = s.toString();
            String cleaned = text.replaceAll("\\s", "");
            if (!cleaned.equals(text)) {
                int selection = Math.max(0, editText.getSelectionEnd() - (text.length() - cleaned.length()));
                // Replacing the text calls this watcher again, which then finds nothing to remove.
                s.replace(0, s.length(), cleaned);
                editText.setSelection(Math.min(selection, s.length()));
            }
        }
    }
}
