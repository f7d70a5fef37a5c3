// Working replacement of GridPasswordView's listener (obfuscated name c as the app calls it: a = all digits entered, b = changed).
package com.jungly.gridpasswordview;

public interface c {
	void a(String password);

	void b(String password);
}
