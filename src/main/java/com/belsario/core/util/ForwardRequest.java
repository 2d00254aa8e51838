package com.belsario.core.util;

/**
 * 请求回到某个界面：ActivityStack.cleanForward 关闭压在该界面之上的界面。
 */
public class ForwardRequest {

	private final Class<?> target;

	public ForwardRequest(Class<?> target) {
		this.target = target;
	}

	/** 要回到的界面类 */
	public Class<?> getTarget() {
		return target;
	}
}
