/*
 * Carries one vehicle's record as a flat set of string fields: identity, make and model, images,
 * parking notes, the location it stands at with address and coordinates, a second pair of
 * coordinates of its own, money amounts and fuel level. Each field has a getter and setter that
 * store and return the value unchanged, with no checks or conversion. Nothing links one field to
 * another, so callers may fill and read them in any order. Being Serializable, a whole record can
 * be passed or stored in one piece.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

public class CarLocationVehicle implements Serializable {
	/**
	 * Kept at 1. If fields are added later, copies serialized before still load, and the new
	 * fields come back null, not "", because field initializers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as an empty string, so an unset value reads as "". A setter given null
	 * stores null, and later reads return null.
	 */
	private String AssignedID = "";
	private String Colour = "";
	private String CurrentLocation = "";
	private String CurrentLocationAddress = "";
	private String CurrentLocationCity = "";
	private String CurrentLocationCountry = "";
	private String CurrentLocationID = "";
	/**
	 * The CurrentLocation coordinates and the plain Latitude and Longitude below are independent
	 * fields. Setting one pair leaves the other untouched.
	 */
	private String CurrentLocationLatitude = "";
	private String CurrentLocationLongitude = "";
	private String CurrentLocationPhone = "";
	private String CurrentLocationState = "";
	private String CurrentLocationZip = "";
	private String Image = "";
	private String Latitude = "";
	private String LicensePlate = "";
	/**
	 * LocationID is kept apart from CurrentLocationID, and this class never copies one into the
	 * other.
	 */
	private String LocationID = "";
	private String Longitude = "";
	private String MakeName = "";
	private String ModelName = "";
	private String Notes = "";
	private String ParkingExplanation = "";
	private String ParkingImage = "";
	private String ThumbNailImage = "";
	private String VehicleDescription = "";
	private String VehicleID = "";
	private String VehicleName = "";
	private String VehicleType = "";
	private String YearMade = "";
	private String LocRef = "";
	/**
	 * Amounts, rate and fuel level are held as text exactly as given. Nothing here parses, rounds
	 * or checks them, so callers must convert them before doing arithmetic.
	 */
	private String FinanceAmount = "";
	private String InspectionAmount = "";
	private String InsuranceAmount = "";
	private String InterestRate = "";
	private String PaymentAmount = "";
	private String TotalAmount = "";
	private String FuelLevel = "";

	/**
	 * The no-argument constructor leaves every field at "". Values arrive only through the
	 * setters.
	 */
	public CarLocationVehicle() {

	}

	public String getAssignedID() {
		return AssignedID;
	}

	public void setAssignedID(String assignedID) {
		AssignedID = assignedID;
	}

	public String getColour() {
		return Colour;
	}

	public void setColour(String colour) {
		Colour = colour;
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

	public String getCurrentLocationCity() {
		return CurrentLocationCity;
	}

	public void setCurrentLocationCity(String currentLocationCity) {
		CurrentLocationCity = currentLocationCity;
	}

	public String getCurrentLocationCountry() {
		return CurrentLocationCountry;
	}

	public void setCurrentLocationCountry(String currentLocationCountry) {
		CurrentLocationCountry = currentLocationCountry;
	}

	public String getCurrentLocationID() {
		return CurrentLocationID;
	}

	public void setCurrentLocationID(String currentLocationID) {
		CurrentLocationID = currentLocationID;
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

	public String getCurrentLocationState() {
		return CurrentLocationState;
	}

	public void setCurrentLocationState(String currentLocationState) {
		CurrentLocationState = currentLocationState;
	}

	public String getCurrentLocationZip() {
		return CurrentLocationZip;
	}

	public void setCurrentLocationZip(String currentLocationZip) {
		CurrentLocationZip = currentLocationZip;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	/**
	 * Reads the vehicle's own Latitude, which can differ from getCurrentLocationLatitude because
	 * nothing keeps the two in step.
	 */
	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLicensePlate() {
		return LicensePlate;
	}

	public void setLicensePlate(String licensePlate) {
		LicensePlate = licensePlate;
	}

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getMakeName() {
		return MakeName;
	}

	public void setMakeName(String makeName) {
		MakeName = makeName;
	}

	public String getModelName() {
		return ModelName;
	}

	public void setModelName(String modelName) {
		ModelName = modelName;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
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

	public String getThumbNailImage() {
		return ThumbNailImage;
	}

	public void setThumbNailImage(String thumbNailImage) {
		ThumbNailImage = thumbNailImage;
	}

	public String getVehicleDescription() {
		return VehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		VehicleDescription = vehicleDescription;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	public String getVehicleName() {
		return VehicleName;
	}

	public void setVehicleName(String vehicleName) {
		VehicleName = vehicleName;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	/**
	 * YearMade is text, so comparisons on it are string comparisons, not numeric ones.
	 */
	public String getYearMade() {
		return YearMade;
	}

	public void setYearMade(String yearMade) {
		YearMade = yearMade;
	}

	public String getLocRef() {
		return LocRef;
	}

	public void setLocRef(String locRef) {
		LocRef = locRef;
	}

	public String getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	public String getInterestRate() {
		return InterestRate;
	}

	public void setInterestRate(String interestRate) {
		InterestRate = interestRate;
	}

	public String getInsuranceAmount() {
		return InsuranceAmount;
	}

	public void setInsuranceAmount(String insuranceAmount) {
		InsuranceAmount = insuranceAmount;
	}

	public String getInspectionAmount() {
		return InspectionAmount;
	}

	public void setInspectionAmount(String inspectionAmount) {
		InspectionAmount = inspectionAmount;
	}

	public String getFinanceAmount() {
		return FinanceAmount;
	}

	public void setFinanceAmount(String financeAmount) {
		FinanceAmount = financeAmount;
	}

	/**
	 * TotalAmount is not computed from the other amounts; it holds whatever the caller last set.
	 */
	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

	public String getFuelLevel() {
		return FuelLevel;
	}

	/**
	 * Like every setter here, this accepts any string, including null or non-numeric text.
	 */
	public void setFuelLevel(String fuelLevel) {
		FuelLevel = fuelLevel;
	}

}
