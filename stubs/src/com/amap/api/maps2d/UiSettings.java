// Plain stand-in for the AMap 2D map's UI settings: the one switch the app sets (a(boolean), obfuscated as the app calls it) changes nothing without a renderer.
package com.amap.api.maps2d;

public class UiSettings {

	public void a(boolean enabled) {
	}
}
