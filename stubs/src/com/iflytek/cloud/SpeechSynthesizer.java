// Plain stand-in for the iFlytek speech synthesizer (the speaker): keeps every text it is asked to speak (SPOKEN) and reports completion.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
	/** Every text asked to be spoken, in order. */
	public static final List<String> SPOKEN = new ArrayList<>();
	/** Speaking time per character, ms. */
	static final long MS_PER_CHAR = 200;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable speaking;

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
		SpeechSynthesizer s = new SpeechSynthesizer();
		if (listener != null) {
			s.handler.post(() -> listener.onInit(0));
		}
		return s;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	/** Speaks the text (records it) and, after its speaking time, tells the listener; 0 = started. */
	public int startSpeaking(String text, final SynthesizerListener listener) {
		pauseSpeaking();
		SPOKEN.add(text);
		speaking = () -> {
			speaking = null;
			if (listener != null) {
				listener.onCompleted();
			}
		};
		handler.postDelayed(speaking, text.length() * MS_PER_CHAR);
		return 0;
	}

	public void pauseSpeaking() {
		if (speaking != null) {
			handler.removeCallbacks(speaking);
			speaking = null;
		}
	}
}
