/*
 * Serializable report holder whose VehicleID, ReservationID and AgreementID link it to the other
 * records as text.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A damage report: the vehicle, reservation and agreement it concerns as strings, its
 * description, and its photos as Base64 JPEG strings. Text fields start as "" and the
 * photo list empty.
 */
public class DamageCar implements Serializable {
	private static final long serialVersionUID = 1L;
	private String VehicleID = "";
	private String ReservationID = "";
	private String AgreementID = "";
	private String Description = "";
	/**
	 * Starts as an empty list, so getImages returns null only after setImages is given null.
	 */
	private ArrayList<String> Images = new ArrayList<String>();

	public DamageCar() {

	}

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	public String getReservationID() {
		return ReservationID;
	}

	public void setReservationID(String reservationID) {
		ReservationID = reservationID;
	}

	public String getAgreementID() {
		return AgreementID;
	}

	public void setAgreementID(String agreementID) {
		AgreementID = agreementID;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this report directly.
	 */
	public ArrayList<String> getImages() {
		return Images;
	}

	/**
	 * Replaces the list reference; later changes to the passed list show up here too.
	 */
	public void setImages(ArrayList<String> images) {
		Images = images;
	}
}
