// Plain stand-in for the AMap search SDK's BusRouteResult: the app only names it in OnRouteSearchListener and never asks for bus routes.
package com.amap.api.services.route;

public class BusRouteResult {
}
