/*
 * Delivers a single parsed NoticeItem entity from the detail request, or an error message when it
 * fails.
 */
package com.belsario.notice.business.notice.protocol;

import com.belsario.notice.business.notice.entity.NoticeItem;

public interface NoticeInfoCallback {
    /** 返回数据成功 */
    void onSuccess(NoticeItem data);

    /**
     * 返回错误异常
     * 
     * @param msg
     *            错误消息
     */
    void onError(String msg);
}
