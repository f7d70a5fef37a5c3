// Working replacement of EventBus's obfuscated alias c (a() = the default bus, c(Object) = post), handing on to EventBus 2.4.0.
package de.greenrobot.event;

public class c {
	private static final c DEFAULT = new c();

	public static c a() {
		return DEFAULT;
	}

	public void c(Object event) {
		EventBus.getDefault().post(event);
	}
}
