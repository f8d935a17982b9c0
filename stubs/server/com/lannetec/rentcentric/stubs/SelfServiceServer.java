package com.lannetec.rentcentric.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the car-share self-service web service (".../carshareselfservice.svc/<Operation>"), which cannot be
 * had here. A small working server on 127.0.0.1: the request path's last segment names the operation, the body is
 * the JSON object the app posts, and the answer is the JSON object the app's Async*Util classes parse, computed
 * from the state below; no answer is canned. Locations, vehicles and customers are seeded at start from
 * /selfservice-data.json on the class path; reservations, agreements (started rentals), lock states and damage
 * reports are kept in memory while it runs. Image URLs in the answers point back at this server (GET /images/...),
 * which draws a plain picture for each; the system property selfservice.image.url, where set, takes the place of
 * that base (the tests give an https one, as a service may host its pictures elsewhere).
 * <p>
 * Dates are read as the app sends them ("MM/dd/yyyy hh:mm a"; one-digit fields are accepted too) and written as
 * "M/d/yyyy h:mm a", which ChangeDateUtil parses. In the app's wording DateOut / CheckOutDate is the pick-up (the
 * car goes out) and DateIn / CheckInDate the drop-off. Amounts are the vehicle's hourly rate times the window's
 * hours, rounded up to whole hours, written "0.00"; distances are kilometres, written "0.0".
 */
public class SelfServiceServer {

	private static final String DATE_PATTERN = "M/d/yyyy h:mm a";
	private static final String SUCCESS = "Success";
	// StartRental, LockVehicle and UnLockVehicle are checked against this word instead.
	private static final String SUCCEED = "Succeed";

	private final HttpServer server;
	private final String baseUrl;
	private final String imageUrl;

	private String currencyCode;
	private final Map<String, Location> locations = new LinkedHashMap<String, Location>();
	private final Map<String, Vehicle> vehicles = new LinkedHashMap<String, Vehicle>();
	private final Map<String, Customer> customers = new LinkedHashMap<String, Customer>();
	private final Map<String, Reservation> reservations = new LinkedHashMap<String, Reservation>();
	private final List<DamageReport> damageReports = new ArrayList<DamageReport>();
	private int nextReservationID = 2001;
	private int nextAgreementID = 3001;

	private static class Location {
		String id, name, address, address2, city, state, zip, country, phone, email, fax, tollFree, description,
				notes, parkingDescription, parkingImage;
		double lat, lng;
	}

	private static class Vehicle {
		String id, locationID, type, make, model, year, colour, plate, fuelLevel, description, image;
		double rate, lat, lng;
		boolean locked = true;
	}

	private static class Customer {
		String id, email, password, firstName, lastName, locationID;
	}

	private static class Reservation {
		String id, number, customerID, vehicleID, cancelReason;
		// out = pick-up, in = drop-off
		Date out, in;
		boolean cancelled;
		// 0 until the rental starts
		int agreementID;
		boolean ended;
	}

	private static class DamageReport {
		String customerID, vehicleID, agreementID, reservationID, description;
		List<String> images = new ArrayList<String>();
	}

	/** Pick-up and drop-off of a request, or the reason they are refused. */
	private static class Window {
		Date out, in;
		String error;
	}

	private SelfServiceServer(HttpServer server) throws IOException, JSONException {
		this.server = server;
		int port = server.getAddress().getPort();
		baseUrl = "http://127.0.0.1:" + port + "/carshareselfservice.svc/";
		imageUrl = System.getProperty("selfservice.image.url", "http://127.0.0.1:" + port + "/images/");
		load();
	}

	/** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
	public static SelfServiceServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			final SelfServiceServer s = new SelfServiceServer(http);
			http.createContext("/", exchange -> s.handle(exchange));
			http.start();
			return s;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("Service stand-in could not start", e);
		}
	}

	/** "http://127.0.0.1:PORT/carshareselfservice.svc/" */
	public String baseUrl() {
		return baseUrl;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		SelfServiceServer s = start(port);
		System.out.println(s.baseUrl());
	}

	// ---------------------------------------------------------------- seed data

	private void load() throws IOException, JSONException {
		InputStream in = SelfServiceServer.class.getResourceAsStream("/selfservice-data.json");
		if (in == null) {
			throw new IOException("/selfservice-data.json is not on the class path");
		}
		JSONObject data;
		try {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		currencyCode = data.getString("CurrencyCode");
		JSONArray ar = data.getJSONArray("Locations");
		for (int i = 0; i < ar.length(); i++) {
			JSONObject o = ar.getJSONObject(i);
			Location l = new Location();
			l.id = o.getString("ID");
			l.name = o.getString("Name");
			l.address = o.getString("Address");
			l.address2 = o.getString("Address2");
			l.city = o.getString("City");
			l.state = o.getString("StateProvice");
			l.zip = o.getString("ZipPostalCode");
			l.country = o.getString("Country");
			l.phone = o.getString("Phone");
			l.email = o.getString("Email");
			l.fax = o.getString("Fax");
			l.tollFree = o.getString("TollFree");
			l.description = o.getString("Description");
			l.notes = o.getString("Notes");
			l.lat = o.getDouble("Latitude");
			l.lng = o.getDouble("Longitude");
			l.parkingDescription = o.getString("ParkingDescription");
			l.parkingImage = o.getString("ParkingImage");
			locations.put(l.id, l);
		}
		ar = data.getJSONArray("Vehicles");
		for (int i = 0; i < ar.length(); i++) {
			JSONObject o = ar.getJSONObject(i);
			Vehicle v = new Vehicle();
			v.id = o.getString("VehicleID");
			v.locationID = o.getString("LocationID");
			v.type = o.getString("VehicleType");
			v.make = o.getString("MakeName");
			v.model = o.getString("ModelName");
			v.year = o.getString("YearMade");
			v.colour = o.getString("Colour");
			v.plate = o.getString("LicensePlate");
			v.fuelLevel = o.getString("FuelLevel");
			v.rate = o.getDouble("RatePerHour");
			v.lat = o.getDouble("Latitude");
			v.lng = o.getDouble("Longitude");
			v.description = o.getString("Description");
			v.image = o.getString("Image");
			vehicles.put(v.id, v);
		}
		ar = data.getJSONArray("Customers");
		for (int i = 0; i < ar.length(); i++) {
			JSONObject o = ar.getJSONObject(i);
			Customer c = new Customer();
			c.id = o.getString("CustomerID");
			c.email = o.getString("Email");
			c.password = o.getString("Password");
			c.firstName = o.getString("FirstName");
			c.lastName = o.getString("LastName");
			c.locationID = o.getString("LocationID");
			customers.put(c.id, c);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (path.startsWith("/images/") && name.length() > 0) {
				send(exchange, 200, "image/png", image(name));
				return;
			}
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			JSONObject request;
			try {
				request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
			} catch (JSONException e) {
				sendJson(exchange, 400, failure("The request is not a JSON object."));
				return;
			}
			JSONObject answer;
			synchronized (this) {
				answer = operate(name, request);
			}
			if (answer == null) {
				sendJson(exchange, 404, failure("Unknown operation " + name + "."));
			} else {
				sendJson(exchange, 200, answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sendJson(exchange, 500, failure("Internal error."));
			} catch (Exception ignored) {
				// the answer may already have been started
			}
		} finally {
			exchange.close();
		}
	}

	private void sendJson(HttpExchange exchange, int code, JSONObject answer) throws IOException {
		send(exchange, code, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** A plain picture for an image URL of the answers, coloured after its name. */
	private byte[] image(String name) throws IOException {
		int rgb = name.hashCode() & 0x7f7f7f;
		BufferedImage img = new BufferedImage(240, 150, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, y < 100 ? rgb : 0x404040);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The answer of an operation, or null for an unknown one. Called with the state locked. */
	private JSONObject operate(String name, JSONObject req) throws JSONException {
		switch (name) {
			case "CustomerLogin":
				return customerLogin(req);
			case "GetLocations":
				return getLocations();
			case "GetCriteriaDetails":
				return getCriteriaDetails(req);
			case "GetLocationsByAvailableVehicles":
				return getLocationsByAvailableVehicles(req);
			case "AddReservation":
				return addReservation(req);
			case "UpdateReservation":
				return updateReservation(req);
			case "CancelReservation":
				return cancelReservation(req);
			case "GetReservations":
				return getReservations(req);
			case "GetAgreements":
				return getAgreements(req);
			case "GetActiveReservations":
				return getActiveReservations(req);
			case "StartRental":
				return startRental(req);
			case "EndRental":
				return endRental(req);
			case "LockVehicle":
				return lockVehicle(req, true);
			case "UnLockVehicle":
				return lockVehicle(req, false);
			case "GetVehicleLocationH":
				return getVehicleLocation(req);
			case "SaveReportedDamages":
				return saveReportedDamages(req);
			default:
				return null;
		}
	}

	// ---------------------------------------------------------------- operations

	private JSONObject customerLogin(JSONObject req) throws JSONException {
		String email = str(req, "Email");
		String password = str(req, "Password");
		for (Customer c : customers.values()) {
			if (c.email.equalsIgnoreCase(email) && c.password.equals(password)) {
				Location home = locations.get(c.locationID);
				JSONObject info = new JSONObject();
				info.put("CustomerID", c.id);
				info.put("FirstName", c.firstName);
				info.put("LastName", c.lastName);
				info.put("PhoneNumber", home.phone);
				info.put("LocationID", home.id);
				info.put("LocationName", home.name);
				info.put("LocationAddress", home.address);
				info.put("Latitude", coord(home.lat));
				info.put("Longitude", coord(home.lng));
				return success(SUCCESS).put("CustomerInfo", info);
			}
		}
		return failure("Invalid e-mail or password.");
	}

	private JSONObject getLocations() throws JSONException {
		JSONArray ar = new JSONArray();
		for (Location l : locations.values()) {
			ar.put(locationInfo(l));
		}
		return success(SUCCESS).put("LocationsInfo", ar);
	}

	/**
	 * Types and make/models of the vehicles free for the window at the location asked, or at every location when
	 * the app sends its position instead (as the search lists every location then, nearest first).
	 */
	private JSONObject getCriteriaDetails(JSONObject req) throws JSONException {
		Window w = window(req, "CheckOutDate", "CheckInDate");
		if (w.error != null) {
			return failure(w.error);
		}
		Map<String, JSONObject> types = new LinkedHashMap<String, JSONObject>();
		Map<String, JSONObject> models = new LinkedHashMap<String, JSONObject>();
		for (Location l : searchLocations(req)) {
			for (Vehicle v : vehicles.values()) {
				if (!v.locationID.equals(l.id) || !isFree(v, w.out, w.in, null)) {
					continue;
				}
				if (!types.containsKey(v.type)) {
					types.put(v.type, new JSONObject().put("TypeName", v.type)
							.put("TypeImage", imageUrl + "type-" + v.type.toLowerCase(Locale.US) + ".png"));
				}
				String makeModel = v.make + " " + v.model;
				if (!models.containsKey(makeModel)) {
					models.put(makeModel, new JSONObject().put("MakeName", v.make).put("ModelName", v.model)
							.put("ModelImage", imageUrl + v.image));
				}
			}
		}
		return success(SUCCESS).put("TypesInfo", new JSONArray(types.values()))
				.put("ModelsInfo", new JSONArray(models.values()));
	}

	/**
	 * The location asked (or every one), nearest first with its distance when a position is given, each with its
	 * vehicles free for the whole window that match the type or make/model asked; locations with none are left out.
	 */
	private JSONObject getLocationsByAvailableVehicles(JSONObject req) throws JSONException {
		Window w = window(req, "CheckOutDate", "CheckInDate");
		if (w.error != null) {
			return failure(w.error);
		}
		String type = str(req, "VehicleType");
		String make = str(req, "MakeName");
		String model = str(req, "ModelName");
		final double[] pos = position(req);
		List<Location> locs = searchLocations(req);
		if (pos != null) {
			locs.sort(Comparator.comparingDouble(l -> distance(pos[0], pos[1], l.lat, l.lng)));
		}
		JSONArray ar = new JSONArray();
		for (Location l : locs) {
			JSONArray vs = new JSONArray();
			for (Vehicle v : vehicles.values()) {
				if (v.locationID.equals(l.id) && isFree(v, w.out, w.in, null)
						&& (type.isEmpty() || v.type.equalsIgnoreCase(type))
						&& (make.isEmpty() || v.make.equalsIgnoreCase(make))
						&& (model.isEmpty() || v.model.equalsIgnoreCase(model))) {
					vs.put(vehicleInfo(v).put("TotalAmount", amount(v, w.out, w.in)));
				}
			}
			if (vs.length() == 0) {
				continue;
			}
			JSONObject info = locationInfo(l);
			info.put("Distance", pos == null ? ""
					: String.format(Locale.US, "%.1f", distance(pos[0], pos[1], l.lat, l.lng)));
			ar.put(new JSONObject().put("LocationInfo", info).put("VehicleDetailsInfo", vs));
		}
		return success(SUCCESS).put("LocationsByAvailableVehicles", ar);
	}

	private JSONObject addReservation(JSONObject req) throws JSONException {
		Customer c = customers.get(str(req, "CustomerID"));
		if (c == null) {
			return failure("Unknown customer.");
		}
		Vehicle v = vehicles.get(str(req, "VehicleID"));
		if (v == null) {
			return failure("Unknown vehicle.");
		}
		Window w = window(req, "DateOut", "DateIn");
		if (w.error != null) {
			return failure(w.error);
		}
		if (!isFree(v, w.out, w.in, null)) {
			return failure("The vehicle is already reserved for that time.");
		}
		Reservation r = new Reservation();
		r.id = String.valueOf(nextReservationID++);
		r.number = "R" + r.id;
		r.customerID = c.id;
		r.vehicleID = v.id;
		r.out = w.out;
		r.in = w.in;
		reservations.put(r.id, r);
		return success(SUCCESS).put("ResNumber", r.number);
	}

	private JSONObject updateReservation(JSONObject req) throws JSONException {
		Reservation r = reservations.get(str(req, "ReservationID"));
		if (r == null) {
			return failure("Reservation not found.");
		}
		if (r.cancelled) {
			return failure("Reservation is cancelled.");
		}
		if (r.agreementID != 0) {
			return failure("Reservation is already checked out.");
		}
		Window w = window(req, "DateOut", "DateIn");
		if (w.error != null) {
			return failure(w.error);
		}
		if (!isFree(vehicles.get(r.vehicleID), w.out, w.in, r)) {
			return failure("The vehicle is already reserved for that time.");
		}
		r.out = w.out;
		r.in = w.in;
		return success(SUCCESS).put("ResNumber", r.number);
	}

	private JSONObject cancelReservation(JSONObject req) throws JSONException {
		Reservation r = reservations.get(str(req, "ReservationID"));
		if (r == null) {
			return failure("Reservation not found.");
		}
		// The app tells this refusal apart by its exact text and code "1".
		if (r.agreementID != 0) {
			return failure("Reservation is already checked out.");
		}
		if (r.cancelled) {
			return failure("Reservation is already cancelled.");
		}
		r.cancelled = true;
		r.cancelReason = str(req, "CancellationReason");
		return success(SUCCESS);
	}

	/** The customer's reservations whose rental has not started and which are not cancelled, by pick-up. */
	private JSONObject getReservations(JSONObject req) throws JSONException {
		Customer c = customers.get(str(req, "CustomerID"));
		if (c == null) {
			return failure("Unknown customer.");
		}
		JSONArray ar = new JSONArray();
		for (Reservation r : byPickUp(c)) {
			if (!r.cancelled && r.agreementID == 0) {
				ar.put(reservationInfo(r).put("ReservationID", r.id).put("ReservationNumber", r.number));
			}
		}
		return success(SUCCESS).put("ReservationDetailsInfo", ar);
	}

	/** The customer's agreements: reservations whose rental has started (running or ended), by pick-up. */
	private JSONObject getAgreements(JSONObject req) throws JSONException {
		Customer c = customers.get(str(req, "CustomerID"));
		if (c == null) {
			return failure("Unknown customer.");
		}
		JSONArray ar = new JSONArray();
		for (Reservation r : byPickUp(c)) {
			if (r.agreementID != 0) {
				ar.put(reservationInfo(r).put("AgreementID", String.valueOf(r.agreementID))
						.put("AgreementNumber", "A" + r.agreementID));
			}
		}
		return success(SUCCESS).put("AgreementDetailsInfo", ar);
	}

	/**
	 * The customer's current reservation: the one whose rental is running, else the next one not started whose
	 * drop-off is still ahead; with its AgreementID (0 before the rental starts). Without one, ActiveReservations is
	 * left out, which the app reads as "no active reservation".
	 */
	private JSONObject getActiveReservations(JSONObject req) throws JSONException {
		Customer c = customers.get(str(req, "CustomerID"));
		if (c == null) {
			// The app shows the Description of a code "1" answer.
			return failure("Unknown customer.");
		}
		Reservation current = null;
		Date now = new Date();
		for (Reservation r : byPickUp(c)) {
			if (r.agreementID != 0 && !r.ended) {
				current = r;
				break;
			}
			if (current == null && !r.cancelled && r.agreementID == 0 && r.in.after(now)) {
				current = r;
			}
		}
		JSONObject answer = success(SUCCESS);
		if (current == null) {
			return answer;
		}
		Vehicle v = vehicles.get(current.vehicleID);
		String total = amount(v, current.out, current.in);
		JSONObject resInfo = new JSONObject();
		resInfo.put("ReservationID", current.id);
		resInfo.put("ReservationNumber", current.number);
		resInfo.put("CheckoutDate", format(current.out));
		resInfo.put("CheckinDate", format(current.in));
		resInfo.put("NetRate", total);
		resInfo.put("Taxes", "0.00");
		resInfo.put("Insurances", "0.00");
		resInfo.put("Misccharges", "0.00");
		resInfo.put("TotalAmount", total);
		JSONObject active = new JSONObject().put("ResInfo", resInfo).put("VehicleDetailsInfo", vehicleInfo(v));
		answer.put("AgreementID", String.valueOf(current.agreementID));
		answer.put("ActiveReservations", new JSONArray().put(active));
		return answer;
	}

	/**
	 * Opens an agreement for the reservation. A refusal carries AgreementID "0", which the app takes as "not
	 * started" (it reads AgreementID whatever the status).
	 */
	private JSONObject startRental(JSONObject req) throws JSONException {
		Reservation r = reservations.get(str(req, "ReservationID"));
		String error = null;
		if (r == null) {
			error = "Reservation not found.";
		} else if (r.cancelled) {
			error = "Reservation is cancelled.";
		} else if (r.ended) {
			error = "Rental has already ended.";
		} else if (r.agreementID != 0) {
			error = "Rental has already started.";
		}
		if (error != null) {
			return failure(error).put("AgreementID", "0");
		}
		r.agreementID = nextAgreementID++;
		return success(SUCCEED).put("AgreementID", String.valueOf(r.agreementID));
	}

	private JSONObject endRental(JSONObject req) throws JSONException {
		Reservation r = byAgreement(str(req, "AgreementID"));
		if (r == null) {
			return failure("Agreement not found.");
		}
		if (r.ended) {
			return failure("Rental has already ended.");
		}
		r.ended = true;
		return success(SUCCESS);
	}

	/** Locks or unlocks the vehicle of a reservation whose rental is running. */
	private JSONObject lockVehicle(JSONObject req, boolean lock) throws JSONException {
		Reservation r = reservations.get(str(req, "ReservationID"));
		if (r == null) {
			return failure("Reservation not found.");
		}
		if (r.agreementID == 0 || r.ended) {
			return failure("The rental is not running.");
		}
		vehicles.get(r.vehicleID).locked = lock;
		return success(SUCCEED);
	}

	private JSONObject getVehicleLocation(JSONObject req) throws JSONException {
		Vehicle v = vehicles.get(str(req, "VehicleID"));
		if (v == null) {
			return failure("Unknown vehicle.");
		}
		return success(SUCCESS).put("Latitude", coord(v.lat)).put("Longitude", coord(v.lng))
				.put("LocationName", locations.get(v.locationID).name);
	}

	private JSONObject saveReportedDamages(JSONObject req) throws JSONException {
		Vehicle v = vehicles.get(str(req, "VehicleID"));
		if (v == null) {
			return failure("Unknown vehicle.");
		}
		// Only the customer whose reservation it is may report damage on it.
		Reservation r = reservations.get(str(req, "ReservationID"));
		if (r == null || !r.customerID.equals(str(req, "CustomerID"))) {
			return failure("Reservation not found.");
		}
		DamageReport report = new DamageReport();
		report.description = str(req, "DamageDescription");
		JSONArray images = req.optJSONArray("ReportedDamageImages");
		for (int i = 0; images != null && i < images.length(); i++) {
			String image = images.optString(i, "").trim();
			if (!image.isEmpty()) {
				report.images.add(image);
			}
		}
		if (report.description.isEmpty()) {
			return failure("A description of the damage is required.");
		}
		if (report.images.isEmpty()) {
			return failure("At least one image of the damage is required.");
		}
		report.customerID = str(req, "CustomerID");
		report.vehicleID = v.id;
		report.agreementID = str(req, "AgreementID");
		report.reservationID = str(req, "ReservationID");
		damageReports.add(report);
		return success(SUCCESS);
	}

	// ---------------------------------------------------------------- state helpers

	/** Free: no reservation of the vehicle that is not cancelled and not ended overlaps the window. */
	private boolean isFree(Vehicle v, Date out, Date in, Reservation except) {
		for (Reservation r : reservations.values()) {
			if (r != except && r.vehicleID.equals(v.id) && !r.cancelled && !r.ended
					&& r.out.before(in) && out.before(r.in)) {
				return false;
			}
		}
		return true;
	}

	/** The location asked by LocationID (none if unknown), or every location. */
	private List<Location> searchLocations(JSONObject req) {
		List<Location> list = new ArrayList<Location>();
		String id = str(req, "LocationID");
		if (id.isEmpty()) {
			list.addAll(locations.values());
		} else if (locations.containsKey(id)) {
			list.add(locations.get(id));
		}
		return list;
	}

	private List<Reservation> byPickUp(Customer c) {
		List<Reservation> list = new ArrayList<Reservation>();
		for (Reservation r : reservations.values()) {
			if (r.customerID.equals(c.id)) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparing((Reservation r) -> r.out));
		return list;
	}

	private Reservation byAgreement(String agreementID) {
		for (Reservation r : reservations.values()) {
			if (r.agreementID != 0 && String.valueOf(r.agreementID).equals(agreementID)) {
				return r;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- answer shapes

	private JSONObject locationInfo(Location l) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("Address", l.address);
		o.put("Address2", l.address2);
		o.put("City", l.city);
		o.put("Country", l.country);
		o.put("Description", l.description);
		o.put("Email", l.email);
		o.put("Fax", l.fax);
		o.put("ID", l.id);
		o.put("Latitude", coord(l.lat));
		o.put("Longitude", coord(l.lng));
		o.put("LogoURL", "");
		o.put("Name", l.name);
		o.put("Notes", l.notes);
		o.put("Phone", l.phone);
		o.put("StateProvice", l.state);
		o.put("TollFree", l.tollFree);
		o.put("URL", "");
		o.put("ZipPostalCode", l.zip);
		return o;
	}

	/** A vehicle with its location, as GetLocationsByAvailableVehicles and GetActiveReservations give it. */
	private JSONObject vehicleInfo(Vehicle v) throws JSONException {
		Location l = locations.get(v.locationID);
		JSONObject o = new JSONObject();
		o.put("VehicleID", v.id);
		o.put("VehicleName", v.make + " " + v.model);
		o.put("VehicleType", v.type);
		o.put("MakeName", v.make);
		o.put("ModelName", v.model);
		o.put("YearMade", v.year);
		o.put("Colour", v.colour);
		o.put("LicensePlate", v.plate);
		o.put("FuelLevel", v.fuelLevel);
		o.put("VehicleDescription", v.description);
		o.put("Notes", "");
		o.put("Image", imageUrl + v.image);
		o.put("ThumbNailImage", imageUrl + v.image);
		o.put("Latitude", coord(v.lat));
		o.put("Longitude", coord(v.lng));
		o.put("CurrentLocationID", l.id);
		o.put("CurrentLocation", l.name);
		o.put("CurrentLocationAddress", l.address);
		o.put("CurrentLocationCity", l.city);
		o.put("CurrentLocationState", l.state);
		o.put("CurrentLocationZip", l.zip);
		o.put("CurrentLocationCountry", l.country);
		o.put("CurrentLocationPhone", l.phone);
		o.put("CurrentLocationLatitude", coord(l.lat));
		o.put("CurrentLocationLongitude", coord(l.lng));
		o.put("ParkingImage", imageUrl + l.parkingImage);
		o.put("ParkingDescription", l.parkingDescription);
		return o;
	}

	/** The fields GetReservations and GetAgreements share: dates, vehicle, location and amount. */
	private JSONObject reservationInfo(Reservation r) throws JSONException {
		Vehicle v = vehicles.get(r.vehicleID);
		Location l = locations.get(v.locationID);
		JSONObject o = new JSONObject();
		o.put("CheckoutDate", format(r.out));
		o.put("CheckinDate", format(r.in));
		o.put("VehicleID", v.id);
		o.put("MakeName", v.make);
		o.put("ModelName", v.model);
		o.put("VehicleType", v.type);
		o.put("VehicleDescription", v.description);
		o.put("Image", imageUrl + v.image);
		o.put("CurrentLocation", l.name);
		o.put("CurrentLocationAddress", l.address);
		o.put("CurrentLocationPhone", l.phone);
		o.put("CurrentLocationLatitude", coord(l.lat));
		o.put("CurrentLocationLongitude", coord(l.lng));
		o.put("ParkingImage", imageUrl + l.parkingImage);
		o.put("ParkingDescription", l.parkingDescription);
		o.put("TotalAmount", amount(v, r.out, r.in));
		o.put("CurrencyCode", currencyCode);
		return o;
	}

	private static JSONObject success(String description) throws JSONException {
		return status(description, "0");
	}

	private static JSONObject failure(String description) {
		try {
			return status(description, "1");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject status(String description, String code) throws JSONException {
		JSONObject info = new JSONObject();
		info.put("Description", description);
		info.put("StatusCode", code);
		return new JSONObject().put("StatusInfo", info);
	}

	// ---------------------------------------------------------------- values

	/** A request value as text ("" when absent or null); numbers are accepted where the app may send them. */
	private static String str(JSONObject o, String key) {
		Object v = o.opt(key);
		return v == null || v == JSONObject.NULL ? "" : v.toString().trim();
	}

	/** Reads pick-up and drop-off; refuses missing or unreadable dates and a drop-off not after the pick-up. */
	private static Window window(JSONObject req, String outKey, String inKey) {
		Window w = new Window();
		w.out = parse(str(req, outKey));
		w.in = parse(str(req, inKey));
		if (w.out == null || w.in == null) {
			w.error = "Pick-up and drop-off dates are required (MM/dd/yyyy hh:mm a).";
		} else if (!w.in.after(w.out)) {
			w.error = "The drop-off must be after the pick-up.";
		}
		return w;
	}

	private static Date parse(String text) {
		SimpleDateFormat f = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		f.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date d = f.parse(text, pos);
		return d != null && pos.getIndex() == text.length() ? d : null;
	}

	private static String format(Date d) {
		return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(d);
	}

	/** Rate per hour times the window's hours, rounded up to whole hours. */
	private static String amount(Vehicle v, Date out, Date in) {
		long hours = (in.getTime() - out.getTime() + 3599999L) / 3600000L;
		return String.format(Locale.US, "%.2f", v.rate * hours);
	}

	/** CurrentLatitude / CurrentLongitude when both are given as numbers, else null. */
	private static double[] position(JSONObject req) {
		try {
			String lat = str(req, "CurrentLatitude");
			String lng = str(req, "CurrentLongitude");
			if (lat.isEmpty() || lng.isEmpty()) {
				return null;
			}
			return new double[] { Double.parseDouble(lat), Double.parseDouble(lng) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Haversine distance in km. */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String coord(double d) {
		return String.valueOf(d);
	}
}
