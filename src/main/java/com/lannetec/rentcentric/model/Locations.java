/*
 * Serializable holder for a chosen search location, with numeric coordinates unlike the text ones
 * in CarLocations.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

/**
 * The location chosen for a search. Text fields start as "" and the coordinates as 0, so an
 * unset value reads as empty text or 0.0.
 */
public class Locations implements Serializable {
	private static final long serialVersionUID = 1L;
	private String LocID = "";
	private String Name = "";
	private String Address = "";
	/**
	 * 0 is both the unset default and a real coordinate, so a location at 0.0, 0.0 cannot be told
	 * apart from an unset one.
	 */
	private double Lat = 0;
	private double Lng = 0;

	public Locations() {

	}

	public String getLocID() {
		return LocID;
	}

	public void setLocID(String locID) {
		LocID = locID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}
}
