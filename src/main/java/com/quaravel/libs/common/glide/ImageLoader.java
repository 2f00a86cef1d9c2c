/*
 * Static helpers that each build one Glide request for an ImageView and start it. They differ only
 * in the URL or file source, placeholder and error images, an optional ImageTransformation,
 * cropping or fitting, cross-fade or no animation, and caching. The Context comes either from the
 * caller or from imageView.getContext(), and Glide.with ties the request to that context.
 */
package com.quaravel.libs.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.quaravel.libs.common.R;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView, int defRes) {
        RequestOptions options = new RequestOptions().centerCrop().transform(new ImageTransformation());
        // defRes is shown both while the image loads and when the load fails. dontAnimate
        // suppresses Glide's default transition.
        Glide.with(context).load(url).dontAnimate().placeholder(defRes).error(defRes).apply(options).into(imageView);
    }

    public static void loadFile(String filePath, ImageView imageView, int placeHolder, int emptyId) {
        Glide.with(imageView.getContext())
                .load("file://" + filePath)
                .placeholder(placeHolder)
                .error(emptyId)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(imageView);
    }

    public static void loadWith(Context context, String url, ImageView imageView, int defRes) {
        load(context, url, imageView, defRes);
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Uses the mipmap common_img_default, whereas loadDefault and loadTransformed use the
        // drawable resource of the same name.
        load(context, url, imageView, R.mipmap.common_img_default);
    }

    public static void loadDefault(String imageUrl, ImageView imageView) {
        // No transformation is applied, and fitCenter scales the image to fit inside the view
        // without cropping.
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .dontAnimate()
                .placeholder(R.drawable.common_img_default)
                .error(R.drawable.common_img_default)
                .fitCenter()
                .into(imageView);
    }

    public static void loadTransformed(String imageUrl, ImageView imageView) {
        // Matches loadWithPlaceholder with the default drawable as the placeholder.
        RequestOptions options = new RequestOptions().transform(new ImageTransformation());
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .dontAnimate()
                .placeholder(R.drawable.common_img_default)
                .error(R.drawable.common_img_default)
                .apply(options)
                .into(imageView);
    }

    public static void loadWithPlaceholder(String imageUrl, ImageView imageView, int resId) {
        RequestOptions options = new RequestOptions().transform(new ImageTransformation());
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .dontAnimate()
                .placeholder(resId)
                .error(resId)
                .apply(options)
                .into(imageView);
    }

    public static void loadAvatar(String imageUrl, ImageView imageView, int resId) {
        // resId is passed into ImageTransformation, while the placeholder and error image are
        // fixed to the default avatar. With the disk cache off and the memory cache skipped, each
        // call fetches the URL again, so a changed image at the same URL is never served from
        // cache.
        RequestOptions options = new RequestOptions().transform(new ImageTransformation(resId));

        Glide.with(imageView.getContext())
                .load(imageUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.common_default_avatar)
                .error(R.drawable.common_default_avatar)
                .apply(options)
                .into(imageView);
    }

    /**
     * size is in pixels; the image is loaded at size x size.
     */
    public static void loadImage(String imageUrl, ImageView imageView, int size) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .override(size)
                .into(imageView);
    }

    public static void loadCached(Context context, String imageUrl, ImageView imageView) {
        // DiskCacheStrategy.ALL keeps both the original download and the decoded, resized result
        // on disk for later loads.
        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * placeholderResId is passed to the same two calls that take defRes in load.
     */
    public static void loadSized(Context context, String url, ImageView imageView, int placeholderResId) {
        Glide.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

}
