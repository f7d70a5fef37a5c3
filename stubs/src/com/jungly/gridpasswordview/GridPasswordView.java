// Working replacement of GridPasswordView: written from the app's calls (a digit field of a fixed length telling its listener).
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Takes android:maxLength digits (6 if not given); each change calls c.b(text), the last digit also c.a(text). */
public class GridPasswordView extends EditText {
	private final int length;
	private c listener;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The library reads its own gpvPasswordLength attribute (default 6); this stub reads
		// android:maxLength instead.
		length = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	public void setOnPasswordChangedListener(c listener) {
		this.listener = listener;
	}

	/** Focuses the field and opens the keyboard; may be called from any thread. */
	public void a() {
		post(() -> {
			requestFocus();
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
		});
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (listener != null) {
			listener.b(text.toString());
			if (text.length() == length) {
				listener.a(text.toString());
			}
		}
	}
}
