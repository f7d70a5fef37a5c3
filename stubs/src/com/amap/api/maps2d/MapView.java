// Plain stand-in for the AMap 2D MapView (the map renderer): a plain view holding the map (obfuscated names as the app calls them).
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.LatLng;

public class MapView extends View {
	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AMap getMap() {
		return map;
	}

	/** onCreate: back to the camera target saved by b(Bundle). */
	public void a(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("amap.latitude")) {
			map.a(CameraUpdateFactory.a(new LatLng(savedInstanceState.getDouble("amap.latitude"), savedInstanceState.getDouble("amap.longitude"))));
		}
	}

	/** onResume: nothing to draw. */
	public void a() {
	}

	/** onPause. */
	public void b() {
	}

	/** onDestroy. */
	public void c() {
	}

	/** onSaveInstanceState: keeps the camera target. */
	public void b(Bundle outState) {
		outState.putDouble("amap.latitude", map.getCameraPosition().b.b);
		outState.putDouble("amap.longitude", map.getCameraPosition().b.c);
	}
}
