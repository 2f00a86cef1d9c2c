/*
 * Shows short Snackbar messages on a rounded black background with white text, letting the message
 * wrap over as many lines as it needs.
 */
package com.quaravel.libs.common.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.quaravel.libs.common.R;

public class SnackbarUtils {

    private static Snackbar makeSnackbar(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);

        View v = snackbar.getView();

        if (v != null) {
            // The line limit on the snackbar_text view is lifted below, so long messages are not
            // cut off.
            v.setBackgroundResource(R.drawable.common_shape_black_bg_radius);
            snackbar.setTextColor(Color.WHITE);
            ((TextView) v.findViewById(R.id.snackbar_text)).setMaxLines(Integer.MAX_VALUE);
        }

        return snackbar;
    }

    public static void showSnackbar(View view, String text) {
        makeSnackbar(view, text).show();
    }
}
