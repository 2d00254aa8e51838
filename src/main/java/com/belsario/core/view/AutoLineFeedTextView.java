/*
 * Draws its text by hand, wrapping it to the view's width one character at a time instead of
 * relying on TextView's own layout. init copies the text size and color into a private Paint.
 * onDraw re-reads the current text on every pass, has autoSplit cut it into lines that fit the
 * width left after both paddings and mOffset, draws each line, then resizes the view to fit.
 * autoSplit and onDraw share mLineCount: autoSplit sets it before onDraw reads it.
 */
package com.belsario.core.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 根据TextView的宽度,自动换行的TextView
 */
public class AutoLineFeedTextView extends TextView {

	private String mContentText;// textView内容
	private int mLineCount; // 总行数
	/**
	 * Android XML namespace, needed to read the raw android:text value from the inflation
	 * attributes.
	 */
	private final String mNamespace = "http://schemas.android.com/apk/res/android";
	private float mTextSize;// 设置字体大小
	private Paint mPaint = new Paint();
	/**
	 * Pixels subtracted from the usable width and from the computed height; half of it (integer
	 * division, so 2) is added to a single line's baseline.
	 */
	private int mOffset = 5;// 矫正行距
	/**
	 * Remembers the last height passed to setHeight, so onDraw only requests a new height when the
	 * line count changes it, not on every draw.
	 */
	private int mViewHeight = -1;// 上次设置的控件高度

	/**
	 * 重写构造方法
	 *
	 * @param context
	 * @param attrs
	 */
	public AutoLineFeedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	/**
	 * 根据TextView的宽度,自动换行
	 *
	 * @param content
	 * @param paint
	 * @param width
	 * @return
	 */
	private String[] autoSplit(String content, Paint paint, float width) {
		if (content == null) {
			mLineCount = 1;
			return new String[]{""};
		}
		int length = content.length();
		float textWidth = paint.measureText(content);
		String[] lines = null;
		if (textWidth <= width) {
			mLineCount = 1;
			lines = new String[1];
			lines[0] = content; // 只有1行
		} else {
			// Greedy scan: end grows one character at a time until the run from start overflows.
			// Example with 30 px characters and width 100: at end 4 the run is 120 px, so lines[0]
			// holds the first three characters and the next line starts at index 3.
			int start = 0, end = 1, i = 0;
			// 计算行数
			mLineCount = (int) Math.ceil(textWidth / width);
			// There is at most one line per character plus the tail, so length + 1 slots cannot
			// overflow; unused slots stay null.
			lines = new String[length + 1];
			while (start < length) {
				// The cut falls before end, so the character that pushed the run over the width
				// starts the next line.
				if (paint.measureText(content, start, end) > width) {
					lines[i++] = (String) content.subSequence(start, end - 1);
					start = end - 1;
				}
				if (end == length) {
					lines[i] = (String) content.subSequence(start, end);
					break;
				}
				end += 1;
			}
		}
		// Drops null and empty slots; for empty text the single "" line is dropped too, giving
		// zero lines.
		ArrayList<String> strLineList = new ArrayList<String>();
		for (String s : lines) {
			if (s != null && !"".equals(s)) {
				strLineList.add(s);
			}
		}
		// The final count comes from the kept lines and replaces the ceiling estimate made above.
		mLineCount = strLineList.size();
		return strLineList.toArray(new String[mLineCount]);
	}

	/**
	 * 构造方法初始化
	 *
	 * @param attrs
	 */
	@SuppressWarnings("deprecation")
	private void init(AttributeSet attrs) {
		mContentText = attrs.getAttributeValue(mNamespace, "text"); // 获取到TextView的文本
		mTextSize = getTextSize(); // 获取到TextView的字体大小
		int mTextColor = getCurrentTextColor(); // 获取到TextView的字体颜色
		mPaint.setAntiAlias(true); // 消除锯齿
		mPaint.setColor(mTextColor); // 设置画笔颜色
		mPaint.setTextSize(mTextSize); // 设置画笔字体大小
	}

	/*
	* 获取转换成不同单位的值,这里要获取到的是转换会像素之后的字体大小
	*/
	public float getRawSize(int unit, float size) {
		Context c = getContext();
		Resources r;
		if (c == null)
			r = Resources.getSystem();
		else
			r = c.getResources();
		return TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
		// Baselines are measured from the top, so the first line sits one full ascent-to-descent
		// height down.
		float offY = fontTotalHeight;// 从第一行开始画
		float x = getPaddingLeft();
		mContentText = getText().toString();
		String[] textLines = autoSplit(mContentText, mPaint,
				getWidth() - x - getPaddingRight() - mOffset);
		if (mLineCount == 1) {
			offY = offY + mOffset / 2;
			canvas.drawText(textLines[0], x, offY, mPaint);
		} else {
			for (String s : textLines) {
				if (s == null || "".equals(s)) {
					mLineCount--;
					continue;
				}
				canvas.drawText(s, x, offY, mPaint);
				offY += (fontMetrics.leading + fontTotalHeight);
			}
		}
		// 重新设置控件的高度
		int height = (mLineCount + 1) * (int) mTextSize - mOffset;
		if (height != mViewHeight) {
			mViewHeight = height;
			setHeight(height);
		}
	}
}
