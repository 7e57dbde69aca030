/*
 * Button that takes its typeface from a font asset named in its XML font attribute. Each shorter
 * constructor passes on to the three-argument one, which looks up the font from FontManager's
 * shared instance and applies it while keeping any text style the button already has.
 */
package com.dalvevan.clean.speed.highcleaner.ui.view.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.dalvevan.clean.speed.highcleaner.R;

public class FontButton extends android.support.v7.widget.AppCompatButton {

	public static final String LOG_TAG = FontButton.class.getName();

	public FontButton(Context context) {

		this(context, null);
	}

	public FontButton(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public FontButton(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		//skip font loading in the layout editor preview
		if (isInEditMode()) {
			// Returns before any attributes are read, so the preview shows the default typeface.
			return;
		}

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontButton);
		if (typedArray != null) {
			final String assetName = typedArray.getString(R.styleable.FontButton_font);

			//set typeface from xml
			if (!TextUtils.isEmpty(assetName)) {
				Typeface typeface = FontManager.getInstance().getFont(assetName);
				// Style 0 means normal. Any bold or italic style already set from XML is read and
				// passed back in, so changing the font keeps it.
				int style = 0;

				if (getTypeface() != null) {
					style = getTypeface().getStyle();
				}

				if (typeface != null) {
					setTypeface(typeface, style);
				} else {
					// When the lookup returns null, the message is only logged under the
					// "FontText" tag, and the button keeps its current typeface.
					Log.d("FontText", String.format("Could not create a font from asset: %s", assetName));
				}
			}
			// Recycling happens only when the attributes were obtained, after the font has been
			// handled.
			typedArray.recycle();
		}
	}
}
