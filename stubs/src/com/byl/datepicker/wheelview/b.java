// Working replacement of the wheel picker library's changed listener (obfuscated name b as the app calls it).
package com.byl.datepicker.wheelview;

public interface b {
	void a(WheelView wheel, int oldValue, int newValue);
}
