/*
 * Loads an image for Html-rendered text by reading the URL's content as a stream and decoding it
 * into a Drawable sized to its own dimensions. On any failure it logs, passes the exception to
 * b_2.a with the owning editor, and returns null. The stream is closed whenever it was opened.
 */
package com.belsario.email.business.email.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.f.a.b_2;
import com.belsario.core.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class EmailImageGetter implements Html.ImageGetter {
	final EmailEditFun editFun;
	EmailImageGetter(EmailEditFun emailEditFun) {
		this.editFun = emailEditFun;
	}

	@Override
	public Drawable getDrawable(String url) {
		InputStream is = null;
		try {
			is = (InputStream) new URL(url).getContent();
			Drawable d = Drawable.createFromStream(is, "src");
			// A Drawable starts with empty bounds, so without this line the image would take up no
			// space and draw nothing.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		} catch (Exception e) {
			Logger.log("mailimg", e.getMessage());
			b_2.a(editFun, e);
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					Logger.log("mailimg", e.getMessage());
				}
			}
		}
		return null;
	}

}
