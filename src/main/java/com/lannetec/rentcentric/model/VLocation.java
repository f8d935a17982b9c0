/*
 * Carries one vehicle's map details as a plain serializable bean; every value is text, so the
 * latitude and longitude must be parsed by whatever reads them before they can place a marker.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

/**
 * A vehicle's position, name, address and parking notes for the map screen, all held as
 * strings. Each field starts as "", so an unset value reads as empty text; a setter given
 * null stores null.
 */
public class VLocation implements Serializable {
	/**
	 * Kept fixed so serialized copies stay readable; a field added later reads back as null, not
	 * "", because deserialization skips the field initializers.
	 */
	private static final long serialVersionUID = 1L;
	private String vName = "";
	private String vAddress = "";
	private String Latitude = "";
	private String Longitude = "";
	private String ParkingImage = "";
	private String ParkingDescription = "";

	public VLocation() {

	}

	public String getvName() {
		return vName;
	}

	public void setvName(String vName) {
		this.vName = vName;
	}

	public String getvAddress() {
		return vAddress;
	}

	public void setvAddress(String vAddress) {
		this.vAddress = vAddress;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getParkingImage() {
		return ParkingImage;
	}

	public void setParkingImage(String parkingImage) {
		ParkingImage = parkingImage;
	}

	public String getParkingDescription() {
		return ParkingDescription;
	}

	public void setParkingDescription(String parkingDescription) {
		ParkingDescription = parkingDescription;
	}
}
