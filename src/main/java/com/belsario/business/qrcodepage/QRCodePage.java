/*
 * Shows a QR code for downloading the client installer, along with the encoded address as text.
 * onCreate builds the address from the configured server URL, the download path and this app's
 * package name, then encodes it with ZXing. It shows the image with a hint, or an error hint when
 * no server is configured or the encoding fails.
 */
package com.belsario.business.qrcodepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsario.AppBaseActivity;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.ResourceIds;
import com.belsario.core.view.CommonTopBackBar;
import com.belsario.core.util.ServerConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 类名称：QRCodePage
 * 类描述：客户端下载二维码（扫码下载），内容为服务器上的客户端安装包地址
 */
public class QRCodePage extends AppBaseActivity {

	/** 安装包在服务器上的路径，后接 包名.apk */
	public static final String DOWNLOAD_PATH = "/zftal-mobile/download/";

	/** 二维码边长（像素） */
	private static final int QR_SIZE = 500;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(this);
		setContentView(LayoutResourceIds.page_qrcode);
		CommonTopBackBar topBar = (CommonTopBackBar) findViewById(IdRes.ctb_qrcode);
		topBar.setBackClickListener(this);
		ImageView ivCode = (ImageView) findViewById(IdRes.show_zxing);
		TextView tvAddress = (TextView) findViewById(IdRes.tv_qrcode);
		TextView tvTip = (TextView) findViewById(IdRes.tv_qrcode_tip);

		String server = ServerConfig.getServerUrl(this);
		Bitmap bitmap = null;
		// With no server URL configured, the bitmap stays null, the address label is left as it
		// is, and the error hint is shown.
		if (!TextUtils.isEmpty(server)) {
			// The address is the server URL, then DOWNLOAD_PATH, then the package name with ".apk"
			// added; a package named com.x gives an address ending in com.x.apk.
			String address = server + DOWNLOAD_PATH + getPackageName() + ".apk";
			tvAddress.setText(address);
			bitmap = encode(address);
		}
		if (bitmap == null) {
			tvTip.setText(ResourceIds.str_qrcode_err);
		} else {
			ivCode.setImageBitmap(bitmap);
			tvTip.setText(ResourceIds.str_qrcode_tip);
		}
	}

	/** 生成二维码图片，失败返回 null */
	private Bitmap encode(String content) {
		try {
			// Asks for a 500 by 500 matrix; the loops below use the matrix's own width and height,
			// not QR_SIZE.
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Each set module becomes opaque black and each clear one opaque white. Pixels
					// are stored row by row at y * width + x, the layout setPixels expects when
					// the stride is width.
					pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			// RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for an
			// opaque black-and-white image.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			// Returning null tells onCreate that encoding failed, and it then shows the error
			// hint.
			return null;
		}
	}
}
