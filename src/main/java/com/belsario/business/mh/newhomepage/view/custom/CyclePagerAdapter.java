/*
 * Supplies ImageCycleView's ViewPager with ad pages that repeat without end. The count is reported
 * as Integer.MAX_VALUE, and each requested position is mapped onto the ad list modulo its size.
 * Each page is inflated from the ad item layout and loads its image through Volley's
 * NetworkImageView with the owning view's image loader. It shows a caption only when a title is
 * present and forwards image clicks through CycleImageClickListener. Pages are added to the
 * container when created and removed from the pager when destroyed.
 */
package com.belsario.business.mh.newhomepage.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.belsario.DrawableRes;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.newhomepage.model.AdItem;

import java.util.ArrayList;

/**
 * 滚动的轮播图 数据适配器
 */
class CyclePagerAdapter extends PagerAdapter {
    final ImageCycleView view;
    private Context context;
    /**
     * The empty list is replaced by the constructor argument, which is the same list setAds sized
     * the dots from.
     */
    ArrayList<AdItem> items = new ArrayList<AdItem>();
    private ArrayList<View> views;
    /**
     * The click callback is kept here; each page's CycleImageClickListener receives this adapter.
     */
    CycleItemClickListener listener;

    public CyclePagerAdapter(ImageCycleView view, Context context, ArrayList items,
                             CycleItemClickListener l) {
        this.view = view;
        this.context = context;
        this.items = items;
        this.listener = l;
        this.views = new ArrayList<View>();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page through ImageCycleView's pager, the ViewPager this adapter is set on in
        // setAds.
        view.pager.removeView((View) object);
    }

    public int getCount() {
        // The near-endless count lets the user keep swiping forward; instantiateItem folds
        // positions back onto the ad list.
        return Integer.MAX_VALUE;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps any pager position onto an ad: with 4 ads, position 9 shows ad 1. An
        // empty list makes the modulo throw ArithmeticException, so at least one ad is required.
        AdItem adItem = items.get(position % items.size());

        String imagePath = adItem.getImage();
        // 图片路径不带 http:// 或 https:// 时手动加上 http://
        if (!imagePath.contains("://")) {
            imagePath = "http://" + imagePath;
        }

        View imageLayout = LayoutInflater.from(context).inflate(LayoutResourceIds.item_ad_recycle, container,
                false);

        NetworkImageView imageView = (NetworkImageView) imageLayout.findViewById(IdRes.ad_niv);

        TextView textTV = (TextView) imageLayout.findViewById(IdRes.ad_title);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The listener receives the raw pager position, not the reduced ad index.
        imageView.setOnClickListener(new CycleImageClickListener(this, position));

        // The caption is hidden both for an empty title and for the literal text "null".
        if (TextUtils.isEmpty(adItem.getTitle()) || "null".equals(adItem.getTitle())) {
            textTV.setVisibility(View.GONE);
        } else {
            textTV.setVisibility(View.VISIBLE);
            textTV.setText(adItem.getTitle());
        }
        imageLayout.setTag(imagePath);
        // 设置默认的图片
        imageView.setDefaultImageResId(DrawableRes.cycle_image_default);
        // 设置加载时出错的图片
        imageView.setErrorImageResId(DrawableRes.cycle_image_default);
        // Images load with the owning view's loader, so setImageLoader must be called before
        // setAds causes pages to be created.
        imageView.setImageUrl(imagePath, view.imageLoader);
        // The page is added before it is returned, and isViewFromObject relies on the returned
        // object being this same view.
        container.addView(imageLayout);
        return imageLayout;
    }

    public boolean isViewFromObject(View pageView, Object object) {
        // Each page is its own key, since instantiateItem returns the inflated layout itself.
        return pageView == object;
    }
}
