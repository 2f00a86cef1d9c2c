package com.rensarix.octopus_street.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.rensarix.map.MapViewWrapper;

/**
 * Holds the views of the street map layout: the map, the locate button and the street panel.
 */
public abstract class ActivityStreetMapBinding extends ViewDataBinding {
    public final ImageView avatarImage;
    public final ImageView bottomArrow;
    public final LinearLayout bottomLayout;
    public final TextView descText;
    public final TextView distanceText;
    public final ImageView locationIcon;
    public final MapViewWrapper mapView;
    public final ImageView myMarkIcon;
    public final TextView staffLabel;
    public final TextView staffNameText;
    public final ImageView streetImage;
    public final TextView streetNameText;
    public final TextView wgzsText;

    protected ActivityStreetMapBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView avatarImage, ImageView bottomArrow, LinearLayout bottomLayout, TextView descText, TextView distanceText, ImageView locationIcon, MapViewWrapper mapView, ImageView myMarkIcon, TextView staffLabel, TextView staffNameText, ImageView streetImage, TextView streetNameText, TextView wgzsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.bottomArrow = bottomArrow;
        this.bottomLayout = bottomLayout;
        this.descText = descText;
        this.distanceText = distanceText;
        this.locationIcon = locationIcon;
        this.mapView = mapView;
        this.myMarkIcon = myMarkIcon;
        this.staffLabel = staffLabel;
        this.staffNameText = staffNameText;
        this.streetImage = streetImage;
        this.streetNameText = streetNameText;
        this.wgzsText = wgzsText;
    }
}
