/*
 * Holds a reservation summary as strings: check-in and check-out dates, insurances, miscellaneous
 * charges, net rate, taxes, total, and the reservation's ID and number. Fields start as "" and
 * setters store values unchanged. Nothing here parses the dates or checks that the charges add up
 * to the total.
 */
package com.lannetec.rentcentric.model;

import java.io.Serializable;

public class ResInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Dates stay in whatever text form the caller supplies; no format is enforced here.
	 */
	private String checkInDate = "";
	private String checkOutDate = "";
	private String Insurances = "";
	private String Misccharges = "";
	private String NetRate = "";
	private String ReservationID = "";
	private String ReservationNumber = "";
	private String Taxes = "";
	private String TotalAmount = "";

	public ResInfo() {

	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getInsurances() {
		return Insurances;
	}

	public void setInsurances(String insurances) {
		Insurances = insurances;
	}

	public String getMisccharges() {
		return Misccharges;
	}

	public void setMisccharges(String misccharges) {
		Misccharges = misccharges;
	}

	public String getNetRate() {
		return NetRate;
	}

	public void setNetRate(String netRate) {
		NetRate = netRate;
	}

	/**
	 * ReservationID and ReservationNumber are separate fields, and neither is derived from the
	 * other.
	 */
	public String getReservationID() {
		return ReservationID;
	}

	public void setReservationID(String reservationID) {
		ReservationID = reservationID;
	}

	public String getReservationNumber() {
		return ReservationNumber;
	}

	public void setReservationNumber(String reservationNumber) {
		ReservationNumber = reservationNumber;
	}

	public String getTaxes() {
		return Taxes;
	}

	public void setTaxes(String taxes) {
		Taxes = taxes;
	}

	public String getTotalAmount() {
		return TotalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}

}
