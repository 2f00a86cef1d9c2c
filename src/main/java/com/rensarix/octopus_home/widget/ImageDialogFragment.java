/*
 * Shows one image in a dialog: newInstance puts the address into the arguments, onCreateView reads
 * it back, loads it into the image view with a placeholder drawable, and makes a tap on the image
 * or on its surrounding layout dismiss the dialog.
 */
package com.rensarix.octopus_home.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensarix.lib_widget.dialog.BaseDialogFragment;
import com.rensarix.octopus_home.R;
import com.quaravel.libs.common.glide.ImageLoader;

public class ImageDialogFragment extends BaseDialogFragment{
    ImageView imageView;
    RelativeLayout showLayout;
    private String imageUrl = "";

    /**
     * The image address goes into the arguments bundle and is read back in onCreateView.
     */
    public static ImageDialogFragment newInstance(String imageUrl) {
        ImageDialogFragment fragment = new ImageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_img, container, false);
        imageView = view.findViewById(R.id.show_img);
        showLayout = view.findViewById(R.id.show_layout);
        if (getArguments() != null) {
            // Missing arguments or a missing key leave imageUrl as the empty string, which is
            // still passed to the loader.
            imageUrl = getArguments().getString("imageUrl", "");
        }

        // Both listeners call closeDialog, so tapping either the picture or the layout around it
        // dismisses the dialog.
        imageView.setOnClickListener(v -> closeDialog());
        showLayout.setOnClickListener(v -> closeDialog());
        ImageLoader.loadWithPlaceholder(imageUrl, imageView, R.drawable.merchant_store_bg);

        return view;
    }

    public void closeDialog() {
        dismiss();
    }
}
