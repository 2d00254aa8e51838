/*
 * Keeps one app-wide list of open screens in push order, plus a map of screens registered by name.
 * Dropping a screen from the list also removes its named entry. addActivity prunes destroyed
 * screens before it pushes. removeActivity and finishAll finish the screens they drop.
 * cleanForward pops from the top through removeActivity, so each popped screen is finished and
 * unnamed the same way.
 */
package com.belsario;

import android.app.Activity;

import com.belsario.core.util.ForwardRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用界面栈（单例）：AppBaseActivity 把界面压栈、出栈并统一关闭；
 * 另有按名字登记的界面表（如首页中枢 LogicActivity 登记为 "logic"），AppConfig 的各个登记表字段都指向它。
 */
public class ActivityStack {

	private static ActivityStack instance;

	private final List<Activity> stack = new ArrayList<Activity>();
	private final Map<String, Activity> named = new HashMap<String, Activity>();

	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/** 压栈；已销毁的界面顺便移出 */
	public void addActivity(Activity activity) {
		// Walks from the top down so that removing index i does not shift the entries still to be
		// checked; each destroyed screen also loses one named entry that maps to it.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).isDestroyed()) {
				named.values().remove(stack.remove(i));
			}
		}
		// A null screen or one already in the list is ignored, so pushing the same screen twice
		// leaves one entry.
		if (activity != null && !stack.contains(activity)) {
			stack.add(activity);
		}
	}

	/** 出栈并关闭该界面 */
	public void removeActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		stack.remove(activity);
		named.values().remove(activity);
		activity.finish();
	}

	/** 关闭栈内所有界面 */
	public void finishAll() {
		// The list is copied before clearing so finish() runs over a fixed snapshot; removeAll on
		// the map's values drops every name bound to any of these screens.
		List<Activity> all = new ArrayList<Activity>(stack);
		stack.clear();
		named.values().removeAll(all);
		for (Activity activity : all) {
			activity.finish();
		}
	}

	/**
	 * 回到请求的界面：关闭栈中压在最近一个该类界面之上的所有界面；栈中没有该类界面时不动，返回 false。
	 */
	public boolean cleanForward(ForwardRequest request) {
		for (int i = stack.size() - 1; i >= 0; i--) {
			// The match is on the exact class, so a subclass of the target does not count.
			// Example: with stack A, B, C, D and target B's class, i is 1; D and then C are
			// removed and finished, leaving A, B, and true is returned.
			if (stack.get(i).getClass() == request.getTarget()) {
				while (stack.size() > i + 1) {
					removeActivity(stack.get(stack.size() - 1));
				}
				return true;
			}
		}
		return false;
	}

	/** 按名字登记界面（后登记的替换先前的） */
	public void put(String key, Activity activity) {
		named.put(key, activity);
	}

	public Activity get(String key) {
		return named.get(key);
	}

	public Activity getActivity(String key) {
		return named.get(key);
	}
}
