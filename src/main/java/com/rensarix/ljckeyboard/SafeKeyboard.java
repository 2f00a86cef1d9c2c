package com.rensarix.ljckeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app keyboard for the bound EditTexts: it replaces the system keyboard for them, so typed keys
 * never pass through an input method. The keyboard layout is inflated into keyboardParentView; its
 * view keyboardViewId receives the keys (digits, letters with shift, delete, done).
 */
public class SafeKeyboard {

    private static final String[] KEY_ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    private static final String KEY_SHIFT = "⇧";
    private static final String KEY_DELETE = "删除";
    private static final String KEY_DONE = "完成";

    private final Context context;
    private final LinearLayout keyboardParentView;
    private final View rootView;
    private final View scrollLayout;
    private final List<EditText> editTexts = new ArrayList<>();
    private final List<TextView> letterKeys = new ArrayList<>();
    private EditText currentEditText;
    private boolean upperCase;
    private int scrolledBy;

    public SafeKeyboard(Context context, LinearLayout keyboardParentView, int keyboardLayoutResId,
                        int keyboardViewId, View rootView, View scrollLayout) {
        this.context = context;
        this.keyboardParentView = keyboardParentView;
        this.rootView = rootView;
        this.scrollLayout = scrollLayout;
        View keyboardLayout = LayoutInflater.from(context).inflate(keyboardLayoutResId, keyboardParentView, false);
        keyboardParentView.addView(keyboardLayout);
        View keyboardView = keyboardLayout.findViewById(keyboardViewId);
        ViewGroup keysContainer = keyboardView instanceof ViewGroup ? (ViewGroup) keyboardView
                : keyboardLayout instanceof ViewGroup ? (ViewGroup) keyboardLayout : keyboardParentView;
        addKeys(keysContainer);
        keyboardParentView.setVisibility(View.GONE);
    }

    public void bindEditTexts(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null) {
                continue;
            }
            this.editTexts.add(editText);
            editText.setShowSoftInputOnFocus(false);
            editText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    show(editText);
                } else if (currentEditText == editText) {
                    hide();
                }
            });
            editText.setOnClickListener(v -> show(editText));
        }
    }

    public boolean isShowing() {
        return keyboardParentView.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        keyboardParentView.setVisibility(View.GONE);
        if (scrolledBy != 0 && scrollLayout != null) {
            scrollLayout.scrollBy(0, -scrolledBy);
            scrolledBy = 0;
        }
    }

    public void release() {
        hide();
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(null);
            editText.setOnClickListener(null);
        }
        editTexts.clear();
        currentEditText = null;
    }

    private void show(EditText editText) {
        currentEditText = editText;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboardParentView.setVisibility(View.VISIBLE);
        keyboardParentView.post(() -> keepVisible(editText));
    }

    /**
     * Scrolls scrollLayout up when the keyboard covers the edit text.
     */
    private void keepVisible(EditText editText) {
        if (scrollLayout == null || rootView == null) {
            return;
        }
        Rect editRect = new Rect();
        Rect keyboardRect = new Rect();
        editText.getGlobalVisibleRect(editRect);
        keyboardParentView.getGlobalVisibleRect(keyboardRect);
        int overlap = editRect.bottom - keyboardRect.top;
        if (overlap > 0) {
            scrollLayout.scrollBy(0, overlap);
            scrolledBy += overlap;
        }
    }

    private void addKeys(ViewGroup container) {
        LinearLayout keys = new LinearLayout(context);
        keys.setOrientation(LinearLayout.VERTICAL);
        keys.setBackgroundColor(Color.parseColor("#D2D5DB"));
        for (int i = 0; i < KEY_ROWS.length; i++) {
            LinearLayout row = newRow();
            if (i == KEY_ROWS.length - 1) {
                row.addView(newKey(KEY_SHIFT, v -> toggleCase()), keyParams(1.5f));
            }
            for (char c : KEY_ROWS[i].toCharArray()) {
                TextView key = newKey(String.valueOf(c), v -> input(((TextView) v).getText()));
                if (Character.isLetter(c)) {
                    letterKeys.add(key);
                }
                row.addView(key, keyParams(1f));
            }
            if (i == KEY_ROWS.length - 1) {
                row.addView(newKey(KEY_DELETE, v -> delete()), keyParams(1.5f));
            }
            keys.addView(row);
        }
        LinearLayout lastRow = newRow();
        lastRow.addView(newKey(KEY_DONE, v -> hide()), keyParams(1f));
        keys.addView(lastRow);
        container.addView(keys, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void input(CharSequence text) {
        if (currentEditText == null) {
            return;
        }
        Editable editable = currentEditText.getText();
        int start = Math.max(currentEditText.getSelectionStart(), 0);
        int end = Math.max(currentEditText.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void delete() {
        if (currentEditText == null) {
            return;
        }
        Editable editable = currentEditText.getText();
        int start = Math.max(currentEditText.getSelectionStart(), 0);
        int end = Math.max(currentEditText.getSelectionEnd(), 0);
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    private void toggleCase() {
        upperCase = !upperCase;
        for (TextView key : letterKeys) {
            String text = key.getText().toString();
            key.setText(upperCase ? text.toUpperCase() : text.toLowerCase());
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView newKey(String text, View.OnClickListener listener) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(listener);
        return key;
    }

    private LinearLayout.LayoutParams keyParams(float weight) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, weight);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
