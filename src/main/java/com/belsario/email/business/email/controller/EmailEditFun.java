/*
 * Runs the compose screen's logic and leaves all display work to the abstract methods that a
 * subclass implements. The To and Cc recipients are each kept as two parallel vectors, one of
 * display names and one of ids (the "tags"). They are filled from the intent extras when replying,
 * from the picker's result, or from a draft fetched from the server. onViewsInitialized chooses
 * the mode once the views exist. sendEmail and saveDraft join the tags with commas and hand them
 * to a MailTask, whose answer returns through onMailReply or onMailError.
 */
package com.belsario.email.business.email.controller;

import android.content.Intent;
import android.text.Html;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.email.R;
import com.belsario.email.business.email.protocol.task.MailTask;
import com.belsario.email.business.email.view.EmailReceiverPage;

import java.util.Vector;

import org.dom4j.Element;

/**
 * 写邮件：新邮件（mode 1）、回复（2）、转发（3）、编辑草稿（4，先从服务器取出）；收件人和抄送从
 * 通讯录选（EmailReceiverPage），没有收件人不发送；放弃时有内容则问是否存草稿。
 * 附加参数：mode、mailId、subject、content、fromId、fromName。
 */
public abstract class EmailEditFun extends AppBaseActivity implements MailTask.Callback {

	/**
	 * innerNames and innerTags are parallel: entry i of one belongs to entry i of the other. Every
	 * add and remove changes both at once, so they always have the same length.
	 */
	private final Vector<String> innerNames = new Vector<String>();
	private final Vector<String> innerTags = new Vector<String>();
	/**
	 * The Cc pair follows the same parallel rule as the To pair.
	 */
	private final Vector<String> copyNames = new Vector<String>();
	private final Vector<String> copyTags = new Vector<String>();

	public abstract void refreshInnerRecipients();

	public abstract void refreshCopyToRecipients();

	public abstract void showRecipientsAsText();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadingError();

	public abstract void goBack();

	public abstract void setPageTitle(String value);

	public abstract void showEmailContent(String subject, String content, boolean plainEditable, boolean html);

	public abstract String getSubjectText();

	public abstract String getContentText();

	public abstract void requestSaveDialog();

	public abstract void hideRecipientAddButtons();

	public String getEditMode() {
		// A missing mode extra counts as "1", the new-mail case.
		String mode = getIntent().getStringExtra("mode");
		return mode == null ? "1" : mode;
	}

	public void onViewsInitialized() {
		String mode = getEditMode();
		String subject = extra("subject");
		// The quote is built in every mode but only reply and forward use it. Newlines in the
		// earlier body become <br/> so its line breaks survive in the markup it is joined to.
		String quote = "<br/><br/>" + getString(R.string.str_email_quote) + "<br/>" + extra("content").replace("\n", "<br/>");
		if ("2".equals(mode)) {
			setPageTitle(getString(R.string.str_email_reply));
			// A reply starts with the sender as its only recipient; if fromId is empty, add skips
			// it.
			add(innerNames, innerTags, new String[] { extra("fromId") }, new String[] { extra("fromName") });
			refreshInnerRecipients();
			showEmailContent(getString(R.string.str_email_reply) + "：" + subject, quote, true, false);
		} else if ("3".equals(mode)) {
			setPageTitle(getString(R.string.str_email_forward));
			showEmailContent(getString(R.string.str_email_forward) + "：" + subject, quote, true, false);
		} else if ("4".equals(mode)) {
			setPageTitle(getString(R.string.str_email_draft));
			// For a draft, the subject, body and recipients arrive later, in onMailReply for
			// getMailInfo.
			reloadData();
		} else {
			setPageTitle(getString(R.string.str_email_new));
		}
	}

	/**
	 * A missing extra reads as "", so the string calls and add() never get null.
	 */
	private String extra(String name) {
		String value = getIntent().getStringExtra(name);
		return value == null ? "" : value;
	}

	public Vector<String> getInnerRecipientNames() {
		return innerNames;
	}

	public Vector<String> getCopyToRecipientNames() {
		return copyNames;
	}

	/**
	 * i must be a valid index into innerTags; it is the same index as in getInnerRecipientNames.
	 */
	public String getInnerRecipientTag(int i) {
		return innerTags.get(i);
	}

	public String getCopyToRecipientTag(int i) {
		return copyTags.get(i);
	}

	/**
	 * Removes by id, so the name at the same index goes with it. An unknown tag changes nothing,
	 * and because add skips duplicates there is at most one entry per tag.
	 */
	public void removeInnerRecipient(String tag) {
		int i = innerTags.indexOf(tag);
		if (i >= 0) {
			innerTags.remove(i);
			innerNames.remove(i);
		}
	}

	public void removeCopyToRecipient(String tag) {
		int i = copyTags.indexOf(tag);
		if (i >= 0) {
			copyTags.remove(i);
			copyNames.remove(i);
		}
	}

	/**
	 * Request codes 1 and 2 are what handleActivityResult uses to tell To from Cc.
	 */
	public void addInnerRecipients() {
		startActivityForResult(new Intent(this, EmailReceiverPage.class), 1);
	}

	public void addCopyToRecipients() {
		startActivityForResult(new Intent(this, EmailReceiverPage.class), 2);
	}

	/**
	 * Walks both arrays up to the shorter length, and a null array adds nothing. Empty ids and ids
	 * already present are skipped; for example, ids {"a","","a"} with titles {"A","B","C"} adds
	 * only "a"/"A".
	 */
	private static void add(Vector<String> names, Vector<String> tags, String[] ids, String[] titles) {
		for (int i = 0; ids != null && titles != null && i < ids.length && i < titles.length; i++) {
			if (ids[i].length() > 0 && !tags.contains(ids[i])) {
				tags.add(ids[i]);
				names.add(titles[i]);
			}
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves both lists as they were.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {
			add(innerNames, innerTags, data.getStringArrayExtra("ids"), data.getStringArrayExtra("names"));
			refreshInnerRecipients();
		} else if (requestCode == 2) {
			add(copyNames, copyTags, data.getStringArrayExtra("ids"), data.getStringArrayExtra("names"));
			refreshCopyToRecipients();
		}
	}

	/**
	 * For example, ["x","y","z"] becomes "x,y,z" and an empty vector becomes "".
	 */
	private static String join(Vector<String> tags) {
		StringBuilder sb = new StringBuilder();
		for (String tag : tags) {
			sb.append(sb.length() > 0 ? "," : "").append(tag);
		}
		return sb.toString();
	}

	private void submit(String method) {
		showDialog();
		// draftId carries mailId only when editing a draft (mode 4) and is empty otherwise; the
		// reply comes back under the same method name.
		new MailTask(this, method, this, "to", join(innerTags), "cc", join(copyTags), "subject", getSubjectText(), "content",
				getContentText(), "draftId", "4".equals(getEditMode()) ? extra("mailId") : "");
	}

	public void sendEmail() {
		// A mail with only Cc recipients is refused, while saveDraft does no check at all.
		if (innerTags.isEmpty()) {
			Toast.makeText(this, R.string.str_email_no_recipient, Toast.LENGTH_SHORT).show();
			return;
		}
		submit("sendMail");
	}

	public void saveDraft() {
		submit("saveDraft");
	}

	public void cancelEdit() {
		// A subject and body made only of whitespace count as empty, so the user is not asked to
		// save.
		if (getSubjectText().trim().length() > 0 || getContentText().trim().length() > 0) {
			requestSaveDialog();
		} else {
			goBack();
		}
	}

	public void back() {
		goBack();
	}

	public void reloadData() {
		showLoading();
		new MailTask(this, "getMailInfo", this, "id", extra("mailId"));
	}

	public String formatContentForEdit(String content) {
		// Turns the HTML into plain text, loading images through EmailImageGetter, so the markup
		// is lost.
		return Html.fromHtml(content, new EmailImageGetter(this), null).toString();
	}

	@Override
	public void onMailReply(String method, Element root) {
		stopDialog();
		// Only reloadData asks for getMailInfo. The draft's ids and names are each split on commas
		// and paired by position, and an empty field gives [""], which add skips.
		if ("getMailInfo".equals(method)) {
			Element mail = root.element("mail");
			hideLoading();
			add(innerNames, innerTags, mail.elementTextTrim("toIds").split(","), mail.elementTextTrim("to").split(","));
			add(copyNames, copyTags, mail.elementTextTrim("ccIds").split(","), mail.elementTextTrim("cc").split(","));
			refreshInnerRecipients();
			refreshCopyToRecipients();
			showEmailContent(mail.elementTextTrim("subject"), mail.elementText("content").replace("\n", "<br/>"), true, false);
			return;
		}
		// Any other reply is for sendMail or saveDraft. RESULT_OK lets the activity that started
		// this one see that the mail went through.
		Toast.makeText(this, "sendMail".equals(method) ? R.string.str_email_sent : R.string.str_email_saved, Toast.LENGTH_SHORT).show();
		setResult(RESULT_OK);
		goBack();
	}

	@Override
	public void onMailError(String method, String message) {
		stopDialog();
		// A failed draft load goes to the page's error state; send and save failures show the
		// server's message as a toast.
		if ("getMailInfo".equals(method)) {
			showLoadingError();
		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
