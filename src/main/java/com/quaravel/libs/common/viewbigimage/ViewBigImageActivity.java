/*
 * Full-screen pager over a list of image strings with a starting index, reached through the route
 * path or the static start helper; both use the "index" and "imageList" extras. onAfterCreate
 * reads the extras and attaches the inner adapter, which inflates one zoomable page per entry,
 * loads it with Glide and wires tap and long-press. With more than one image, a dot indicator is
 * attached and the page callbacks are forwarded to it, while onPageSelected keeps currentIndex
 * current. A single tap closes the screen; a long press opens a reusable bottom sheet whose save
 * action acts on currentIndex.
 */
package com.quaravel.libs.common.viewbigimage;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.libs.common.R;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.utils.ImageSaver;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/common/viewbigimagelist")
public class ViewBigImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        OnPhotoTapListener {

    private MagicIndicator indicator;

    /**
     * Starting page read from the "index" extra; the circle click listener's parameter of the same
     * name shadows it.
     */
    int position;
    private ViewPager viewPager;
    private List<String> imageList; // 图片数据
    /**
     * Kept in step by onPageSelected and read by the bottom sheet's save action to pick the image.
     */
    private int currentIndex; // 当前显示图片下标
    BottomSheetDialog bottomSheet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_big_image;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.very_image_viewpager);
        indicator = findViewById(R.id.indicator);
    }

    @Override
    protected void onAfterCreate() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("index");
            imageList = bundle.getStringArrayList("imageList");
        }
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // A single image gets no indicator, no page listener and no jump; currentIndex then keeps
        // its default 0, which is the only valid index.
        if (imageList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
            FillCircleNavigator circleNavigator = new FillCircleNavigator(this);
            circleNavigator.setFollowTouch(false);
            circleNavigator.setCircleCount(imageList.size());
            circleNavigator.setNormalCircleColor(Color.GRAY);
            circleNavigator.setSelectedCircleColor(Color.WHITE);
            circleNavigator.setCircleClickListener(new FillCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int position) {
                    viewPager.setCurrentItem(position);
                }
            });
            // The navigator is filled and the page listener registered before setCurrentItem, so
            // the jump to the starting page reaches onPageSelected and the dots show the right
            // selection.
            indicator.setNavigator(circleNavigator);
            currentIndex = position;
            viewPager.addOnPageChangeListener(this);
            viewPager.setEnabled(false);
            circleNavigator.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // Tapping anywhere on a photo closes the viewer.
        finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            // A missing or empty list gives zero pages instead of failing.
            return imageList != null && imageList.size() != 0 ? imageList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.viewpager_very_image, view, false);
            PhotoView iv = imageLayout.findViewById(R.id.zoom_image_view);
            ProgressBar load = imageLayout.findViewById(R.id.loading);
            String url = (String) getItem(position);
            // The spinner starts visible and is hidden only in onResourceReady, so a failed load
            // leaves it showing.
            load.setVisibility(View.VISIBLE);
            load.setClickable(false);
            iv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showBottomSheet(url);
                    return false;
                }
            });
            Glide.with(ViewBigImageActivity.this).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide continue its normal
                            // handling, so on success the drawable is still set into the PhotoView
                            // after the spinner is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            load.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(iv);

            iv.setOnPhotoTapListener(ViewBigImageActivity.this);
            // The page is inserted at index 0 of the container and returned as the key that
            // isViewFromObject and destroyItem work with.
            view.addView(imageLayout, 0);
            return imageLayout;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // These callbacks forward pager motion to the indicator so the dots follow swiping; they
        // are registered only when more than one image is shown.
        indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        indicator.onPageSelected(position);
    }

    @Override
    protected void onDestroy() {
        if (imageList != null) {
            // Empties the list object received from the extras and drops the reference before the
            // base class tears down.
            imageList.clear();
            imageList = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the same "index" and "imageList" extras that onAfterCreate reads; position is
     * expected to be a valid index into imageList.
     */
    public static void start(Context context, int position, ArrayList<String> imageList) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putStringArrayList("imageList", imageList);
        Intent intent = new Intent(context, ViewBigImageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showBottomSheet(String url) {
        // The sheet and its click handlers are built once, on the first long press, and then
        // reused. The url argument is not read; the save action uses the image at currentIndex at
        // the moment it is clicked.
        if (bottomSheet == null) {
            bottomSheet = new BottomSheetDialog(this);
            View root = LayoutInflater.from(this).inflate(R.layout.big_image_bottomsheet, null);
            bottomSheet.setContentView(root);
            TextView savePhoto = root.findViewById(R.id.tv_save_photo);
            TextView cancel = root.findViewById(R.id.tv_cancel);
            savePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheet.dismiss();
                    // Strings starting with "http", which also covers "https", go through the
                    // download path with the same string passed twice; anything else is handed to
                    // saveImage.
                    if (imageList.get(currentIndex).startsWith("http")) {
                        ImageSaver.downloadImage(hostActivity, imageList.get(currentIndex), imageList.get(currentIndex));
                    } else {
                        ImageSaver.saveImage(hostActivity, imageList.get(currentIndex));
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheet.dismiss();
                }
            });
        }
        bottomSheet.show();
    }

    @Override
    protected void initImmersionBarDefault() {
        try {
            immersionBar = ImmersionBar.with(this);
            // Requests light status-bar text with keyboard handling enabled; any exception from
            // setup is printed and swallowed so the screen still opens.
            immersionBar.keyboardEnable(true)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }
}
