package com.belsario.core.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a JavaScript bridge that also works before Android 4.2: there objects given to
 * addJavascriptInterface are not bound natively; injectJavascriptInterfaces defines them in the
 * page as stubs that call prompt(), and handleJsInterface (from the chrome client's onJsPrompt)
 * runs the Java method and returns its result to the page.
 */
public class WebViewEx extends WebView {

	/** Prefix of the prompt messages written by the injected stubs. */
	private static final String MSG_PROMPT_HEADER = "WebViewEx:";

	private final Map<String, Object> mJsInterfaces = new HashMap<String, Object>();

	public WebViewEx(Context context) {
		super(context);
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWebClient(WebChromeClient chromeClient, WebViewClient viewClient) {
		setWebChromeClient(chromeClient);
		setWebViewClient(viewClient);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		// API 17 is Android 4.2, the first level that binds the object natively; below it the
		// object is only stored for the injected stubs.
		if (Build.VERSION.SDK_INT >= 17) {
			super.addJavascriptInterface(object, name);
		} else {
			mJsInterfaces.put(name, object);
		}
	}

	/**
	 * Defines each stored interface object in the page (only the objects kept for old Android).
	 */
	public void injectJavascriptInterfaces(WebView webView) {
		// From API 17 on the map stays empty, so nothing is injected.
		if (mJsInterfaces.isEmpty()) {
			return;
		}
		StringBuilder script = new StringBuilder("javascript:(function(){");
		for (Map.Entry<String, Object> entry : mJsInterfaces.entrySet()) {
			String name = entry.getKey();
			// The window check keeps a repeated injection from replacing stubs or objects already
			// on the page.
			script.append("if(!window.").append(name).append("){window.").append(name).append("={");
			for (Method method : entry.getValue().getClass().getMethods()) {
				// Methods declared by Object, such as getClass and wait, get no stubs.
				if (method.getDeclaringClass() == Object.class) {
					continue;
				}
				// Each stub sends the prefix plus JSON {obj, func, args} through prompt() and
				// returns the text handleJsInterface confirms.
				script.append(method.getName()).append(":function(){return prompt('").append(MSG_PROMPT_HEADER)
						.append("'+JSON.stringify({obj:'").append(name).append("',func:'").append(method.getName())
						.append("',args:Array.prototype.slice.call(arguments)}));},");
			}
			script.append("};}");
		}
		script.append("})()");
		// A javascript: URL runs in the current page; a newly loaded page has no stubs until this
		// runs again.
		webView.loadUrl(script.toString());
	}

	/**
	 * Answers a prompt written by the injected stubs; returns false for any other prompt.
	 */
	public boolean handleJsInterface(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		// Other prompts are left to the normal prompt handling.
		if (message == null || !message.startsWith(MSG_PROMPT_HEADER)) {
			return false;
		}
		try {
			JSONObject call = new JSONObject(message.substring(MSG_PROMPT_HEADER.length()));
			Object target = mJsInterfaces.get(call.getString("obj"));
			JSONArray args = call.getJSONArray("args");
			Method found = null;
			for (Method method : target.getClass().getMethods()) {
				// Matches by name and argument count only; among overloads with the same count,
				// the first one returned wins.
				if (method.getName().equals(call.getString("func")) && method.getParameterTypes().length == args.length()) {
					found = method;
					break;
				}
			}
			Object[] values = new Object[args.length()];
			Class<?>[] types = found.getParameterTypes();
			for (int i = 0; i < values.length; i++) {
				// Only String, int and boolean parameters are converted; any other type gets the
				// raw JSON value.
				values[i] = types[i] == String.class ? args.getString(i)
						: types[i] == int.class ? args.getInt(i)
						: types[i] == boolean.class ? args.getBoolean(i) : args.get(i);
			}
			Object ret = found.invoke(target, values);
			// A null or void result reaches the page as an empty string.
			result.confirm(ret == null ? "" : String.valueOf(ret));
		} catch (Exception e) {
			// Any failure, such as an unknown object or method, bad JSON, conversion or invocation
			// error, cancels the prompt and the stub returns null.
			result.cancel();
		}
		// true tells the chrome client this prompt was answered here.
		return true;
	}

	/**
	 * Plays a video with the system player.
	 */
	public void playMedia(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "video/*");
		// NEW_TASK allows starting from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No video player installed: nothing to play with.
		}
	}
}
