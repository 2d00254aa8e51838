package com.belsario.message.business.message.net;

/**
 * 推送历史请求（MessageListRequest）的接收方；应答只记入日志，没有回调方法。
 */
public interface MessageListCallback {
}
