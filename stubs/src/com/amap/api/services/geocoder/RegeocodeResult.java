// Plain stand-in for the AMap geocoder's RegeocodeResult: the app only names it in OnGeocodeSearchListener.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
