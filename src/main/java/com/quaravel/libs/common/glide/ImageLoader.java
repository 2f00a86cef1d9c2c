package com.quaravel.libs.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.d.h;
import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.resource.b.c;
import com.quaravel.libs.common.R;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView, int defRes) {
        h options = new h().g().a(new ImageTransformation());
        d_2.b(context).a(url).k().a(defRes).b(defRes).a(options).a(imageView);
    }

    public static void loadFile(String filePath, ImageView imageView, int placeHolder, int emptyId) {
        // The Context is taken from the ImageView here, so these overloads need no separate
        // Context argument.
        d_2.b(imageView.getContext())
                .a("file://" + filePath)
                .a(placeHolder)
                .b(emptyId)
                .a(c.a(200))
                .a(imageView);
    }

    public static void loadWith(Context context, String url, ImageView imageView, int defRes) {
        // Same as load with the same arguments.
        load(context, url, imageView, defRes);
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Uses the mipmap common_img_default, while loadDefault and loadTransformed use the
        // drawable of the same name.
        load(context, url, imageView, R.mipmap.common_img_default);
    }

    public static void loadDefault(String imageUrl, ImageView imageView) {
        d_2.b(imageView.getContext())
                .a(imageUrl)
                .k()
                .a(R.drawable.common_img_default)
                .b(R.drawable.common_img_default)
                .i()
                .a(imageView);
    }

    /**
     * Differs from loadWithPlaceholder only in the resource id: common_img_default here, resId
     * there.
     */
    public static void loadTransformed(String imageUrl, ImageView imageView) {
        h options = new h().a(new ImageTransformation());
        d_2.b(imageView.getContext())
                .a(imageUrl)
                .k()
                .a(R.drawable.common_img_default)
                .b(R.drawable.common_img_default)
                .a(options)
                .a(imageView);
    }

    public static void loadWithPlaceholder(String imageUrl, ImageView imageView, int resId) {
        h options = new h().a(new ImageTransformation());
        d_2.b(imageView.getContext())
                .a(imageUrl)
                .k()
                .a(resId)
                .b(resId)
                .a(options)
                .a(imageView);
    }

    public static void loadAvatar(String imageUrl, ImageView imageView, int resId) {
        // resId goes only to ImageTransformation; avatar requests always pass
        // common_default_avatar as both resources.
        h options = new h().a(new ImageTransformation(resId));

        d_2.b(imageView.getContext())
                .a(imageUrl)
                .k()
                .a(j.b)
                .b(true)
                .a(R.drawable.common_default_avatar)
                .b(R.drawable.common_default_avatar)
                .a(options)
                .a(imageView);
    }

    public static void loadCached(Context context, String imageUrl, ImageView imageView) {
        d_2.b(context)
                .a(imageUrl)
                .a(j.a)
                .a(imageView);
    }

    /**
     * sizeResId is passed to the same two calls that take defRes in load.
     */
    public static void loadSized(Context context, String url, ImageView imageView, int sizeResId) {
        d_2.b(context)
                .a(url)
                .a(sizeResId)
                .b(sizeResId)
                .a(j.a)
                .a(imageView);
    }

}
