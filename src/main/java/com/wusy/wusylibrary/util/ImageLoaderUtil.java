/*
 * Wraps Glide: each getInstance call builds a new loader bound to the given Context, loadingImage
 * loads a URL or path into an ImageView, and createImageUrl joins a scheme and a path.
 */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）：网络地址或本地文件
 */
public class ImageLoaderUtil {
    private final Context context;

    private ImageLoaderUtil(Context context) {
        this.context = context;
    }

    public static ImageLoaderUtil getInstance(Context context) {
        return new ImageLoaderUtil(context);
    }

    public void loadingImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 拼出带协议的地址，如 createImageUrl("file", path) 得到 file://path
     */
    public String createImageUrl(String scheme, String path) {
        return scheme + "://" + path;
    }
}
