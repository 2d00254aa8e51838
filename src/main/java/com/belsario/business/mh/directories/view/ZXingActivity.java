/*
 * Shows a QR code for one contact. onCreate reads the name and phone from the extras and formats
 * the phone the same way ContactDetailActivity does. It embeds both values in a short text.
 * encodeQrCode turns that text into a 500 by 500 bit matrix with ZXing, and toBitmap turns the
 * matrix into the image shown in the view.
 */
package com.belsario.business.mh.directories.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.belsario.IdRes;
import com.belsario.LayoutResourceIds;
import com.belsario.business.mh.directories.controller.ContactAvatarController;
import com.belsario.business.mh.directories.controller.DirectoriesFun;

/**
 * 联系人二维码
 * 
 */
public class ZXingActivity extends DirectoriesFun{

	private String name;
	private String phone;
	private long photoId;
	private int contactId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResourceIds.mcontact_layout_zxing);

		Bundle extras = getIntent().getExtras();
		contactId = extras.getInt("contactId", -1);
		photoId = extras.getLong("photoID", 0);
		name = extras.getString("name");
		String phoneExtra = extras.getString("phone");
		if (phoneExtra.length() == 11) {
			phone = phoneExtra.substring(0, 3) + " " + phoneExtra.substring(3, 7) + " " + phoneExtra.substring(7, 11);
		} else if (phoneExtra.length() == 12) {
			phone = phoneExtra.substring(0, 4) + " " + phoneExtra.substring(4, 8) + " " + phoneExtra.substring(8, 12);
		} else {
			phone = phoneExtra;
		}
		// For example, name "Li" and phone "138 1234 5678" give { 'name' : 'Li','phone' : '138
		// 1234 5678'}.
		String content = "{ 'name' : '" + name + "'," + "'phone' : '" + phone + "'}";
		Bitmap bitmap = null;
		if (0 == photoId || contactId == -1) {
			bitmap = encodeQrCode(content);
		}else {
			byte[] buffer = ContactAvatarController.getInstance().getAvatar(this, contactId);
			decodeBitmap(buffer);
			bitmap = encodeQrCode(content);
		}
		ImageView imageView = (ImageView) this.findViewById(IdRes.contact_zxing_iv);
		// If encoding failed, the bitmap is null and the view is given no image.
		imageView.setImageBitmap(bitmap);
	}

	private Bitmap toBitmap(com.google.zxing.common.BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		// y walks columns and x walks rows. Each module becomes one pixel of the row-major array
		// at x * width + y: black when set, white otherwise.
		for (int y = 0; y < width; y++) {
			for (int x = 0; x < height; x++) {
				if (matrix.get(y, x)) {
					pixels[x * width + y] = Color.BLACK;
				} else {
					pixels[x * width + y] = Color.WHITE;
				}
			}
		}
		// RGB_565 has no alpha channel, which a plain black-and-white image does not need.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	private Bitmap encodeQrCode(String string) {
		Bitmap bitmap = null;
		try {
			com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(string, com.google.zxing.BarcodeFormat.QR_CODE, 500, 500,
					java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
			bitmap = toBitmap(matrix);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
