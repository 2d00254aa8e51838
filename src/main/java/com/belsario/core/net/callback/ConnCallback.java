package com.belsario.core.net.callback;

/**
 * 网络请求结果回调的公共上层类型（ActivityCallback 等扩展它）。
 */
public interface ConnCallback {
}
