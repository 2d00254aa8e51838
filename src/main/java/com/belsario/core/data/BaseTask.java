package com.belsario.core.data;

/**
 * 网络请求任务（WebServiceBase）的基类。
 */
public abstract class BaseTask {
}
