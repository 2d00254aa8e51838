package com.belsario.core.data;

/**
 * 应用内广播的动作名。
 */
public class PushActions {

	/** 收到推送消息时发出的广播 */
	public static final String ACTION_PUSH = "com.belsario.action.PUSH_MESSAGE";
}
