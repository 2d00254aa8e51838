/*
 * Handles a tap on a notice list row. It reads the notice type, a type index and the notice list,
 * all stored earlier as tags on the list view. It then starts NoticeDetailPage with the tapped
 * index, every notice id, and a Bundle holding one serializable NoticeInfo per notice. All three
 * tags must be set on the AdapterView before the first tap, because they are read back and cast
 * without checks.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belsario.af.model.NoticeItem;
import com.belsario.notice.R;

import java.util.List;

/**
 * 通知公告条目点击监听器
 *
 */
class NoticeItemClickListener implements AdapterView.OnItemClickListener {
	final TheNoticePage page;
	NoticeItemClickListener(TheNoticePage page) {
		this.page = page;
	}
	@SuppressLint("NewApi") 
	@Override
	public void onItemClick(
		AdapterView<?> parent, View view, int position, long id
	) {
		// The three tag keys must match the keys used when the tags were written. A missing tag
		// gives null here, and the casts assume String, String and List<NoticeItem>.
		String type = (String) parent.getTag(R.id.tag_notice_list_itemclick_0);
		String n_index = (String) parent.getTag(R.id.tag_notice_list_itemclick_1);
		@SuppressWarnings("unchecked")
		List<NoticeItem> list = (List<NoticeItem>) parent.getTag(R.id.tag_notice_list_itemclick_2);
		
		String[] n_id = NoticeItem.getIdArray(list);
		// The adapter position is treated as one past the data index, so position 1 maps to index
		// 0 and position 0 is clamped to 0 instead of going to -1.
		int index = position - 1; // 位置减一，最小为0
		if (index < 0) index = 0;
		// 跳转到详情
		Intent intent = new Intent(page, NoticeDetailPage.class);
		intent.putExtra("n_index", index);
		intent.putExtra("n_id", n_id);
		// The tag read into n_index is sent under the key n_type, while the computed row index
		// goes under the key n_index.
		intent.putExtra("n_type", n_index);
		intent.putExtra("noticeBundles", buildNoticeBundle(list));
		intent.putExtra("type", type);
		page.startActivity(intent);
	}
	
	/**
	 * 构建界面之间数据转递Bundle
	 * 
	 * @param mNoticeList2 公告列表
	 * @return Bundle
	 */
	private Bundle buildNoticeBundle(List<NoticeItem> mNoticeList2) {
		// Keys are the decimal list positions "0", "1", "2" and so on, so a receiver can read the
		// entries back in list order. A null list gives an empty Bundle.
		Bundle bundle = new Bundle();
		if (mNoticeList2 != null) {
			int size = mNoticeList2.size();
			for (int i = 0; i < size; i++) {
				NoticeItem noticeDataVO =  mNoticeList2.get(i);
				com.belsario.notice.business.notice.entity.NoticeInfo noticeItem 
					= new com.belsario.notice.business.notice.entity.NoticeInfo(
						noticeDataVO.getTitle(), noticeDataVO.getDepartment(), 
						noticeDataVO.getTime(), noticeDataVO.getSource(), 
						noticeDataVO.isNew() ? 1 : 0,// boolean转成int类型
						noticeDataVO.isTop() ? 1 : 0, // boolean转成int类型
						noticeDataVO.getAttachNames(),
						noticeDataVO.getAttachUrls(),
						noticeDataVO.getAttachIds());
				bundle.putSerializable(String.valueOf(i), noticeItem);
			}
		}
		return bundle;
	}
}
