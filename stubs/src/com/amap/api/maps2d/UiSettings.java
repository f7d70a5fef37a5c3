// Plain stand-in for the AMap 2D map's UI settings: keeps the one switch the app sets (a(boolean), obfuscated as the app calls it).
package com.amap.api.maps2d;

public class UiSettings {
	private boolean enabled;

	public void a(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
