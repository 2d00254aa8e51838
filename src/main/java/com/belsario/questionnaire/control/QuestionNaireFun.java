/*
 * Base activity for the questionnaire screens, holding shared bundle keys and question-type codes,
 * px/dip conversion, and navigation helpers that play slide animations. A touch that goes down
 * outside the focused EditText hides the soft keyboard. submitQnAns sends answer JSON through
 * SubmitQnAnsConn with this activity as the listener. The connection's callbacks show a toast and
 * then call onSubmitResult, which subclasses override to react.
 */
package com.belsario.questionnaire.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belsario.core.data.UserInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.utils.TokenUtil;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.protocol.SubmitQnAnsConn;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

public class QuestionNaireFun extends FragmentActivity implements SubmitQnAnsInterface {
	public static final String TAG_SPLIT="\r\n";
	public static final String KEY_QNTITLE="title";
	public static final String KEY_QT="q_type";
	public static final String KEY_SELECTION="selection";
	public static final String KEY_QNID="qnid";
	public static final String KEY_RESULT="url";
	public static final String KEY_MODIFY="modifyqtid";
	public static final String KEY_DATALIST="dataList";
	public static final String KEY_CONTENT="content";
	public static final String KEY_STRNAME="StrName";
	public static final String KEY_MODE="mode";
	public static final String KEY_SQC="sqc_type";
	public static final String KEY_MAXSEL="maxsel";
	
	public static final int TYPE_ADDNEWQN=1;
	public static final int TYPE_EDITQN=2;
	public static final int TYPE_SELECTQT=3;
	public static final int TYPE_EDITQT=4;
	public static final int TYPE_PREVIEW=5;
	public static final int TYPE_SUBMIT=6;
	/**
	 * Question-type codes; Topic maps them to display labels and TopicForSubmit maps them to
	 * submit codes 0-3.
	 */
	public static final int QT_SINGLECHOICE=8;
	public static final int QT_MCQ=16;
	public static final int QT_COMPLET=12;
	public static final int QT_MARKING=24;
	/*单位转换*/
	public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole value: 25px at density 2.0
        // gives 12.5 + 0.5 = 13.
        return (int) (pxValue / scale + 0.5f);
    }
	public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 10dip at density 1.5 gives 15 + 0.5 = 15.5, cast
        // to 15.
        return (int) (dipValue * scale + 0.5f);
    }
	/*隐藏输入法*/
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the start of a touch is checked, and the event is always passed on to super, so the
		// tapped view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * bounds; the comparisons are strict, so a touch exactly on an edge counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean shouldHide=false;
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				shouldHide=false;
			} else {
				shouldHide=true;
			}
		}
		return shouldHide;
	}
	private void hideSoftInput(IBinder token) {		
		// A view that is not attached to a window has no token, so there is nothing to hide.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			// With HIDE_NOT_ALWAYS, a keyboard that was shown with SHOW_FORCED stays open.
			manager.hideSoftInputFromWindow(
					token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/*提交结果处理*/
	protected void onSubmitResult(boolean success) {		
	}
	@Override
	public void submitAsErr() {
		Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
		onSubmitResult(false);
	}
	@Override
	public void submitAsSuccess() {
		Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
		onSubmitResult(true);
	}
	/*提交数据*/
	public void submitQnAns(String qnAns_Json){		
		// This activity is passed both as the context and as the SubmitQnAnsInterface listener, so
		// submitAsSuccess or submitAsErr is called back here; the endpoint is the configured
		// server URL plus a fixed service path.
		new SubmitQnAnsConn(this, UserInfo.getInstance(this)
			.getAccount(),qnAns_Json , this, ServerConfig.getServerUrl(this)
			+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", TokenUtil.getToken(getApplicationContext()));
	}
	/*activity跳转*/
	public void skipActivity(Activity a,Class<?> cls){
		Intent intent=new Intent(a,cls);
		a.startActivity(intent);
		// overridePendingTransition has to follow startActivity to replace the default transition
		// with the left slide.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}	
	public void skipActivity(Activity a,Class<?> cls,Bundle b){
		Intent intent=new Intent(a,cls);
		intent.putExtras(b);
		a.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	/*设置刷新fragment*/
	public void commitTransaction(int container,Fragment f){
		// replace removes whatever fragment sits in the container; the four animations cover
		// enter, exit, pop-enter and pop-exit. Nothing is added to the back stack, so Back does
		// not restore the previous fragment.
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
			R.anim.push_left_in, R.anim.push_left_out);
		ft.replace(container, f);	
		ft.commit();
	}
	@Override
	public void finish() {
		// The right-slide exit reverses the left-slide used when screens are opened.
		super.finish();
		//activity退出动画
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
}
