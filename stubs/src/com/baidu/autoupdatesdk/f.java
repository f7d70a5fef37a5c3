// Plain stand-in for the Baidu auto-update SDK's callback (obfuscated name f as the app calls it): a() = the check has returned, go on.
package com.baidu.autoupdatesdk;

public interface f {
	void a();
}
