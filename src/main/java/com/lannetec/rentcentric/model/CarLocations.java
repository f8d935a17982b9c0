/*
 * Plain holder for one rental location, as FindByLocationsListFragment passes it in its "list_loc"
 * argument. All values are text with no parsing or validation. Most fields have only a setter, so
 * only the address, distance, ID, coordinates and name can be read back.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

/**
 * A rental location as the service describes it, all held as strings. Each field starts as
 * "", so an unset value reads as empty text; a setter given null stores null. Latitude and
 * Longitude are text, so callers parse them before using them as numbers.
 */
public class CarLocations implements Serializable {
	/**
	 * Fixed at 1 so the version ID stays stable rather than being computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String Address = "";
	private String Address2 = "";
	private String City = "";
	private String Country = "";
	private String Description = "";
	/**
	 * Distance is text; its unit and format come from whoever sets it.
	 */
	private String Distance = "";
	private String Email = "";
	private String Fax = "";
	/**
	 * The ID is text, so comparing two locations means comparing strings.
	 */
	private String ID = "";
	/**
	 * The "" default fails to parse, so callers that parse these must handle an unset coordinate.
	 */
	private String Latitude = "";
	private String Longitude = "";
	private String LogoURL = "";
	private String Name = "";
	private String Notes = "";
	private String Phone = "";
	/**
	 * Named StateProvice as it stands; it has a setter only.
	 */
	private String StateProvice = "";
	private String TollFree = "";
	private String URL = "";
	private String ZipPostalCode = "";

	public CarLocations() {

	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setAddress2(String address2) {
		Address2 = address2;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Returns the raw text, which is null if setLatitude was given null.
	 */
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

	public void setLogoURL(String logoURL) {
		LogoURL = logoURL;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setStateProvice(String stateProvice) {
		StateProvice = stateProvice;
	}

	public void setTollFree(String tollFree) {
		TollFree = tollFree;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public void setZipPostalCode(String zipPostalCode) {
		ZipPostalCode = zipPostalCode;
	}
}
