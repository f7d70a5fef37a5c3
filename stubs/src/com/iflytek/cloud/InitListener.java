// Plain stand-in for the iFlytek speech service's init listener (code 0 = ready).
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
