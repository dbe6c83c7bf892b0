/*
 * A ViewPager that shows one ImageView per CarouselBean, loaded through ImageLoaderUtil, and
 * advances itself on a main-thread Handler. start replaces the beans, installs a fresh adapter and
 * schedules the first step 3 seconds later. The Runnable then reschedules itself each time.
 * Detaching from the window removes the pending step, so start must be called again to resume.
 */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：逐张显示图片，每3秒翻到下一张
 */
public class CarouselView extends ViewPager {
    private final List<CarouselBean> beans = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps with modulo, e.g. with 4 beans page 3 goes to (3+1)%4 = 0; it keeps
            // rescheduling even while empty.
            if (!beans.isEmpty()) setCurrentItem((getCurrentItem() + 1) % beans.size());
            handler.postDelayed(this, 3000);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class CarouselBean {
        private final String imageUrl;
        /**
         * Free payload for callers; the view reads only imageUrl.
         */
        private Object data;

        public CarouselBean(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }

    public void start(List<CarouselBean> list) {
        beans.clear();
        // Copies the references into beans, so later changes to the caller's list do not reach the
        // adapter.
        beans.addAll(list);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return beans.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoaderUtil.getInstance(getContext()).loadingImage(beans.get(position).getImageUrl(), iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removes any pending step first, so repeated start calls do not stack timers that turn
        // pages faster.
        handler.removeCallbacks(next);
        handler.postDelayed(next, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
