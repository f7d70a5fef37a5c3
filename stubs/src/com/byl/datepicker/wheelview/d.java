// Working replacement of the wheel picker library's scrolling listener (obfuscated name d: a = started, b = finished).
package com.byl.datepicker.wheelview;

public interface d {
	void a(WheelView wheel);

	void b(WheelView wheel);
}
