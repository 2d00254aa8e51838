/*
 * Feeds three pushes through the push receiver into the stored inbox, then checks that the message
 * list shows them all. The list is narrowed by a keyword typed in the search field, or by filter
 * with a keyword and a day. An item is opened on the info page, whose button leads back to the
 * list.
 */
package com.belsario.message.business.message.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.account.session.SessionManager;
import com.belsario.core.data.PushActions;
import com.belsario.core.pushmessage.PushBroadcastReceiver;
import com.belsario.core.pushmessage.model.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The push inbox: the stored pushes, filtered by keyword (either case) and by day, one opened. */
@RunWith(RobolectricTestRunner.class)
public class MessageListPageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private void push(String type, String content, String time) {
		// Each push reaches the receiver as an ACTION_PUSH intent carrying type, content and time
		// extras.
		new PushBroadcastReceiver(null).onReceive(app, new Intent(PushActions.ACTION_PUSH)
				.putExtra("type", type).putExtra("content", content).putExtra("time", time));
	}

	@Test
	public void filtersByKeywordAndDayThenOpensOne() {
		// the session store is a singleton: one made by an earlier test reads that test's application
		ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
		push("1", "Library closed on Saturday", "2024-11-02 09:00:00");
		push("2", "新邮件：期末考试安排", "2024-11-03 10:00:00");
		push("1", "LIBRARY hours changed", "2024-11-03 18:00:00");
		MessageListPage page = Robolectric.buildActivity(MessageListPage.class).setup().get();
		ListView list = (ListView) page.findViewById(IdRes.lv_messagelist);
		assertEquals(3, list.getAdapter().getCount());

		page.keywordInput.setText("library");
		// Typing filters at once, and "library" matches both the Library and the LIBRARY push, so
		// the match ignores case.
		assertEquals(2, list.getAdapter().getCount());
		page.filter("library", "2024-11-03");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("LIBRARY hours changed", ((PushMessage) list.getAdapter().getItem(0)).getContent());
		// An empty keyword keeps every push of the given day, the two sent that day.
		page.filter("", "2024-11-03");
		assertEquals(2, list.getAdapter().getCount());

		// The first row of that day is the earlier push, and it opens on the info page with its
		// content.
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(page).getNextStartedActivity();
		MessageInfoPage info = Robolectric.buildActivity(MessageInfoPage.class, open).setup().get();
		assertEquals("新邮件：期末考试安排", ((TextView) info.findViewById(IdRes.tv_messageInfo_content)).getText().toString());
		info.findViewById(IdRes.btn_message_list_see).performClick();
		// The list page is started through the application, not the info activity, so its intent
		// is read from the application's shadow.
		assertEquals(MessageListPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
