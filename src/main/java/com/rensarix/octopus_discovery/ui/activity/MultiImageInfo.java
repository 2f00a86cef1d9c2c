/*
 * Entry for an image grid. A non-empty path gives type IMAGE, while a null or empty path gives
 * ADD, so an entry built with no path serves as the add slot.
 */
package com.rensarix.octopus_discovery.ui.activity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 多张图片
 */
public class MultiImageInfo implements MultiItemEntity, Serializable {
    public String path;

    public static final int IMAGE = 1;
    public static final int ADD = 2;

    public MultiImageInfo(String path) {
        this.path = path;
    }

    @Override
    public int getItemType() {
        return TextUtils.isEmpty(path)?ADD:IMAGE;
    }
}
