// Plain stand-in for the AMap search SDK's PoiItemDetail: the app only names it in OnPoiSearchListener and never asks for details.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
