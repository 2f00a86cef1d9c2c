/*
 * Exposes a layout's back image, delete image, title text and pager as final fields, each filled
 * once by a subclass constructor.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PreviewBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final ImageView delText;
    public final TextView titleText;
    public final ViewPager viewPager;

    /**
     * Argument order must match the fields, and delText arrives typed as ImageView, not TextView.
     */
    protected PreviewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backImage, ImageView delText, TextView titleText, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.delText = delText;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
