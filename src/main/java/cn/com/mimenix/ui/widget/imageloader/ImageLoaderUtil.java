/*
 * Wraps the shared ImageLoader with one set of options that caches in memory and on disk. The
 * first overload uses those options as they are. The placeholder overload copies them and shows
 * one image while loading, for an empty URL and on failure. loadImage adds a listener that drives
 * a progress bar and, once the bitmap arrives, resizes both the image view and the hotspot overlay
 * to the picture's aspect ratio.
 */
package cn.com.mimenix.ui.widget.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.mimenix.ui.widget.views.PointReadImageView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images through Universal Image Loader, which App sets up, caching them in memory and on
 * disk.
 */
public class ImageLoaderUtil {
    private static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(String url, ImageView imageView, int placeholder, Context context) {
        // A new options object is built per call, so the shared options never pick up a
        // placeholder.
        DisplayImageOptions withPlaceholder = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder).build();
        ImageLoader.getInstance().displayImage(url, imageView, withPlaceholder);
    }

    /**
     * Shows a point-read page: the progress bar runs while it loads, then the picture fills the
     * view's width and the page view over it takes the picture's shown size, on which it places
     * the hotspots.
     */
    public static void loadImage(final Fragment fragment, String url, ImageView imageView,
                                 final PointReadImageView pageView, final CircleProgressBar progressBar) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.INVISIBLE);
                // Skips resizing when there is no view or the fragment is no longer added. Reading
                // resources through the fragment needs it attached.
                if (view == null || !fragment.isAdded()) {
                    return;
                }
                // A view not yet laid out reports width 0, so the screen width stands in for it.
                int width = view.getWidth() > 0 ? view.getWidth() : fragment.getResources().getDisplayMetrics().widthPixels;
                // Keeps the bitmap's aspect ratio in integer math, multiplying before dividing.
                // For example, a 1080 px wide view and an 800x1200 bitmap give 1080*1200/800 =
                // 1620.
                int height = width * bitmap.getHeight() / bitmap.getWidth();
                fitSize(view, width, height);
                // The overlay gets the same size, so its hotspot scaling, its own size over the
                // picture size, lines up with the picture shown.
                fitSize(pageView, width, height);
            }
        });
    }

    private static void fitSize(View view, int width, int height) {
        // Does nothing when the view is null or has no layout params yet.
        ViewGroup.LayoutParams params = view == null ? null : view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
