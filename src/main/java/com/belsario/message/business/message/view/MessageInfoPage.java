/*
 * Detail screen for one push message. onCreate looks up the views and binds clicks before
 * loadMessage, because showMessage writes into those views. The message arrives as a serializable
 * "message" extra, and its content and time are shown. The see button is visible only for type "2"
 * and opens the message list through PushMessageManager, while back finishes the screen.
 */
package com.belsario.message.business.message.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.analytics.agent.ActivityTracker;
import com.belsario.AppBaseActivity;
import com.belsario.core.pushmessage.PushMessageManager;
import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.messagepush.business.messagepush.R;

public class MessageInfoPage extends AppBaseActivity implements View.OnClickListener {
	private final String tag = "MessageInfoPage";
	private Button backButton = null;
	private TextView contentView = null;
	private TextView timeView = null;
	private PushMessage message = null;
	private Button seeButton = null;
	private String url = "";

	private void loadMessage(Bundle bundle) {

		if (getIntent() != null) {
			// If the extra is missing, nothing is set and the views keep their layout defaults.
			this.message = ((PushMessage) getIntent().getSerializableExtra("message"));
			if (this.message != null) {
				showMessage(this.message);
			}
		}
	}

	private void showMessage(PushMessage messageInfo) {
		this.contentView.setText(messageInfo.getContent());
		this.timeView.setText(messageInfo.getTime());
		if (message != null) {
			PushMessageManager.getInstance(this);
			// Only type "2" shows the see button; any other type, including null, hides it.
			if ("2".equals(message.getType())) {
				this.seeButton.setVisibility(View.VISIBLE);
			} else {
				this.seeButton.setVisibility(View.GONE);
			}
		} else {
			this.seeButton.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.seeButton.setOnClickListener(this);
	}

	public void initViews() {
		this.backButton = ((Button) findViewById(R.id.bt_messageinfo_back));
		this.contentView = ((TextView) findViewById(R.id.tv_messageInfo_content));
		this.timeView = ((TextView) findViewById(R.id.tv_messageinfo_time_value));
		this.seeButton = ((Button) findViewById(R.id.btn_message_list_see));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_messageinfo_back) {
			finish();
		} else if (v.getId() == R.id.btn_message_list_see) {
			PushMessageManager.getInstance(this).showMessageList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_message_info);

		initViews();

		bindListeners();

		loadMessage(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and pause are reported together under the same page name used in onResume.
		ActivityTracker.onPageEnd("MessageInfoPage");
		ActivityTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityTracker.onPageStart("MessageInfoPage");
		ActivityTracker.onResume(this);
	}
}
