/*
 * Holds a named place and its latitude and longitude as plain strings, with plain getters and
 * setters, and supports Java serialization.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

public class CarLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three fields start as empty strings, so reads return "" until set; a setter given null
	 * stores null.
	 */
	private String currentLocationLatitude = "";
	private String LocationName = "";
	private String currentLocationLongitude = "";

	public CarLocation() {

	}
	public String getCurrentLocationLongitude() {
		return currentLocationLongitude;
	}

	public void setCurrentLocationLongitude(String currentLocationLongitude) {
		this.currentLocationLongitude = currentLocationLongitude;
	}

	public String getCurrentLocationLatitude() {
		return currentLocationLatitude;
	}

	public void setCurrentLocationLatitude(String currentLocationLatitude) {
		this.currentLocationLatitude = currentLocationLatitude;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}
}
