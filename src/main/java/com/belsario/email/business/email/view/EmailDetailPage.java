/*
 * Shows one mail fetched with getMailInfo by its mailId. The content area reads "loading" until
 * the reply fills in the fields and the attachment rows and reveals the reply/forward bar. The
 * loaded mail element is kept, so the reply and forward buttons can pass its subject, body and
 * sender to EmailEditPage.
 */
package com.belsario.email.business.email.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.email.R;
import com.belsario.email.business.email.protocol.task.MailTask;

import java.util.Iterator;

import org.dom4j.Element;

/**
 * 一封邮件（mailId）：发件人、收件人、抄送、时间、正文和附件（点附件交给能打开它的应用）；
 * 回复、转发。打开即标为已读（服务器在 getMailInfo 时记下）。
 */
public class EmailDetailPage extends AppBaseActivity implements OnClickListener, MailTask.Callback {

	/**
	 * Stays null until the reply arrives, and onClick ignores reply and forward until then.
	 */
	private Element mail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_email_detail);
		for (int id : new int[] { R.id.bt_email_detail_back, R.id.bt_email_reply, R.id.bt_email_forward }) {
			findViewById(id).setOnClickListener(this);
		}
		// The content view doubles as the status line: it shows the loading text now and, on
		// failure, the server's message.
		text(R.id.tv_email_detail_content, getString(R.string.str_tv_loading_text));
		// Only one call is made here, so onMailReply does not check the method.
		new MailTask(this, "getMailInfo", this, "id", getIntent().getStringExtra("mailId"));
	}

	private void text(int id, String value) {
		((TextView) findViewById(id)).setText(value);
	}

	@Override
	public void onMailReply(String method, Element root) {
		mail = root.element("mail");
		text(R.id.tv_email_detail_subject, mail.elementTextTrim("subject"));
		text(R.id.tv_email_detail_from, getString(R.string.str_email_from, mail.elementTextTrim("from")));
		text(R.id.tv_email_detail_to, getString(R.string.str_email_to, mail.elementTextTrim("to")));
		text(R.id.tv_email_detail_cc, getString(R.string.str_email_cc, mail.elementTextTrim("cc")));
		text(R.id.tv_email_detail_time, mail.elementTextTrim("time"));
		text(R.id.tv_email_detail_content, mail.elementText("content"));
		LinearLayout atts = (LinearLayout) findViewById(R.id.ll_email_atts);
		// Each attachment element becomes a tapped row; a mail with none leaves the layout empty.
		for (Iterator<?> it = mail.elementIterator("attachment"); it.hasNext();) {
			final Element att = (Element) it.next();
			TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.item_email_att, atts, false);
			row.setText(att.elementTextTrim("name"));
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = att.elementTextTrim("url");
					// A url starting with "/" is relative to the server; for example, "/att/1"
					// becomes the server url followed by "/att/1". Any other url is opened as it
					// stands.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("/") ? ServerConfig.getServerUrl(EmailDetailPage.this) + url : url)));
				}
			});
			atts.addView(row);
		}
		// The reply/forward bar is shown only once the mail has loaded.
		findViewById(R.id.ll_email_backandedit).setVisibility(View.VISIBLE);
	}

	@Override
	public void onMailError(String method, String message) {
		text(R.id.tv_email_detail_content, message);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_email_detail_back) {
			backView();
		} else if (mail != null) {
			// Any button other than back is reply (mode "2") or forward ("3"). The extras use the
			// names EmailEditFun reads: subject, content, fromId and fromName.
			startActivity(new Intent(this, EmailEditPage.class).putExtra("mode", id == R.id.bt_email_reply ? "2" : "3")
					.putExtra("subject", mail.elementTextTrim("subject")).putExtra("content", mail.elementText("content"))
					.putExtra("fromId", mail.elementTextTrim("fromId")).putExtra("fromName", mail.elementTextTrim("from")));
		}
	}
}
