/*
 * Plain serializable holder for one agreement. Every field is a String with a getter and a setter
 * that assign the value as given, with no checks or conversion. Being Serializable lets
 * MyAgreementsActivity put a whole Agreement into an intent extra under "agreementObj".
 * Coordinates and the total amount are text, so any caller needing numbers must parse them and
 * handle the empty default.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

/**
 * A rental agreement (a trip) with its vehicle and location, all held as strings. Each field
 * starts as "", so an unset value reads as empty text; a setter given null stores null.
 */
public class Agreement implements Serializable {
	/**
	 * Fixed at 1 so the serialized form keeps the same version ID across field changes, instead of
	 * one computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String AgreementID = "";
	private String AgreementNumber = "";
	/**
	 * CheckIn and CheckOut are free text; no date format is checked here.
	 */
	private String CheckIn = "";
	private String CheckOut = "";
	/**
	 * The currency code is kept apart from TotalAmount, which is text and carries no currency of
	 * its own.
	 */
	private String CurrencyCode = "";
	private String CurrentLocation = "";
	private String CurrentLocationAddress = "";
	/**
	 * Latitude and longitude are text, and the "" default does not parse as a number.
	 */
	private String CurrentLocationLatitude = "";
	private String CurrentLocationLongitude = "";
	private String CurrentLocationPhone = "";
	private String Image = "";
	/**
	 * Make and model names are held separately; nothing here joins them.
	 */
	private String Make_name = "";
	private String Model_name = "";
	private String ParkingExplanation = "";
	private String ParkingImage = "";
	private String TotalAmount = "";
	private String VehicleDescription = "";
	private String VehicleType = "";
	/**
	 * Kept as text like the IDs above, so no numeric range is enforced.
	 */
	private String VehicleID = "";

	public Agreement() {

	}

	/**
	 * Getters return the field itself, which may be null after a setter was given null.
	 */
	public String getAgreementID() {
		return AgreementID;
	}

	public void setAgreementID(String agreementID) {
		// Setters assign without trimming or validation.
		AgreementID = agreementID;
	}

	public String getAgreementNumber() {
		return AgreementNumber;
	}

	public void setAgreementNumber(String agreementNumber) {
		AgreementNumber = agreementNumber;
	}

	public String getCheckIn() {
		return CheckIn;
	}

	public void setCheckIn(String checkIn) {
		CheckIn = checkIn;
	}

	public String getCheckOut() {
		return CheckOut;
	}

	public void setCheckOut(String checkOut) {
		CheckOut = checkOut;
	}

	public String getCurrencyCode() {
		return CurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}

	public String getCurrentLocation() {
		return CurrentLocation;
	}

	public void setCurrentLocation(String currentLocation) {
		CurrentLocation = currentLocation;
	}

	public String getCurrentLocationAddress() {
		return CurrentLocationAddress;
	}

	public void setCurrentLocationAddress(String currentLocationAddress) {
		CurrentLocationAddress = currentLocationAddress;
	}

	public String getCurrentLocationLatitude() {
		return CurrentLocationLatitude;
	}

	public void setCurrentLocationLatitude(String currentLocationLatitude) {
		CurrentLocationLatitude = currentLocationLatitude;
	}

	public String getCurrentLocationLongitude() {
		return CurrentLocationLongitude;
	}

	public void setCurrentLocationLongitude(String currentLocationLongitude) {
		CurrentLocationLongitude = currentLocationLongitude;
	}

	public String getCurrentLocationPhone() {
		return CurrentLocationPhone;
	}

	public void setCurrentLocationPhone(String currentLocationPhone) {
		CurrentLocationPhone = currentLocationPhone;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getMake_name() {
		return Make_name;
	}

	public void setMake_name(String make_name) {
		Make_name = make_name;
	}

	public String getModel_name() {
		return Model_name;
	}

	public void setModel_name(String model_name) {
		Model_name = model_name;
	}

	public String getParkingExplanation() {
		return ParkingExplanation;
	}

	public void setParkingExplanation(String parkingExplanation) {
		ParkingExplanation = parkingExplanation;
	}

	public String getParkingImage() {
		return ParkingImage;
	}

	public void setParkingImage(String parkingImage) {
		ParkingImage = parkingImage;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getVehicleDescription() {
		return VehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		VehicleDescription = vehicleDescription;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
}
