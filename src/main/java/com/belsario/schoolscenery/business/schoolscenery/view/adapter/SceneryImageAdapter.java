/*
 * Feeds scaled scenery thumbnails to a grid view. Each addPosition call adds one cell to the
 * count, and putBitmap scales a photo and caches it under its position written as a string.
 * getView inflates a fresh cell and shows the cached bitmap, or a scaled default picture while
 * none is cached. clearCache empties both collections.
 */
package com.belsario.schoolscenery.business.schoolscenery.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belsario.core.data.AppConfig;
import com.belsario.core.util.Logger;
import com.belsario.core.util.Photo;
import com.belsario.schoolscenery.R;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 校园风景图片显示的适配器.
 * 
 */
public class SceneryImageAdapter extends BaseAdapter {
    private Hashtable<Object, Bitmap> bitmapCache = null; // 缓存的bitmap图片集合
    /**
     * Its size is the item count, so cells exist only for addPosition calls made since the last
     * clearCache.
     */
    private Vector<Integer> positions = null; // 图片位置的集合
    private Context context = null;

    private ImageViewHolder holder = null;

    /**
     * 构造方法.
     */
    public SceneryImageAdapter(Context context) {
	bitmapCache = new Hashtable<Object, Bitmap>();
	positions = new Vector<Integer>();
	this.context = context;
    }

    /**
     * 缩放Bitmap (等比例缩放).
     * 
     * @param photo
     *            -- 待缩放的图片
     * @return 缩放后的图片，无图片时为null
     */
    private Bitmap scaleItemBitmap(Photo photo) {
	Bitmap scaled = null;
	if (photo.getBitmap() != null) {
	    //目标缩放尺寸
	    double targetImageScale = (double) AppConfig.getInstance().getScreenWidth()
		    / (double) photo.getBitmap().getWidth()
		    * AppConfig.getInstance().getImageScale();

	    scaled = scaleBitmap(photo.getBitmap(), targetImageScale);
	}
	return scaled;
    }

    public Bitmap scaleBitmap(Bitmap bitmap, double scale) {
	int width = bitmap.getWidth();
	int height = bitmap.getHeight();
	// Only bitmaps narrower than the screen are resized; one as wide as the screen or wider is
	// returned as it is, whatever the factor.
	if (width < AppConfig.getInstance().getScreenWidth()) {

	    // The same factor is used on both axes, which keeps the aspect ratio.
	    float scaleWidth = (float) ((float) 1.0 * scale);
	    float scaleHeight = (float) ((float) 1.0 * scale);
	    Logger.log("myError", "scakeWidth = " + scaleWidth + " scakeHeight = "
		    + scaleHeight);
	    Matrix matrix = new Matrix();
	    matrix.postScale(scaleWidth, scaleHeight);

	    return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	} else {
	    return bitmap;
	}
    }

    /** 清除缓存bitmap的数据 */
    public void clearCache() {
	// If either collection is missing, both are replaced, so after the call both exist and are
	// empty.
	if (bitmapCache != null && positions != null) {
	    bitmapCache.clear();
	    positions.clear();
	} else {
	    bitmapCache = new Hashtable<Object, Bitmap>();
	    positions = new Vector<Integer>();
	}
    }

    /** 添加图片的类型位置 */
    public void addPosition(int position) {
	positions.add(Integer.valueOf(position));
    }

    /** 存储相应的bitmap */
    public void putBitmap(int position, Photo photo) {
	bitmapCache.put("" + position, scaleItemBitmap(photo));
    }

    /** 获得当前图片的数量 */
    @Override
    public int getCount() {
	return positions.size();
    }

    @Override
    public Object getItem(int position) {
	return position;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    /** 初始化图片 */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A new holder and a freshly inflated cell are made on every call; convertView is not reused.
	holder = new ImageViewHolder(this);

	View view = LayoutInflater.from(context).inflate(
		R.layout.adapter_sceneryimage, null);
	holder.image = (ImageView) view.findViewById(R.id.iv_sceneryImage);
	view.setTag(holder);

	Logger.log("getView", "pos = " + positions.get(position) + "position = " + position);
	if (bitmapCache.get("" + position) != null) {

	    holder.image.setImageBitmap(bitmapCache.get("" + position));
	} else {
	    // 无缓存时显示默认图片
	    Photo photo = new Photo(((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.pic_xyfj_03)).getBitmap(), "");
	    holder.image.setImageBitmap(scaleItemBitmap(photo));
	}

	return view;
    }

    @Override
    public void notifyDataSetChanged() {

	super.notifyDataSetChanged();
    }

}
