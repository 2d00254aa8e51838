package com.belsario.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parameters go encrypted with the app token; the server decrypts them with the token it issued. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

	@Test
	public void onlyTheSameTokenReadsTheTextBack() throws Exception {
		String token = "3f2a9c0d1e4b5a6978c1d2e3f4a5b6c7";
		String text = "zhangsan 张三 " + "0123456789".repeat(8);
		String sent = EncryptUtil.encrypt(text, token);
		assertEquals(text, EncryptUtil.decrypt(sent, token));
		String other;
		try {
			other = EncryptUtil.decrypt(sent, "ffffffffffffffffffffffffffffffff");
		} catch (javax.crypto.BadPaddingException e) {
			other = null;
		}
		assertFalse(text.equals(other));
	}
}
