/*
 * Text view that sets its typeface from a font asset named in its XML font attribute. All
 * constructors end in the three-argument one, which finds the font through FontManager's shared
 * instance and applies it together with the existing text style.
 */
package com.dalvevan.clean.speed.highcleaner.ui.view.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.dalvevan.clean.speed.highcleaner.R;

public class FontTextView extends android.support.v7.widget.AppCompatTextView {

	public FontTextView(Context context) {

		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		//skip font loading in the layout editor preview
		if (isInEditMode()) {
			// Skipped in the layout editor preview, so the view keeps its default typeface there.
			return;
		}

		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
		if (typedArray != null) {
			final String assetName = typedArray.getString(R.styleable.FontTextView_font);

			//set typeface from xml
			if (!TextUtils.isEmpty(assetName)) {
				Typeface typeface = FontManager.getInstance().getFont(assetName);
				// Starts as normal style (0). When a typeface is already set, its bold or italic
				// style is copied, so the new font keeps the style set in XML.
				int style = 0;

				if (getTypeface() != null) {
					style = getTypeface().getStyle();
				}

				if (typeface != null) {
					setTypeface(typeface, style);
				} else {
					// A null lookup is only logged, and the view keeps its current typeface.
					Log.d("FontText", String.format("Could not create a font from asset: %s", assetName));
				}
			}
			// Recycled only when the attributes were obtained, after the typeface work.
			typedArray.recycle();
		}
	}
}
