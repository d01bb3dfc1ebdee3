// Stand-in for the app's back-end web service (the real service can't be had): the planning endpoints and the solar production service.
package com.welradex.stub;

import static com.welradex.stub.StandInServer.data;
import static com.welradex.stub.StandInServer.fmt;
import static com.welradex.stub.StandInServer.num;
import static com.welradex.stub.StandInServer.objects;
import static com.welradex.stub.StandInServer.strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

import org.json.JSONArray;
import org.json.JSONObject;

final class Planning {

	private static final int[] DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final int[] MID_DAY = { 17, 47, 75, 105, 135, 162, 198, 228, 258, 288, 318, 344 };

	private Planning() {
	}

	static JSONObject requirements() throws Exception {
		return new JSONObject().put("status", "Success").put("message", "Project requirements.")
				.put("reponse_projreq_array", objects("userrights", strings(data.getJSONObject("planning").getJSONArray("requirements"))));
	}

	static JSONObject rateList() throws Exception {
		JSONObject p = data.getJSONObject("planning");
		JSONObject reply = new JSONObject().put("status", "Success").put("message", "PPA options.");
		for (String[] k : new String[][] { { "reponse_ppaterm_array", "ppaterm" }, { "reponse_ppaescalrate_array", "ppaescalrate" },
				{ "reponse_ppacapacity_array", "ppacap" }, { "reponse_custdeposittenure_array", "custdepositetenure" } })
			reply.put(k[0], objects(k[1], strings(p.getJSONObject("options").getJSONArray(k[1]))));
		for (String k : new String[] { "epccost", "systemsizecost1", "systemsizecost2", "customerdeposit", "annualproduction" })
			reply.put(k, p.getString(k));
		return reply.put("ppacap", p.getString("ppacap"));
	}

	/**
	 * The year-one rate (Rs/kWh) at which the discounted billing, escalated yearly and held under the cap,
	 * plus the use of the customer's deposit (months of first-year billing, refunded at the end) pays back
	 * the EPC cost (Rs/kWp times size) and the O&M over the term.
	 */
	static JSONObject ppaRate(JSONObject req) throws Exception {
		JSONObject f = data.getJSONObject("finance");
		double size = num(req, "systemsize"), energy = num(req, "annualprod"), escalation = num(req, "ppaescrate") / 100;
		double cap = num(req, "ppacap"), months = num(req, "custdepten"), epc = num(req, "epc");
		int term = (int) num(req, "ppaterm");
		if (size <= 0 || energy <= 0 || epc <= 0 || cap <= 0)
			throw new IllegalArgumentException("System size, production, EPC and cap should be above 0.");
		if (term < 1 || term > 40 || months < 0 || months > 12)
			throw new IllegalArgumentException("PPA term or deposit tenure is out of range.");
		double discount = data.getJSONObject("planning").getDouble("discount") / 100;
		double degradation = f.getDouble("degradation") / 100, om = f.getDouble("omrate") / 100, omEscalation = f.getDouble("omescalation") / 100;
		double capex = epc * size;
		DoubleUnaryOperator value = rate -> {
			double v = months / 12 * rate * energy * (1 - Math.pow(1 + discount, -term)) - capex;
			for (int t = 1; t <= term; t++)
				v += (energy * Math.pow(1 - degradation, t - 1) * Math.min(rate * Math.pow(1 + escalation, t - 1), cap)
						- capex * om * Math.pow(1 + omEscalation, t - 1)) / Math.pow(1 + discount, t);
			return v;
		};
		if (value.applyAsDouble(cap) < 0)
			throw new IllegalArgumentException("The PPA cap is too low to pay back the EPC cost.");
		double lo = 0, hi = cap;
		for (int i = 0; i < 100; i++) {
			double mid = (lo + hi) / 2;
			if (value.applyAsDouble(mid) < 0)
				lo = mid;
			else
				hi = mid;
		}
		return new JSONObject().put("status", "Success").put("message", "PPA rate calculated.")
				.put("ppa", String.format(Locale.US, "%.4f", (lo + hi) / 2));
	}

	/**
	 * Savings per year over the PPA term: the solar energy the customer uses (up to the monthly
	 * consumption) bought at the PPA rate instead of the escalating grid rate, and the diesel bill in
	 * proportion to the share of the consumption that solar covers.
	 */
	static JSONObject savings(JSONObject req) throws Exception {
		double rate = num(req, "ppayearrate"), grid = num(req, "gridenergyrate"), gridEscalation = num(req, "expectedgridescalation") / 100;
		double consumed = 12 * num(req, "monthlyunitsconsumed"), diesel = 12 * num(req, "monthlydieselbill");
		double escalation = num(req, "ppaescalationrate") / 100, cap = num(req, "ppacap"), energy = num(req, "annualprod");
		int term = (int) num(req, "ppaterm");
		if (consumed <= 0 || energy <= 0 || term < 1 || term > 40)
			throw new IllegalArgumentException("Consumption, production and PPA term should be above 0.");
		double degradation = data.getJSONObject("finance").getDouble("degradation") / 100, total = 0;
		List<String> years = new ArrayList<>();
		for (int t = 1; t <= term; t++) {
			double used = Math.min(energy * Math.pow(1 - degradation, t - 1), consumed);
			double gridRate = grid * Math.pow(1 + gridEscalation, t - 1);
			double ppa = cap > 0 ? Math.min(rate * Math.pow(1 + escalation, t - 1), cap) : rate * Math.pow(1 + escalation, t - 1);
			double saving = used * (gridRate - ppa) + diesel * used / consumed * Math.pow(1 + gridEscalation, t - 1);
			total += saving;
			years.add(fmt(saving));
		}
		return new JSONObject().put("status", "Success").put("signature", req.optString("signature"))
				.put("message", "Savings calculated.").put("total_savings", fmt(total))
				.put("graph_val_array", objects("graph_val", years));
	}

	static JSONObject systemConfig() throws Exception {
		JSONObject c = data.getJSONObject("catalogue");
		JSONArray inverters = c.getJSONArray("inverter"), models = new JSONArray();
		List<List<String>> prices = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		for (int i = 0; i < inverters.length(); i++) {
			JSONObject inv = inverters.getJSONObject(i);
			models.put(new JSONObject().put("invertermodel", inv.getString("invertermodel"))
					.put("invertervolt", inv.getString("invertervolt")).put("inverterpower", inv.getString("inverterpower")));
			for (int k = 0; k < 3; k++)
				prices.get(k).add(inv.getJSONArray("price").getString(k));
		}
		return new JSONObject().put("status", "Success").put("message", "System configurations.")
				.put("response_battery_array", c.getJSONArray("battery")).put("response_solar_array", c.getJSONArray("solar"))
				.put("response_inverter_array", models)
				.put("reponse_invertor_price_array", objects("inverterprice", prices.get(0)))
				.put("reponse_invertor_price_40_array", objects("inverterprice", prices.get(1)))
				.put("reponse_invertor_price_60_array", objects("inverterprice", prices.get(2)));
	}

	/**
	 * Monthly AC energy (kWh): extraterrestrial daily irradiation for the latitude and month, a clearness
	 * index splitting it into beam and diffuse, the beam raised to the plane of the array (tilt turned
	 * towards the equator by the azimuth), sky and ground diffuse, then module, array, loss, derate and
	 * inverter factors. solrad_annual is the mean plane-of-array irradiation (kWh/m2/day).
	 */
	static JSONObject pvwatts(Map<String, String> q) throws Exception {
		// No api_key parameter is read or required here, unlike PVWatts, which refuses a request
		// that does not carry one.
		double lat = need(q, "lat", -90, 90), capacity = need(q, "system_capacity", 0.05, 500000);
		double losses = need(q, "losses", -5, 99), tilt = need(q, "tilt", 0, 90), azimuth = need(q, "azimuth", 0, 360);
		int module = (int) need(q, "module_type", 0, 2), array = (int) need(q, "array_type", 0, 4);
		// Longitude is range-checked but then never used, unlike PVWatts, which uses the site's
		// location to choose the weather data it simulates from.
		need(q, "lon", -180, 180);
		JSONObject c = data.getJSONObject("pvwatts");
		// Every site gets the same clearness index and albedo from the data file, unlike PVWatts,
		// which works from hourly weather data for the location.
		double kt = c.getDouble("clearness"), albedo = c.getDouble("albedo");
		// Module type and array type only pick a fixed multiplier each, unlike PVWatts, which
		// models module behaviour and tracking geometry in its simulation.
		double factor = capacity * c.getJSONArray("module").getDouble(module) * c.getJSONArray("array").getDouble(array)
				* (1 - losses / 100) * c.getDouble("derate") * c.getDouble("inverter");
		double phi = Math.toRadians(lat), beta = Math.toRadians(tilt);
		double towardsEquator = beta * Math.cos(Math.toRadians(azimuth - (lat >= 0 ? 180 : 0)));
		double phiT = phi - (lat >= 0 ? 1 : -1) * towardsEquator;
		double diffuseShare = 1.39 - 4.027 * kt + 5.531 * kt * kt - 3.108 * kt * kt * kt;
		JSONArray monthly = new JSONArray();
		double annual = 0, solrad = 0;
		for (int m = 0; m < 12; m++) {
			double n = MID_DAY[m], dec = Math.toRadians(23.45 * Math.sin(Math.toRadians(360 * (284 + n) / 365)));
			double ws = Math.acos(clamp(-Math.tan(phi) * Math.tan(dec)));
			double horizontal = Math.cos(phi) * Math.cos(dec) * Math.sin(ws) + ws * Math.sin(phi) * Math.sin(dec);
			double h = kt * 24 / Math.PI * 1.367 * (1 + 0.033 * Math.cos(Math.toRadians(360 * n / 365))) * horizontal;
			double wsT = Math.min(ws, Math.acos(clamp(-Math.tan(phiT) * Math.tan(dec))));
			double tilted = Math.cos(phiT) * Math.cos(dec) * Math.sin(wsT) + wsT * Math.sin(phiT) * Math.sin(dec);
			double rb = horizontal <= 0 ? 0 : Math.max(0, tilted / horizontal);
			double poa = Math.max(0, h * (1 - diffuseShare) * rb + h * diffuseShare * (1 + Math.cos(beta)) / 2
					+ h * albedo * (1 - Math.cos(beta)) / 2);
			double ac = poa * DAYS[m] * factor;
			monthly.put(Math.round(ac * 1000) / 1000.0);
			annual += ac;
			solrad += poa * DAYS[m];
		}
		// Only ac_monthly, ac_annual and solrad_annual are answered, unlike PVWatts, which also
		// returns further outputs such as monthly plane-of-array and DC energy and the capacity
		// factor, along with inputs, warnings and station details.
		return new JSONObject().put("outputs", new JSONObject().put("ac_monthly", monthly)
				.put("ac_annual", Math.round(annual * 1000) / 1000.0).put("solrad_annual", Math.round(solrad / 365 * 1000) / 1000.0));
	}

	private static double need(Map<String, String> q, String key, double min, double max) {
		if (q.get(key) == null || q.get(key).isBlank())
			throw new IllegalArgumentException(key + " is required.");
		double v = num(q.get(key), key);
		if (v < min || v > max)
			throw new IllegalArgumentException(key + " should be from " + min + " to " + max + ".");
		return v;
	}

	private static double clamp(double v) {
		return Math.max(-1, Math.min(1, v));
	}
}
