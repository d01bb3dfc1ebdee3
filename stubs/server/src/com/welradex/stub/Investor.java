// Stand-in for the app's back-end web service (the real service can't be had): login and the investor endpoints.
package com.welradex.stub;

import static com.welradex.stub.StandInServer.data;
import static com.welradex.stub.StandInServer.fmt;
import static com.welradex.stub.StandInServer.num;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;

final class Investor {

	static final String LAST_PAGE = "recordlimit is completed";

	private Investor() {
	}

	static JSONObject login(JSONObject req) throws Exception {
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject u = users.getJSONObject(i);
			if (u.getString("username").equals(req.optString("username"))
					&& u.getString("password").equals(req.optString("password")))
				return new JSONObject().put("status", "Success").put("role", u.getString("role"))
						.put("message", "Login successful.");
		}
		return StandInServer.fail("ValidationError", "Invalid mobile no. or password.");
	}

	static JSONObject allAssets(JSONObject req) throws Exception {
		JSONObject reply = page(assets(), req);
		reply.put("favcount", "" + StandInServer.wishlist.size());
		TreeSet<String> states = new TreeSet<>();
		for (JSONObject a : assets())
			states.add(a.getString("state"));
		JSONArray stateData = new JSONArray();
		for (String s : states)
			stateData.put(new JSONObject().put("state", s));
		return reply.put("response_state_data", stateData);
	}

	/** Filters by investment, states, term left and status, sorts, and pages the result. */
	static JSONObject sortFilter(JSONObject req) throws Exception {
		double min = amount(req.optString("mininvestment"), 0);
		double max = amount(req.optString("maxinvestment"), Double.MAX_VALUE);
		List<String> states = states(req.opt("state"));
		String minTerm = req.optString("mintermleft").trim(), maxTerm = req.optString("maxtermleft").trim();
		int termFrom = minTerm.isEmpty() ? 0 : (int) num(minTerm, "mintermleft");
		int termTo = maxTerm.isEmpty() ? Integer.MAX_VALUE : (int) num(maxTerm, "maxtermleft");
		String status = req.optString("status").trim();
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject a : assets()) {
			double price = a.getDouble("price");
			int term = a.getInt("termleft");
			if (price < min || price > max || term < termFrom || term > termTo)
				continue;
			if (!states.isEmpty() && states.stream().noneMatch(s -> s.equalsIgnoreCase(a.optString("state"))))
				continue;
			if (!status.isEmpty() && !status.equalsIgnoreCase("all") && !status.equalsIgnoreCase(a.getString("status")))
				continue;
			rows.add(a);
		}
		String by = req.optString("sortparameter").toLowerCase();
		Comparator<JSONObject> order = Comparator.comparingDouble(a -> by.equals("uirr") ? projectIrr(a)
				: by.equals("termleft") ? a.optDouble("termleft") : a.optDouble("price"));
		if (req.optString("sortcriteria").trim().equals("1"))
			order = order.reversed();
		rows.sort(order.thenComparingInt(a -> a.optInt("id")));
		if (rows.isEmpty())
			return new JSONObject().put("status", "List Empty").put("message", "No assets match the selected filters.")
					.put("count", "0").put("recordstatus", LAST_PAGE).put("response_data", new JSONArray());
		JSONObject reply = page(rows, req);
		if (reply.getJSONArray("response_data").length() == 0)
			reply.put("status", LAST_PAGE);
		return reply;
	}

	static JSONObject favourites(JSONObject req) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (String id : StandInServer.wishlist)
			rows.add(asset(id));
		JSONObject reply = page(rows, req);
		if (rows.isEmpty())
			reply.put("message", "Wishlist is empty.");
		return reply;
	}

	static JSONObject wish(JSONObject req, boolean add) throws Exception {
		List<String> ids = new ArrayList<>();
		for (String id : req.optString("assetids").split(",")) {
			JSONObject a = asset(id.trim());
			if (a == null)
				return StandInServer.fail("ValidationError", "Asset not found.")
						.put("favcount", "" + StandInServer.wishlist.size());
			ids.add(a.getString("id"));
		}
		if (add)
			StandInServer.wishlist.addAll(ids);
		else
			StandInServer.wishlist.removeAll(ids);
		return new JSONObject().put("status", "Success")
				.put("message", add ? "Asset added to wishlist." : "Asset removed from wishlist.")
				.put("favcount", "" + StandInServer.wishlist.size());
	}

	static JSONObject detail(JSONObject req) throws Exception {
		JSONObject a = asset(req.optString("assetid"));
		if (a == null)
			return StandInServer.fail("ValidationError", "Asset not found.");
		JSONObject f = data.getJSONObject("finance");
		double[][] m = model(a, f.getDouble("debt"), f.getDouble("interest"), f.getInt("term"));
		JSONObject overview = new JSONObject().put("customertype", a.getString("customertype"))
				.put("annualescalation", a.getString("escalation") + "%").put("maxcap", a.getString("maxcap"))
				.put("assetprice", a.getString("price")).put("state", a.getString("state"))
				.put("commencementdate", a.getString("commencementdate")).put("termleft", a.getString("termleft"))
				.put("assetsize", a.getString("size") + " " + a.getString("powerunit"))
				.put("currentpparate", fmt(a.getDouble("pparate")))
				.put("refunddeposit", a.getString("refunddeposit")).put("customerdeposit", a.getString("customerdeposit"));
		JSONArray actual = a.getJSONArray("actual");
		List<String> perform = new ArrayList<>();
		for (int i = 0; i < actual.length(); i++)
			perform.add(fmt(actual.getDouble(i)));
		for (int t = 0; t < a.getInt("termleft"); t++)
			perform.add(fmt(energy(a, actual.length() + t) / 1000));
		JSONObject reply = new JSONObject().put("status", "Success").put("message", "Asset details.")
				.put("UIRR_NEW", irr(m[0])).put("UIRR", irr(m[2])).put("colorflag", "" + actual.length())
				.put("detail_image_url", StandInServer.baseUrl() + data.getString("image"))
				.put("favourite_asset", StandInServer.wishlist.contains(a.getString("id")))
				.put("reponse_overview_array", new JSONArray().put(overview))
				.put("reponse_technology_array", new JSONArray().put(a.getJSONObject("technology")))
				.put("reponse_perform_graph_array", StandInServer.objects("performance_val", perform));
		return series(reply, m);
	}

	/** Equity IRR after tax for the requested debt share, interest rate and loan term. */
	static JSONObject uirr(JSONObject req) throws Exception {
		JSONObject a = asset(req.optString("assetid"));
		if (a == null)
			return StandInServer.fail("ValidationError", "Asset not found.");
		double debt = num(req, "percentofdebt"), rate = num(req, "intrestrate"), term = num(req, "term");
		if (debt < 0 || debt >= 100)
			throw new IllegalArgumentException("Debt should be from 0 to less than 100 percent.");
		if (rate < 0 || rate > 100)
			throw new IllegalArgumentException("Interest rate should be from 0 to 100 percent.");
		if (term < 1)
			throw new IllegalArgumentException("Minimum Loan term should be 1 year.");
		double[][] m = model(a, debt, rate, (int) term);
		return series(new JSONObject().put("status", "Success").put("message", "UIRR calculated.")
				.put("UIRR", irr(m[2])), m);
	}

	static JSONObject interest(JSONObject req) throws Exception {
		JSONObject record = new JSONObject();
		for (String k : new String[] { "assetid", "investorname", "email", "mobileno", "date", "time", "curloc", "searchloc" })
			record.put(k, req.optString(k));
		StandInServer.interests.add(record);
		return new JSONObject().put("status", "Success")
				.put("message", "Thanks for your interest. We will contact you shortly.")
				.put("signature", req.optString("signature"));
	}

	private static JSONObject series(JSONObject reply, double[][] m) throws Exception {
		List<String> revenue = new ArrayList<>(), net = new ArrayList<>();
		for (int t = 0; t < m[1].length; t++) {
			revenue.add(fmt(m[1][t] / 1e5));
			net.add(fmt(m[2][t] / 1e5));
		}
		return reply.put("reponse_revenue_array", StandInServer.objects("revenue_val", revenue))
				.put("reponse_net_cf_array", StandInServer.objects("net_cf_val", net));
	}

	/** One page of rows from offset "count"; the reply's count is where the next page starts. */
	private static JSONObject page(List<JSONObject> rows, JSONObject req) throws Exception {
		String count = req.optString("count").trim();
		int from = count.isEmpty() ? 0 : Math.max(0, (int) num(count, "count"));
		int to = Math.min(rows.size(), from + data.getInt("pagesize"));
		JSONArray out = new JSONArray();
		for (int i = from; i < to; i++)
			out.put(row(rows.get(i)));
		boolean last = Math.max(from, to) >= rows.size();
		return new JSONObject().put("status", "Success").put("message", last ? LAST_PAGE : "More records available.")
				.put("count", "" + Math.max(from, to)).put("recordstatus", last ? LAST_PAGE : "recordlimit is not completed")
				.put("response_data", out);
	}

	private static JSONObject row(JSONObject a) throws Exception {
		return new JSONObject().put("assetid", a.getString("id")).put("serialnumber", a.getString("serial"))
				.put("customertype", a.getString("customertype")).put("state", a.getString("state"))
				.put("installeddate", a.getString("commencementdate")).put("termleft", a.getString("termleft"))
				.put("price", a.getString("price")).put("assetpower", a.getString("size"))
				.put("powerunit", a.getString("powerunit")).put("uirrval", irr(model(a, 0, 0, 1)[0]))
				.put("asseturl", StandInServer.baseUrl() + data.getString("image"))
				.put("favourite_asset", StandInServer.wishlist.contains(a.getString("id")));
	}

	private static List<JSONObject> assets() {
		JSONArray all = data.optJSONArray("assets");
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < all.length(); i++)
			out.add(all.optJSONObject(i));
		return out;
	}

	private static JSONObject asset(String id) {
		for (JSONObject a : assets())
			if (a.optString("id").equals(id.trim()))
				return a;
		return null;
	}

	/** "5-L" is 5 lakh (1e5), "25-Cr" is 25 crore (1e7); no number gives the default. */
	private static double amount(String text, double otherwise) {
		String[] parts = text.split("-", 2);
		if (parts[0].trim().isEmpty())
			return otherwise;
		String unit = parts.length > 1 ? parts[1].trim() : "";
		return num(parts[0], "investment") * (unit.equalsIgnoreCase("Cr") ? 1e7 : 1e5);
	}

	/** The states as a JSON array or as the text of a list, e.g. "[Gujarat, Rajasthan]"; empty for all. */
	private static List<String> states(Object value) {
		List<String> out = new ArrayList<>();
		if (value instanceof JSONArray)
			out.addAll(StandInServer.strings((JSONArray) value));
		else if (value != null)
			for (String s : value.toString().replaceAll("^\\s*\\[|\\]\\s*$", "").split(","))
				out.add(s);
		out.replaceAll(String::trim);
		out.removeIf(String::isEmpty);
		return out.stream().anyMatch(s -> s.equalsIgnoreCase("All")) ? new ArrayList<>() : out;
	}

	private static double projectIrr(JSONObject a) {
		try {
			return num(irr(model(a, 0, 0, 1)[0]), "uirr");
		} catch (IllegalArgumentException e) {
			return Double.NEGATIVE_INFINITY;
		}
	}

	/** kWh generated in the asset's year k (0 = first year of operation). */
	private static double energy(JSONObject a, int k) {
		double degradation = data.optJSONObject("finance").optDouble("degradation") / 100;
		return a.optDouble("size") * a.optDouble("yield") * Math.pow(1 - degradation, k);
	}

	/**
	 * Yearly flows over the term left, year 0 being the purchase at the asking price:
	 * [0] project flows before tax, [1] revenue after O&M and tax, [2] equity flows after tax and debt service.
	 */
	private static double[][] model(JSONObject a, double debtPercent, double ratePercent, int loanTerm) {
		JSONObject f = data.optJSONObject("finance");
		int n = a.optInt("termleft"), run = a.optJSONArray("actual").length();
		double price = a.optDouble("price"), cap = a.optDouble("maxcap"), escalation = a.optDouble("escalation") / 100;
		double om = f.optDouble("omrate") / 100, omEscalation = f.optDouble("omescalation") / 100;
		double tax = f.optDouble("taxrate") / 100, r = ratePercent / 100, loan = price * debtPercent / 100;
		double payment = loan == 0 ? 0 : r == 0 ? loan / loanTerm : loan * r / (1 - Math.pow(1 + r, -loanTerm));
		double[][] m = new double[3][n + 1];
		m[0][0] = -price;
		m[2][0] = loan - price;
		double balance = loan;
		for (int t = 1; t <= n; t++) {
			double revenue = energy(a, run + t - 1) * Math.min(a.optDouble("pparate") * Math.pow(1 + escalation, t - 1), cap);
			double cost = price * om * Math.pow(1 + omEscalation, t - 1);
			double interest = balance * r;
			double principal = t >= loanTerm || t == n ? balance : payment - interest;
			balance -= principal;
			double taxPaid = Math.max(0, revenue - cost - price / n - interest) * tax;
			m[0][t] = revenue - cost;
			m[1][t] = revenue - cost - taxPaid;
			m[2][t] = m[1][t] - interest - principal;
		}
		return m;
	}

	/** IRR by bisection, as "14.52%"; "NA" when the flows have no rate between -99% and 1000%. */
	static String irr(double[] flows) {
		double lo = -0.99, hi = 10;
		if (npv(flows, lo) * npv(flows, hi) > 0)
			return "NA";
		for (int i = 0; i < 200; i++) {
			double mid = (lo + hi) / 2;
			if (npv(flows, lo) * npv(flows, mid) <= 0)
				hi = mid;
			else
				lo = mid;
		}
		return fmt(100 * (lo + hi) / 2) + "%";
	}

	private static double npv(double[] flows, double rate) {
		double sum = 0;
		for (int t = 0; t < flows.length; t++)
			sum += flows[t] / Math.pow(1 + rate, t);
		return sum;
	}
}
