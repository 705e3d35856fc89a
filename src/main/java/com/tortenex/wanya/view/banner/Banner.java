package com.tortenex.wanya.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortenex.wanya.bean.SubscribeArticleBean;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.view.banner.listener.BannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image pager over the banners' images that turns to the next one every few seconds and reports
 * a tapped banner to its BannerClickListener.
 */
public class Banner extends ViewPager {

    private static final long DELAY = 3000;

    private final List<SubscribeArticleBean.BanberBean> banners = new ArrayList<>();
    private BannerClickListener listener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % banners.size());
            }
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImages(List<SubscribeArticleBean.BanberBean> images) {
        banners.clear();
        banners.addAll(images);
        return this;
    }

    public void start() {
        setAdapter(new BannerAdapter());
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    public void update(List<SubscribeArticleBean.BanberBean> images) {
        banners.clear();
        if (images != null) {
            banners.addAll(images);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final SubscribeArticleBean.BanberBean banner = banners.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(container.getContext(), imageView, banner.getImg_url());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onBannerClick(banner);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
