/*
 * Tests two reply readers under Robolectric: TabService.parseTabs, which turns a tree of tab names
 * into TabName entries, and NoticeService.fetchNotices, which turns a list page into NoticeItem
 * entries. Both tests pass literal XML strings straight to the readers. They then check the
 * ApiResult's success flag, the order and fields of its list, and its message.
 */
package com.belsario.af.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsario.af.ApiResult;
import com.belsario.af.model.NoticeItem;
import com.belsario.af.model.TabName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reply readers the notice jobs rest on: the type tree's tabs and a list page's notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRepliesTest {

	@Test
	public void tabsAreTypedOrNameOnlyByTheirFirstOne() {
		// The first tab has a type, so only typed tabs are kept and the name-only second tab is
		// dropped, which leaves one name.
		String typed = "<root><tabname><type>11</type><name>学校通知</name></tabname><tabname><name>无类型</name></tabname></root>";
		TabService tabs = new TabService();
		ApiResult<TabName> read = tabs.parseTabs(typed);
		assertTrue(read.isSuccess());
		assertEquals("[学校通知]", TabName.getNames(read.getList()).toString());

		// a first tab without a type makes every tab a name only, for a reader given a context
		String untyped = "<root><tabname><name>全部</name></tabname><tabname><type>12</type><name>学院通知</name></tabname></root>";
		tabs.setContext(RuntimeEnvironment.getApplication());
		read = tabs.parseTabs(untyped);
		assertEquals("[全部, 学院通知]", TabName.getNames(read.getList()).toString());
		// The second tab's type 12 is read as empty, because the first tab made every tab
		// name-only.
		assertEquals("", read.getList().get(1).type);

		// Empty input is reported as a failure, not as a successful empty list.
		ApiResult<TabName> empty = tabs.parseTabs("");
		assertFalse(empty.isSuccess());
	}

	@Test
	public void noticesComeNewAndTopFirstAndAServerRefusalIsAFailure() {
		NoticeService service = new NoticeService("dpm_oa", "", RuntimeEnvironment.getApplication());
		ApiResult<NoticeItem> page = service.fetchNotices("<root><page><sum>1</sum></page>"
				+ "<notice><id>1</id><title>旧</title><time>2024-10-01 08:00</time></notice>"
				+ "<notice><id>2</id><title>新</title><isnew>1</isnew><time>2024-10-02</time></notice>"
				+ "<notice><id>3</id><title>置顶</title><istop>1</istop><time>2024-10-03</time></notice>"
				+ "<notice><id>4</id><title>新且置顶</title><istop>2</istop><isnew>1</isnew><time>2024-10-04</time></notice></root>");
		assertTrue(page.isSuccess());
		// Notices 4 and 3 (istop 2 and 1) come before notice 2 (isnew only), which comes before
		// plain notice 1.
		assertEquals("[4, 3, 2, 1]", java.util.Arrays.toString(NoticeItem.getIdArray(page.getList())));
		// Index 3 is notice 1, whose time with hour and minute comes back cut to the day.
		assertEquals("2024-10-01", page.getList().get(3).getTime());

		// A ResultInfo reply with a code is a failure, and its message text becomes the result's
		// message.
		ApiResult<NoticeItem> refused = service.fetchNotices("<ResultInfo><message>用户验证失败</message><code>1</code></ResultInfo>");
		assertFalse(refused.isSuccess());
		assertEquals("用户验证失败", refused.getMessage());
	}
}
