// Plain stand-in for the iFlytek synthesizer's listener: told when a text has been spoken.
package com.iflytek.cloud;

public interface SynthesizerListener {
	void onCompleted();
}
