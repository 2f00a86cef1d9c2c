/*
 * Holds the public views and the eventDetail variable for the event-detail layout.
 * EventDetailBinding supplies descriptionView, imageCaptureView and operationText through the
 * constructor and implements setEventDetail. setEventDetail writes the protected field that
 * getEventDetail returns.
 */
package com.rensarix.octopus_mine.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EventDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final com.rensarix.lib_widget.view.ExpandableTextView descriptionView;
    @NonNull
    public final com.rensarix.octopus_common.view.ImageCaptureView imageCaptureView;
    @NonNull
    public final android.widget.TextView operationText;
    @Bindable
    protected com.rensarix.octopus_mine.data.bean.EventDetailBean eventDetail;

    protected EventDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.rensarix.lib_widget.view.ExpandableTextView descriptionView
        , com.rensarix.octopus_common.view.ImageCaptureView imageCaptureView
        , android.widget.TextView operationText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.imageCaptureView = imageCaptureView;
        this.operationText = operationText;
    }
    public abstract void setEventDetail(@Nullable com.rensarix.octopus_mine.data.bean.EventDetailBean eventDetail);

    @Nullable
    public com.rensarix.octopus_mine.data.bean.EventDetailBean getEventDetail() {
        return eventDetail;
    }
}
