/*
 * Checks that the QR page builds the client's download address from the saved server address and
 * the package name, shows it as text, and draws a QR code that ZXing decodes back to the same
 * string. With an empty server address, only the failure tip is shown.
 */
package com.belsario.business.qrcodepage;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.IdRes;
import com.belsario.core.util.ServerConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR page shows a code that reads back as the client's download address on the server. */
@RunWith(RobolectricTestRunner.class)
public class QRCodePageTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void codeReadsBackAsDownloadAddress() throws Exception {
		// No server runs here; the address is only saved so the page can build the download link
		// from it.
		ServerConfig.saveServerUrl("http://127.0.0.1:8765", app);
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class).setup().get();
		String address = "http://127.0.0.1:8765/zftal-mobile/download/" + app.getPackageName() + ".apk";
		assertEquals(address, ((TextView) page.findViewById(IdRes.tv_qrcode)).getText().toString());
		assertEquals("扫一扫二维码，下载客户端", ((TextView) page.findViewById(IdRes.tv_qrcode_tip)).getText().toString());

		// The drawn bitmap's ARGB pixels go through a hybrid binarizer into ZXing's QR reader, so
		// the check covers the image itself, not only the text.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) page.findViewById(IdRes.show_zxing)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void noServerAddressShowsError() {
		// An empty saved address makes code generation fail, and the tip shows the failure
		// message.
		ServerConfig.saveServerUrl("", app);
		QRCodePage page = Robolectric.buildActivity(QRCodePage.class).setup().get();
		assertEquals("二维码生成失败", ((TextView) page.findViewById(IdRes.tv_qrcode_tip)).getText().toString());
	}
}
