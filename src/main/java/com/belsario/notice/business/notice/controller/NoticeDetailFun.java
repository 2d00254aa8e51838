/*
 * Shows one notice of a list and steps back and forth through the list's ids, leaving all drawing
 * to subclass hooks. initData reads the extras and calls loadNotice. loadNotice cancels any
 * request in flight, shows the list's summary of the notice at once, and then uses a reply stored
 * in the user's notice folder if one parses. Otherwise it starts a NoticeInfoTask. Both paths end
 * in onSuccess or onError. Each attachment is shown as an open or a download entry depending on
 * whether its file is already in the attachment folder. Downloads run in an AsyncTask, and the
 * list is redrawn afterwards only if the same notice is still shown.
 */
package com.belsario.notice.business.notice.controller;

import android.os.AsyncTask;
import android.os.Bundle;

import com.belsario.AppBaseActivity;
import com.belsario.core.data.UserSession;
import com.belsario.core.util.DeviceInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.entity.NoticeInfo;
import com.belsario.notice.business.notice.entity.NoticeItem;
import com.belsario.notice.business.notice.parser.NoticeParser;
import com.belsario.notice.business.notice.protocol.NoticeInfoCallback;
import com.belsario.notice.business.notice.protocol.conn.NoticeInfoTask;

import java.io.File;

/**
 * The detail of one notice of a list, with previous and next through the list's ids (extras
 * n_index, n_id, n_type: the list's type id, noticeBundles: what the list shows of each, type: the
 * notice type "1".."5"). A notice read once is read again from the user's notice folder; an
 * attachment is downloaded after the user confirms it, then opened.
 */
public abstract class NoticeDetailFun extends AppBaseActivity implements NoticeInfoCallback {

	private int index = 0;
	/**
	 * Stays empty if the extra is missing; then loadNotice goes to the empty and error hooks.
	 */
	private String[] ids = new String[0];
	private String kind = "";
	private String noticeType = "1";
	private Bundle noticeBundles = new Bundle();
	/**
	 * The notice being shown; it is null while loading, so getFrom and getTime fall back to the
	 * list's summary.
	 */
	private NoticeItem notice = null;
	/**
	 * The request in flight; loadNotice and back cancel it, and both callbacks clear it.
	 */
	private NoticeInfoTask task = null;

	public abstract void updateNavButtons();

	public abstract void showFromAndTime();

	public abstract void showCount();

	public abstract void showTitle();

	public abstract void loadContent();

	public abstract void onNoAttachments();

	public abstract void addAttachment(int id, String url, String name, int imageId, String extenName);

	public abstract void addOpenAttachment(int id, String url, String name, int imageId, String extenName);

	public abstract void clearAttachments();

	public abstract void onDetailEmpty();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadError();

	public abstract void showDownloadDialog(int id);

	/** Reads the extras and shows the notice at n_index. */
	public void initData() {
		index = getIntent().getIntExtra("n_index", 0);
		String[] list = getIntent().getStringArrayExtra("n_id");
		ids = list == null ? new String[0] : list;
		kind = nonNull(getIntent().getStringExtra("n_type"));
		noticeType = nonNull(getIntent().getStringExtra("type"));
		Bundle bundle = getIntent().getBundleExtra("noticeBundles");
		// The keys are list positions as strings ("0", "1", …), each holding the list's NoticeInfo
		// for that position.
		noticeBundles = bundle == null ? new Bundle() : bundle;
		loadNotice();
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/** The notice folder of the logged-in user. */
	private String cacheDir() {
		return ServerConfig.getCacheRoot(this) + UserSession.getInstance(this).getAccount() + "/notice/";
	}

	private String cacheName() {
		// Spaces and colons in the id become '-', so an id such as "a b:c" is stored under the
		// name "a-b-c".
		return ids[index].replaceAll(" ", "-").replaceAll(":", "-");
	}

	private void loadNotice() {
		// Cleared first, so the getters use the list's summary until the new notice arrives.
		notice = null;
		if (task != null) {
			task.cancelRequest();
			task = null;
		}
		updateNavButtons();
		showCount();
		// The list's summary supplies the title now, and through the getters the sender and time,
		// before the detail arrives.
		NoticeInfo info = (NoticeInfo) noticeBundles.getSerializable(String.valueOf(index));
		setTitle(info == null ? "" : info.getTitle());
		showTitle();
		showFromAndTime();
		clearAttachments();
		// An n_index beyond the ids, for example when there are no ids at all, shows the empty
		// state and the error instead of reading ids[index].
		if (index >= ids.length) {
			onDetailEmpty();
			showLoading();
			showLoadError();
			return;
		}
		showLoading();
		String cached = ServerConfig.readFile(cacheDir(), cacheName());
		// A stored reply is used without any request; if it fails to parse, it is deleted and the
		// server is asked instead.
		if (cached != null) {
			try {
				onSuccess(parse(cached));
				return;
			} catch (Exception e) {
				ServerConfig.deleteFile(cacheDir(), cacheName());
			}
		}
		// This activity is passed as the callback, so the reply comes back through onSuccess or
		// onError.
		task = new NoticeInfoTask(this, ids[index], this, kind, noticeType,
				ServerConfig.getServerUrl(this) + "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService",
				DeviceInfo.getAppToken(this));
	}

	/** A cached reply, read as NoticeInfoTask reads the notice type's reply. */
	private NoticeItem parse(String text) throws Exception {
		// "2" goes to parseJwNotice and "3" to "5" go to parseXgNotice; any other value, including
		// "1" or an empty string, goes to parseOaNotice.
		if ("2".equals(noticeType)) {
			return NoticeParser.parseJwNotice(text);
		}
		if ("3".equals(noticeType) || "4".equals(noticeType) || "5".equals(noticeType)) {
			return NoticeParser.parseXgNotice(text);
		}
		return NoticeParser.parseOaNotice(text);
	}

	@Override
	public void onSuccess(NoticeItem data) {
		task = null;
		// A null item, whether from a stored reply or from the task, shows the empty state and the
		// error.
		if (data == null) {
			onDetailEmpty();
			showLoadError();
			return;
		}
		notice = data;
		// An empty detail title keeps the list's title that loadNotice already set.
		if (data.getTitle().length() > 0) {
			setTitle(data.getTitle());
		}
		showTitle();
		showFromAndTime();
		loadContent();
		showAttachments();
		hideLoading();
	}

	@Override
	public void onError(String msg) {
		task = null;
		showLoadError();
	}

	private void showAttachments() {
		// Clearing first means a redraw after a download does not add the entries twice.
		clearAttachments();
		if (notice.getAttachments().isEmpty()) {
			onNoAttachments();
			return;
		}
		for (int i = 0; i < notice.getAttachments().size(); i++) {
			NoticeItem.Attachment a = notice.getAttachments().get(i);
			// Existence is checked under the attachment's own name in the attachment folder, the
			// same name downloadAttachment writes to. A finished download therefore turns the
			// entry into an open one.
			if (ServerConfig.fileExists(attachmentDir(), a.name)) {
				// The index i is the id that is later passed back to downloadAttachment or
				// openAttachment.
				addOpenAttachment(i, a.url, a.getBaseName(), R.drawable.notice_attachment_open, a.getExtension());
			} else {
				addAttachment(i, a.url, a.getBaseName(), R.drawable.notice_attachment, a.getExtension());
			}
		}
	}

	private String attachmentDir() {
		return ServerConfig.getStoragePath(this) + "Attachment/";
	}

	/** The body, its HTML entity-escaped. */
	public String getContent() {
		return notice == null ? "" : notice.getContent();
	}

	public String getFrom() {
		if (notice != null) {
			return notice.getFrom();
		}
		// Until the detail loads, sender and time come from the list's summary, with a missing
		// value shown as "".
		NoticeInfo info = (NoticeInfo) noticeBundles.getSerializable(String.valueOf(index));
		return info == null || info.getDepartment() == null ? "" : info.getDepartment();
	}

	public String getTime() {
		if (notice != null) {
			return notice.getTime();
		}
		NoticeInfo info = (NoticeInfo) noticeBundles.getSerializable(String.valueOf(index));
		return info == null || info.getTime() == null ? "" : info.getTime();
	}

	/** "3/16": the notice's place in the list. */
	public String getCountText() {
		return (index + 1) + "/" + ids.length;
	}

	/** The first notice has no previous one: its button shows dimmed. */
	public boolean useUpwardAltIcon() {
		return index <= 0;
	}

	/** The last notice has no next one. */
	public boolean useNextAltIcon() {
		// This is also true when there are no ids, since index 0 is at least -1.
		return index >= ids.length - 1;
	}

	public void showPreviousNotice() {
		// Moves only within bounds; each move reloads through loadNotice, which cancels the
		// previous request.
		if (index > 0) {
			index--;
			loadNotice();
		}
	}

	public void showNextNotice() {
		if (index < ids.length - 1) {
			index++;
			loadNotice();
		}
	}

	public void reloadNotice() {
		loadNotice();
	}

	public void back() {
		if (task != null) {
			task.cancelRequest();
		}
		finish();
	}

	/** Downloads the attachment (the user has confirmed it), then opens it. */
	public void downloadAttachment(final int id) {
		// Ignores ids outside the current notice's attachments, and any call made while no notice
		// is shown.
		if (notice == null || id < 0 || id >= notice.getAttachments().size()) {
			return;
		}
		final NoticeItem.Attachment a = notice.getAttachments().get(id);
		// Remembers the notice that started the download, so a finish after the user has moved on
		// does not redraw attachments for the wrong notice.
		final NoticeItem shown = notice;
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				// Runs on the AsyncTask's background thread and writes to the attachment folder
				// under the attachment's name, which is where showAttachments looks.
				return FileDownLoadPage.download(a.url, new File(attachmentDir(), a.name));
			}

			@Override
			protected void onPostExecute(Boolean done) {
				// The failure toast shows even if another notice is on screen by now.
				if (!done) {
					contextUtil.showToast(NoticeDetailFun.this, getString(R.string.notice_attachment_download_failed));
				} else if (shown == notice && !isFinishing()) {
					showAttachments();
					// Opens by the same index, which still points at the same attachment because
					// the notice has not changed.
					openAttachment(id);
				}
			}
		}.execute();
	}

	/** Opens an attachment that was downloaded before. */
	public void openAttachment(int id) {
		if (notice != null && id >= 0 && id < notice.getAttachments().size()) {
			ServerConfig.openFile(this, attachmentDir(), notice.getAttachments().get(id).name);
		}
	}
}
