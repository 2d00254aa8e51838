package com.belsario.core.pushmessage;

/**
 * Screen told by PushBroadcastReceiver that a push arrived, so it can redraw what depends on it.
 */
public interface PushMessageListener {
	void notifyAdapterChanged();
}
