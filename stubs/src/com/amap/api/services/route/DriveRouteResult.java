// Plain stand-in for the AMap search SDK's DriveRouteResult: the app only names it in OnRouteSearchListener and never asks for driving routes.
package com.amap.api.services.route;

public class DriveRouteResult {
}
