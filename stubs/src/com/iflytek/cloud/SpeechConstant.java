// Plain stand-in for the iFlytek speech service's parameter names, as the app uses them.
package com.iflytek.cloud;

public class SpeechConstant {
	public static final String VOICE_NAME = "voice_name";
}
