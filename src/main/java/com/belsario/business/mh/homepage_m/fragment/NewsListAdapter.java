/*
 * Binds the accumulated news items to a vertical list, picking one of two row layouts from each
 * item's logo type and adding a single footer row after the last item. Types 0 and 1 use a
 * one-image row, and types 2 and 3 use a row of two or three images loaded with Glide, each sized
 * from the screen width and the column count. setData appends a page and chooses which footer view
 * fills the last position, and clear empties everything before a fresh first page.
 */
package com.belsario.business.mh.homepage_m.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsario.DrawableRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.newhomepage.model.NewsItem;

import java.util.ArrayList;

public class NewsListAdapter extends RecyclerView.Adapter<NewsViewHolder>
{
  /**
   * Footer view types, kept apart from the logo types 0 to 3 that items return.
   */
  private final int TYPE_FOOTER_LOADING = 16;
  private final int TYPE_FOOTER_EXTRA = 17;

  /**
   * Inflated once in the constructor and shown at the footer position whenever setData asks for no
   * extra footer; the view passed to setData replaces it while extraFooterShown is true.
   */
  private View loadingFooter;
  private View extraFooter;
  private boolean extraFooterShown = false;

  private Context context;
  ArrayList<NewsItem> items;
  private int screenWidth;
  private ItemClickListener itemClickListener;

  public NewsListAdapter(Context context)
  {
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    screenWidth = dm.widthPixels;

    this.context = context;
    items = new ArrayList<NewsItem>();
    this.loadingFooter = LayoutInflater.from(context).inflate(
        LayoutResourceIds.item_newslist_footer, null);
    // The view is inflated without a parent, so layout params that span the row width are set
    // here.
    loadingFooter.setLayoutParams(new LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }

  private int dpToPx(Context context, float dp)
  {
    // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 31 dp at density 3 gives 93.
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
  }

  /**
   * 加载图片
   * @param colCount 列数
   * @param url 图片链接的url
   */
  private void loadImage(ImageView imageView, int colCount, String url)
  {
    LayoutParams params = imageView.getLayoutParams();

    // 按列数计算单张图片的宽度，高度按宽度比例计算
    int paddingLR = 5;
    int paddingItem = colCount * 8;
    int columnSpaceLess = 1;
    // Example at 1080 px wide and density 3 with 3 columns: 15 + 24 - 1 = 38 dp = 114 px, leaving
    // 966 px, so each image is 322 - 10 = 312 px wide and 202 + 4 = 206 px high.
    int totalWidth = screenWidth - dpToPx(context, paddingLR * 3 + paddingItem - columnSpaceLess);
    int oneWidth = totalWidth / colCount;
    int widthLess = 10;
    int singleWidth = oneWidth - widthLess;

    params.width = singleWidth;
    params.height = (int) (singleWidth * 0.65) + 4;

    Glide.with(context).load(url).fitCenter().placeholder(DrawableRes.placeholder)
        .centerCrop().crossFade().into(imageView);
  }

  @Override
  public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
  {
    View view = null;
    // Both footer types reuse one view instance each instead of inflating a new view per holder.
    if((type == 0) || (type == 1))
      view = LayoutInflater.from(viewGroup.getContext()).inflate(
          LayoutResourceIds.item_newslist_type01, viewGroup, false);
    else if((type == 2) || (type == 3))
      view = LayoutInflater.from(viewGroup.getContext()).inflate(
          LayoutResourceIds.item_newslist_type23, viewGroup, false);
    else if(type == TYPE_FOOTER_LOADING)
      view = loadingFooter;
    else if(type == TYPE_FOOTER_EXTRA)
      view = extraFooter;

    NewsViewHolder holder = new NewsViewHolder(this, view, itemClickListener);
    return holder;
  }

  public void clear()
  {
    items.clear();
    // clear does not notify the list; the setData call that follows it does.
    extraFooter = null;
    extraFooterShown = false;
  }

  public void setItemClickListener(ItemClickListener listener)
  {
    itemClickListener = listener;
  }

  @Override
  public void onBindViewHolder(NewsViewHolder holder, int position)
  {
    bindHolder(holder, position);
  }

  public void bindHolder(NewsViewHolder holder, int position)
  {
    if(getItemViewType(position) == TYPE_FOOTER_LOADING
        || getItemId(position) == TYPE_FOOTER_EXTRA)
      return;

    switch(getItemViewType(position))
    {
      // Type 0 keeps the one-image layout but hides the image and shrinks it to 10 px wide; at
      // 1080 px and density 3 its height becomes (987 / 3 - 5) * 0.55 = 178 px.
      case 0:
        holder.titleView1.setText(items.get(position).getTitle());
        holder.sourceView1.setText(items.get(position).getSummary());

        holder.coverImage1.setVisibility(View.INVISIBLE);
        LayoutParams lp0 = holder.coverImage1.getLayoutParams();

        int totalWidth1 = (screenWidth - dpToPx(context, 31.0F));
        int oneWidth1 = totalWidth1 / 3;
        int widthLess1 = 5;
        int singleWidth1 = oneWidth1 - widthLess1;

        lp0.width = 10;
        lp0.height = (int) (singleWidth1 * 0.55);
        break;

      case 1:
        holder.titleView1.setText(items.get(position).getTitle());
        holder.sourceView1.setText(items.get(position).getSummary());

        holder.coverImage1.setVisibility(View.VISIBLE);
        // Types 1, 2 and 3 read the first one, two and three logo URLs, so an item's logo list
        // must be at least that long.
        loadImage(holder.coverImage1, 3,
            (items.get(position).getLogos().get(0)));
        break;

      case 2:
        holder.titleView23.setText(items.get(position).getTitle());
        holder.sourceView23.setText(items.get(position).getSummary());

        loadImage(holder.coverImage2a, 2, items.get(position).getLogos().get(0));
        loadImage(holder.coverImage2b, 2, items.get(position).getLogos().get(1));
        // The third image slot is hidden for two-image rows and shown again in case 3, since
        // holders are recycled between types 2 and 3.
        holder.coverImage2c.setVisibility(View.GONE);
        break;
      case 3:
        holder.titleView23.setText(items.get(position).getTitle());
        holder.sourceView23.setText(items.get(position).getSummary());

        loadImage(holder.coverImage2a, 3, items.get(position).getLogos().get(0));
        loadImage(holder.coverImage2b, 3, items.get(position).getLogos().get(1));
        holder.coverImage2c.setVisibility(View.VISIBLE);
        loadImage(holder.coverImage2c, 3, items.get(position).getLogos().get(2));
        break;
    }
  }

  @Override
  public int getItemCount()
  {
    // One extra position holds the footer, but an empty list reports no positions at all, so it
    // shows no footer.
    return items.size() == 0 ? 0 : items.size() + 1;
  }

  @Override
  public int getItemViewType(int position)
  {
    // Position items.size() is the footer, e.g. 10 items put the footer at position 10.
    if(position == items.size())
      return extraFooterShown ? TYPE_FOOTER_EXTRA : TYPE_FOOTER_LOADING;
    else
      return items.get(position).getLogoType();
  }

  public void setData(ArrayList<NewsItem> list, View footer, boolean extra)
  {
    extraFooterShown = extra;
    extraFooter = footer;
    // Pages accumulate: the new list is appended to the earlier ones.
    items.addAll(list);
    notifyDataSetChanged();
  }
}
