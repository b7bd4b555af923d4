/*
 * Finds the city of the device's last known location by walking the enabled providers in order,
 * reverse-geocoding the first fix that names a locality and returning that locality.
 */
package com.obrivik.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtil {

	/**
	 * 最近一次定位所在的城市，未知时为 ""
	 */
	public static String getCityName(Context context) {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			// A fix without a locality does not end the search; the loop moves on to the next
			// provider, and "" is returned when none gives one or any exception is thrown.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
						return list.get(0).getLocality();
					}
				}
			}
		} catch (Exception e) {
			// 没有定位权限或地理编码不可用
		}
		return "";
	}
}
