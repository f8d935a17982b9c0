/*
 * Fixed values for the car-share self-service web service: its base address, a shared client ID,
 * login name and password, and the registration page.
 */
package com.lannetec.rentcentric.constants;

public class Constants {
    public static final String BASE_URL = "https://rental.example/carshareselfservice.svc/";

    public static final String ClientIDShared = "YOUR_CLIENT_ID";
    public static final String USERNAME = "user@mail.example";
    public static final String PASSWORD = "YOUR_PASSWORD";
    public static final String Register ="https://rental.example/SelfServiceMobile/Register.aspx";
}
