/*
 * Applies fonts bundled in the assets to views. FontType maps each constant to its asset path.
 * setFontFace styles a single TextView, and applyFont walks a whole view tree, loading a fresh
 * Typeface from the assets for every text view it reaches.
 */
package com.selravex.quickb2b.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

public class FontHelper {

	public enum FontType {
		FONT("font/OpenSans-Light.ttf"),
		FONTROBOLD("font/OpenSans-Bold.ttf"),
		FONTROMED("font/OpenSans-Semibold.ttf"),
		FONTADVANTAGE("font/advantage_book.ttf"),
		FONTComic("font/Comic-Sans-MS.ttf");

		private String type;

		FontType(String type) {
			this.type = type;
		}

		/**
		 * Returns the asset path of the given constant, or null when the argument is null; the
		 * loop only finds the identical constant.
		 */
		public static String fromType(FontType type) {
			if (type != null) {
				for (FontType fonts : FontType.values()) {
					if (type == fonts) {
						return fonts.type;
					}
				}
			}
			return null;
		}
	}

	public static void setFontFace(TextView v, FontType fonts, Context c) {
		Typeface face = Typeface.createFromAsset(c.getAssets(), FontType.fromType(fonts));
		v.setTypeface(face);
	}

	public static void applyFont(Context context, final View root, FontType fontType) {
		// Each recursive call has its own try, so a failure on one child is logged and its
		// siblings are still styled.
		try  {
			if (root instanceof ViewGroup) {
				ViewGroup parents = (ViewGroup) root;
				// Depth-first: nested groups are handled before the next sibling.
				for (int i = 0; i < parents.getChildCount(); i++) {
					applyFont(context, parents.getChildAt(i), fontType);
				}
			} else if (root instanceof EditText) {
				EditText editText = ((EditText) root);

				editText.setTypeface(Typeface.createFromAsset(context
						.getAssets(), FontType.fromType(fontType)));
			} else if (root instanceof TextView) {
				TextView textField = ((TextView) root);

				textField.setTypeface(Typeface.createFromAsset(context
						.getAssets(), FontType.fromType(fontType)));
			} else if (root instanceof Button) {
				Button button = ((Button) root);

				button.setTypeface(Typeface.createFromAsset(context
						.getAssets(), FontType.fromType(fontType)));
			} else if (root instanceof RadioButton) {
				RadioButton button = ((RadioButton) root);

				button.setTypeface(Typeface.createFromAsset(context
						.getAssets(), FontType.fromType(fontType)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
