/*
 * Text view that, when its XML sets isHtml to true, reads the android:text attribute and shows it
 * as parsed HTML markup instead of plain text.
 */
package com.dalvevan.clean.speed.highcleaner.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import com.dalvevan.clean.speed.highcleaner.R;

public class TextViewEx extends AppCompatTextView {
	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextViewEx, 0, 0);
		try {
			boolean isHtml = arr.getBoolean(R.styleable.TextViewEx_isHtml, false);
			if (isHtml) {
				// The raw string is read again from the attributes here, because the text that the
				// superclass already set would show the markup literally.
				String text = arr.getString(R.styleable.TextViewEx_android_text);
				if (text != null) {
					// Below Android N only the one-argument fromHtml exists. Newer versions take a
					// mode flag, and legacy mode keeps the older parsing behaviour.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						setText(Html.fromHtml(text));
					} else {
						setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// In finally, so the TypedArray is recycled on every path, including an exception.
			arr.recycle();
		}
	}
}
