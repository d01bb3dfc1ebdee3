/*
 * Keeps the app's local SQLite store: seventeen tables, each with an integer primary key and
 * otherwise only TEXT columns, holding solar inputs, PPA and savings figures, pricing-tool
 * results, graph series, state and favourite lists, overview and technology details, and asset
 * records. One helper opens the crinisinvestordb file, builds every table in onCreate, and drops
 * and rebuilds them all in onUpgrade. Writers copy model objects or strings into ContentValues,
 * and readers walk a SELECT * cursor by column position, so every reader depends on the column
 * order fixed in onCreate. List tables are filled with row ids 0..n-1 by an addInto method and
 * later rewritten row by row by the matching update method. An add must therefore come before an
 * update, and a second add needs the table emptied first. The delete methods empty whole tables
 * without dropping them.
 */
package com.welradex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welradex.util.CIPPA;
import com.welradex.util.Customlist;
import com.welradex.util.PricingTool;
import com.welradex.util.Savings;
import com.welradex.util.Solar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Schema, writes and reads all go through this one helper. SQLiteOpenHelper opens the file lazily
 * on the first getWritableDatabase call and runs onCreate at that point if the file does not yet
 * exist.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
	 * every table and rebuilds it empty, so all stored rows are lost.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "crinisinvestordb";

	/**
	 * onCreate builds the table named "state" with the KEY_STATE_ID and KEY_STATE_NAME columns
	 * declared further down. The three keys listed right below belong to "statelisttab", the table
	 * named by TABLE_STATE.
	 */
	private static final String TABLE_STATE_LIST = "state";
	private static final String KEY_STATE_LIST_ID = "stlistid";
	private static final String KEY_NAME = "slname";
	private static final String KEY_NAME_POSITION = "nameposition";

	private static final String TABLE_SOLAR = "solar";
	private static final String KEY_ID = "id";
	private static final String KEY_DC_SYSTEM = "dc";
	private static final String KEY_MODULE_TYPE = "module";
	private static final String KEY_ARRAY_TYPE = "array";
	/**
	 * The tilt value is stored in a column whose name is literally "title".
	 */
	private static final String KEY_TILT = "title";
	private static final String KEY_AZIMUTH = "azimuth";
	private static final String KEY_SYSTEM_LOSSE = "losse";

	/**
	 * The table "statelisttab" holds KEY_STATE_LIST_ID, KEY_NAME and KEY_NAME_POSITION, and
	 * getValue joins the last two of these for each row.
	 */
	private static final String TABLE_STATE = "statelisttab";
	private static final String KEY_STATE_NAME = "statename";
	private static final String KEY_STATE_ID = "idstate";

	private static final String TABLE_PPA = "ppa";
	private static final String KEY_PPAID = "ppaid";
	private static final String KEY_FULL_NAME = "ppaname";
	private static final String KEY_SYSTEM_SIZE = "ppasize";
	private static final String KEY_ANNUAL_PRODUCTION = "ppaproduction";
	private static final String KEY_PPA_TERM = "ppaterm";
	private static final String KEY_ESCALATION = "ppaescalation";
	private static final String KEY_CAP = "ppacap";
	private static final String KEY_CUSTOMER_DEPOSITE = "ppadeposite";
	private static final String KEY_REQUIREMENT = "pparequirement";
	private static final String KEY_PPA_RATE = "prate";
	private static final String KEY_EPC = "epc";

	private static final String TABLE_SAVINGS = "savings";
	private static final String KEY_SAVINGSID = "savingid";
	private static final String KEY_SAVING_RATE = "savrate";
	private static final String KEY_GRID_ENERGY = "savgridenergy";
	private static final String KEY_GRID_ESCALATION = "savescalation";
	private static final String KEY_UNIT_CONSUMED = "saveconsumed";
	private static final String KEY_DIESEL = "savediesel";

	private static final String TABLE_SOLAR_LIST = "solarlist";
	private static final String KEY_LIST_ID = "idl";
	private static final String KEY_LIST = "list";

	private static final String TABLE_FAVORITE = "fav";
	private static final String KEY_FAV_ID = "idfav";
	private static final String KEY_FAV_NAME = "favname";

	private static final String TABLE_SAVING_GRAPH = "savinggraph";
	private static final String KEY_GRAPH_ID = "graphid";
	private static final String KEY_GRAPH_LIST = "glist";

	private static final String TABLE_PERFORMANCE_GRAPH = "performancegraph";
	private static final String KEY_PER_GRAPH_ID = "pergraphid";
	private static final String KEY_PERFORMANCE_GRAPH_LIST = "perlist";

	private static final String TABLE_FINANCIAL_NET_GRAPH = "financenetgraph";
	private static final String KEY_FIN_NET_ID = "finnetgraphid";
	private static final String KEY_FINANCIAL_NET_GRAPH_LIST = "finnetlist";

	private static final String TABLE_FINANCIAL_REV_GRAPH = "financerevgraph";
	private static final String KEY_FIN_REV_ID = "finrevgraphid";
	private static final String KEY_FINANCIAL_REV_GRAPH_LIST = "finrevlist";

	private static final String TABLE_SOLAR_LOAD_REQUIREMENT = "solarloadrequirement";
	private static final String KEY_LOAD_REQ_ID = "loadreqid";
	private static final String KEY_SOLAR_REQ_HRS = "sysreqhrs";
	private static final String KEY_SOLAR_REQ_INV = "sysreqinv";
	private static final String KEY_SOLAR_REQ_SIZE = "sysreqsize";
	private static final String KEY_SOLAR_REQ_CAPACITY = "sysreqcapacity";

	/**
	 * OVERVIEWTABLE and TECHNOLOGYTABLE are the only tables declared with AUTOINCREMENT, so their
	 * ids keep rising after deleteOverViewTable or deleteTechnologyTable empties them.
	 */
	private static final String TECHNOLOGYTABLE = "tecnology";

	private static final String OVERVIEWTABLE = "overview";
	private static final String TABLE_SOLAR_TOOL = "solartool";
	private static final String KEY_TOOL_ID = "idt";
	private static final String KEY_SOLAR_AC_ENERGY = "acenergy";
	private static final String KEY_SOLAR_RADIATION = "solarrad";

	/**
	 * CUSTOMERTYPE is the first overview column. The other eight are the technology table's
	 * columns, created in this same order after its AUTOINCREMENT id.
	 */
	private static final String CUSTOMERTYPE = "customertype";
	private static final String PANELMAKE = "panelmake";
	private static final String STRUCTURE = "structure";
	private static final String INVERTERWARRANTY = "inverterwarranty";
	private static final String INVERTERMODEL = "invertermodel";
	private static final String PANELMODEL = "panelmodel";
	private static final String INVERTERMAKE = "invertermake";
	private static final String PANELWARRANTY = "panelwarranty";
	private static final String MOUNTINGTYPE = "mountingtype";

	/**
	 * Overview columns, created in this order after CUSTOMERTYPE. STATE shares the text "state"
	 * with the table named by TABLE_STATE_LIST, but here it is only a column inside overview.
	 */
	private static final String ANNUALESCALATION = "annualescalation";
	private static final String MAXCAP = "maxcap";
	private static final String ASSETPRICE = "assetprice";
	private static final String STATE = "state";
	private static final String COMMENCEMENTDATE = "commencementdate";
	private static final String TERMLEFT = "termleft";
	private static final String ASSETSIZE = "assetsize";
	private static final String CURRENTPPARATE = "currentpparate";
	private static final String CUSTOMERDEPOSIT = "custdeposit";
	private static final String REFUNDDEPOSIT = "refunddeposit";

	// #### -----------------------------asset tab---------------------------####
	private static final String KEY_ASSETS_ID = "assetid";
	private static final String TABLE_ASSETS = "asset";

	/**
	 * The table "getall" stores asset numbers only. addIntoAssetTable leaves its id unset, so
	 * SQLite assigns the next rowid itself.
	 */
	private static final String TABLE_GETALL_ASSETS = "getall";
	private static final String KEY_ASSETS_NUMBER = "assetno";

	/**
	 * Columns of the "asset" table in creation order, and getAllAssets reads them back by index 0
	 * to 10 in exactly this order. KEY_ASSETS_PRICE repeats the text "assetprice" used by
	 * ASSETPRICE, which is harmless because the two columns live in different tables.
	 */
	private static final String KEY_ASSET_ID = "asset_id";
	private static final String KEY_STATE = "assetstate";
	private static final String KEY_UNIT = "assetunit";
	private static final String install_date = "assetdate";
	private static final String KEY_customr = "assetcustomr";
	private static final String KEY_term_left = "assetterm_left";
	private static final String KEY_UIRR = "assetuirr";
	private static final String KEY_ASSETS_PRICE = "assetprice";
	private static final String KEY_ASSETS_POWER = "assetpower";
	private static final String KEY_ASSETS_URl = "assetimgurl";
	private static final String KEY_ASSETS_SERIAL = "assetserialno";
	// #### -----------------------------------------------------####

	public DatabaseHandler(Context context) {
		// A null CursorFactory makes the platform use its default cursor type for every query.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order matters here. getAllValues reads index 1 as dc, 2 as array type, 3 as
		// losse, 4 as tilt, 5 as azimuth and 6 as module type. This differs from the order in
		// which addToSolar fills its ContentValues, which does not matter because those are
		// matched by name.
		String CREATE_SOLAR_TABLE = "CREATE TABLE " + TABLE_SOLAR + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_DC_SYSTEM + " TEXT,"
				+ KEY_ARRAY_TYPE + " TEXT," + KEY_SYSTEM_LOSSE + " TEXT,"
				+ KEY_TILT + " TEXT," + KEY_AZIMUTH + " TEXT," + KEY_MODULE_TYPE
				+ " TEXT" + ")";

		// Each list-style table built here and below has an integer key plus one TEXT value. The
		// key holds the list index, and the update methods use it to find the row to rewrite.
		String CREATE_SOLAR_LIST_TABLE = "CREATE TABLE " + TABLE_SOLAR_LIST
				+ "(" + KEY_LIST_ID + " INTEGER PRIMARY KEY," + KEY_LIST
				+ " TEXT" + ")";

		String CREATE_GETALL_ASSETS_TABLE = "CREATE TABLE " + TABLE_GETALL_ASSETS
				+ "(" + KEY_ASSETS_ID + " INTEGER PRIMARY KEY," + KEY_ASSETS_NUMBER
				+ " TEXT" + ")";
		String CREATE_PPA_SAVING_LIST_TABLE = "CREATE TABLE " + TABLE_SAVING_GRAPH
				+ "(" + KEY_GRAPH_ID + " INTEGER PRIMARY KEY," + KEY_GRAPH_LIST
				+ " TEXT" + ")";
		String CREATE_INV_PERFORMANCE_TABLE = "CREATE TABLE "
				+ TABLE_PERFORMANCE_GRAPH + "(" + KEY_PER_GRAPH_ID
				+ " INTEGER PRIMARY KEY," + KEY_PERFORMANCE_GRAPH_LIST + " TEXT"
				+ ")";
		String CREATE_FINANCIAL_NET_TABLE = "CREATE TABLE "
				+ TABLE_FINANCIAL_NET_GRAPH + "(" + KEY_FIN_NET_ID
				+ " INTEGER PRIMARY KEY," + KEY_FINANCIAL_NET_GRAPH_LIST
				+ " TEXT" + ")";

		String CREATE_FINANCIAL_REV_TABLE = "CREATE TABLE "
				+ TABLE_FINANCIAL_REV_GRAPH + "(" + KEY_FIN_REV_ID
				+ " INTEGER PRIMARY KEY," + KEY_FINANCIAL_REV_GRAPH_LIST
				+ " TEXT" + ")";

		String CREATE_SOLAR_TOOL_TABLE = "CREATE TABLE " + TABLE_SOLAR_TOOL + "("
				+ KEY_TOOL_ID + " INTEGER PRIMARY KEY," + KEY_SOLAR_AC_ENERGY
				+ " TEXT," + KEY_SOLAR_RADIATION + " TEXT" + ")";

		String CREATE_STATE_TABLE = "CREATE TABLE " + TABLE_STATE_LIST + "("
				+ KEY_STATE_ID + " INTEGER PRIMARY KEY," + KEY_STATE_NAME
				+ " TEXT" + ")";

		// The UNIQUE constraint on favname makes a second insert of the same name fail.
		// addIntoFavTable then gets -1 from insert, and no exception reaches the caller.
		String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_FAVORITE + "("
				+ KEY_FAV_ID + " INTEGER PRIMARY KEY," + KEY_FAV_NAME
				+ " TEXT unique" + ")";

		String CREATE_SOLAR_LOAD__REQ_TABLE = "CREATE TABLE "
				+ TABLE_SOLAR_LOAD_REQUIREMENT + "(" + KEY_LOAD_REQ_ID
				+ " INTEGER PRIMARY KEY," + KEY_SOLAR_REQ_HRS + " TEXT,"
				+ KEY_SOLAR_REQ_INV + " TEXT," + KEY_SOLAR_REQ_SIZE + " TEXT,"
				+ KEY_SOLAR_REQ_CAPACITY + " TEXT" + ")";

		String CREATE_CI_PPA_TABLE = "CREATE TABLE " + TABLE_PPA + "("
				+ KEY_PPAID + " INTEGER PRIMARY KEY," + KEY_FULL_NAME
				+ " TEXT," + KEY_SYSTEM_SIZE + " TEXT,"
				+ KEY_ANNUAL_PRODUCTION + " TEXT," + KEY_PPA_TERM + " TEXT,"
				+ KEY_ESCALATION + " TEXT," + KEY_CAP + " TEXT,"
				+ KEY_CUSTOMER_DEPOSITE + " TEXT," + KEY_REQUIREMENT + " TEXT,"
				+ KEY_PPA_RATE + " TEXT," + KEY_EPC + " TEXT" + ")";

		String CREATE_SAVINGS_TABLE = "CREATE TABLE " + TABLE_SAVINGS + "("
				+ KEY_SAVINGSID + " INTEGER PRIMARY KEY," + KEY_SAVING_RATE
				+ " TEXT," + KEY_GRID_ENERGY + " TEXT," + KEY_GRID_ESCALATION
				+ " TEXT," + KEY_UNIT_CONSUMED + " TEXT," + KEY_DIESEL + " TEXT"
				+ ")";

		// Twelve columns counting the AUTOINCREMENT id, and getAllValuesFromOverview relies on
		// exactly this count.
		String CREATE_OVERVIEW_TABLE = "CREATE TABLE " + OVERVIEWTABLE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + CUSTOMERTYPE
				+ " TEXT," + ANNUALESCALATION + " TEXT," + MAXCAP + " TEXT,"
				+ ASSETPRICE + " TEXT," + STATE + " TEXT," + COMMENCEMENTDATE
				+ " TEXT," + TERMLEFT + " TEXT," + ASSETSIZE + " TEXT,"
				+ CURRENTPPARATE + " TEXT," + CUSTOMERDEPOSIT + " TEXT,"
				+ REFUNDDEPOSIT + " TEXT" + ")";

		// Nine columns counting the AUTOINCREMENT id, and getAllValuesFromTecnology reads exactly
		// nine per row.
		String CREATE_TECHNOLOY_TABLE = "CREATE TABLE " + TECHNOLOGYTABLE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + PANELMAKE
				+ " TEXT," + STRUCTURE + " TEXT," + INVERTERWARRANTY + " TEXT,"
				+ INVERTERMODEL + " TEXT," + PANELMODEL + " TEXT,"
				+ INVERTERMAKE + " TEXT," + PANELWARRANTY + " TEXT,"
				+ MOUNTINGTYPE + " TEXT" + ")";

		String CREATE_ASSETS_TABLE = "CREATE TABLE " + TABLE_ASSETS + "("
				+ KEY_ASSET_ID + " INTEGER PRIMARY KEY," + KEY_STATE + " TEXT,"
				+ KEY_UNIT + " TEXT," + install_date + " TEXT," + KEY_customr
				+ " TEXT," + KEY_term_left + " TEXT," + KEY_UIRR + " TEXT,"
				+ KEY_ASSETS_PRICE + " TEXT," + KEY_ASSETS_POWER + " TEXT,"
				+ KEY_ASSETS_URl + " TEXT," + KEY_ASSETS_SERIAL + " TEXT" + ")";

		// Builds "statelisttab" (TABLE_STATE), not the table named by TABLE_STATE_LIST.
		String CREATE_STATE_LIST_TABLE = "CREATE TABLE " + TABLE_STATE + "("
				+ KEY_STATE_LIST_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_NAME_POSITION + " TEXT" + ")";

		// No table references another, so the order of these statements carries no dependency.
		// Each CREATE TABLE fails if its table already exists, which is why onUpgrade must drop
		// all of them before calling back into this method.
		db.execSQL(CREATE_STATE_LIST_TABLE);
		db.execSQL(CREATE_SOLAR_TABLE);
		db.execSQL(CREATE_ASSETS_TABLE);
		db.execSQL(CREATE_SAVINGS_TABLE);
		db.execSQL(CREATE_SOLAR_LIST_TABLE);
		db.execSQL(CREATE_FAVORITE_TABLE);
		db.execSQL(CREATE_STATE_TABLE);
		db.execSQL(CREATE_FINANCIAL_NET_TABLE);
		db.execSQL(CREATE_GETALL_ASSETS_TABLE);
		db.execSQL(CREATE_FINANCIAL_REV_TABLE);
		db.execSQL(CREATE_SOLAR_TOOL_TABLE);
		db.execSQL(CREATE_INV_PERFORMANCE_TABLE);
		db.execSQL(CREATE_PPA_SAVING_LIST_TABLE);
		db.execSQL(CREATE_CI_PPA_TABLE);
		db.execSQL(CREATE_OVERVIEW_TABLE);
		db.execSQL(CREATE_TECHNOLOY_TABLE);
		db.execSQL(CREATE_SOLAR_LOAD__REQ_TABLE);

	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every table created in onCreate is dropped here, whatever oldVersion and newVersion are,
		// so an upgrade discards all saved data instead of migrating it. IF EXISTS keeps a drop
		// from failing on a table that is absent.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOLAR);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOLAR_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOLAR_TOOL);
		db.execSQL("DROP TABLE IF EXISTS " + OVERVIEWTABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TECHNOLOGYTABLE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOLAR_LOAD_REQUIREMENT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVING_GRAPH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PPA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SAVINGS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PERFORMANCE_GRAPH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_GETALL_ASSETS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASSETS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FINANCIAL_NET_GRAPH);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FINANCIAL_REV_GRAPH);

		// Create tables again
		onCreate(db);

	}

	public void addOverviewData(String customertype, String annualescalation,
			String maxcap, String assetprice, String state,
			String commencementdate, String termleft, String assetsize,
			String currentpparate, String customerdeposit, String refunddeposit) {
		// Inserts one overview row whose id comes from AUTOINCREMENT. Repeated calls add rows
		// rather than replacing one, and getAllValuesFromOverview then returns all of them back to
		// back.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(CUSTOMERTYPE, customertype);
		// Calling toString on annualescalation and maxcap throws NullPointerException when either
		// is null. The other nine arguments may be null and are stored as SQL NULL.
		values.put(ANNUALESCALATION, annualescalation.toString());
		values.put(MAXCAP, maxcap.toString());
		values.put(ASSETPRICE, assetprice);
		values.put(STATE, state);
		values.put(COMMENCEMENTDATE, commencementdate);
		values.put(TERMLEFT, termleft);
		values.put(ASSETSIZE, assetsize);
		values.put(CURRENTPPARATE, currentpparate);
		values.put(CUSTOMERDEPOSIT, customerdeposit);
		values.put(REFUNDDEPOSIT, refunddeposit);
		// Inserting Row
		db.insert(OVERVIEWTABLE, null, values);

		// The next getWritableDatabase call reopens the database after this close, because the
		// helper opens a fresh connection when its cached one is no longer open.
		db.close(); // Closing database connection

	}

	/**
	 * Returns a flat list with twelve strings per row, the id first as text. With two rows the
	 * list has 24 entries, and the second row's customer type sits at index 13. An empty table
	 * gives an empty list.
	 */
	public List<String> getAllValuesFromOverview() {
		List<String> solarList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + OVERVIEWTABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				// The 12 must equal the overview column count. A column added in onCreate without
				// raising it would be left out of the result.
				for (int i = 0; i < 12; i++) {
					solarList.add(cursor.getString(i));
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;

	}

	/**
	 * Writes the Solar's own id as the key. A second call with the same id makes insert return -1
	 * and leaves the old row in place, so changes should go through updateSolar. getDcSystem must
	 * not be null because toString is called on it.
	 */
	public void addToSolar(Solar solar) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID, solar.getID());
		values.put(KEY_DC_SYSTEM, solar.getDcSystem().toString()); // dc system
		values.put(KEY_MODULE_TYPE, solar.getModuleType());
		values.put(KEY_ARRAY_TYPE, solar.getArrayType());
		values.put(KEY_SYSTEM_LOSSE, solar.getSystemLosse());
		values.put(KEY_TILT, solar.getTilt());
		values.put(KEY_AZIMUTH, solar.getAzimuth());
		// Inserting Row
		db.insert(TABLE_SOLAR, null, values);

		db.close(); // Closing database connection

	}

	/**
	 * Keyed by cippa.getID(). A repeated id is rejected by the primary key and insert returns -1
	 * without throwing, so updatePPA is the way to change an existing row.
	 */
	public void addToCIPPA(CIPPA cippa) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PPAID, cippa.getID());
		values.put(KEY_FULL_NAME, cippa.getName());
		values.put(KEY_SYSTEM_SIZE, cippa.getSystem_Size());
		values.put(KEY_ANNUAL_PRODUCTION, cippa.getAnnual_Production());
		values.put(KEY_PPA_TERM, cippa.getPpa_Term());
		values.put(KEY_ESCALATION, cippa.getPpa_Escalation());
		values.put(KEY_CAP, cippa.getPpa_Cap());
		values.put(KEY_CUSTOMER_DEPOSITE, cippa.getPpa_Deposit_Tenure());
		values.put(KEY_REQUIREMENT, cippa.getPpa_Requirement());
		values.put(KEY_PPA_RATE, cippa.getPpa_rate());
		values.put(KEY_EPC, cippa.getEpc());
		// Inserting Row
		db.insert(TABLE_PPA, null, values);

		db.close(); // Closing database connection

	}

	/**
	 * Keyed by saving.getID(), with the same rule: a repeated id leaves the existing row and
	 * updateSavings must be used to change it.
	 */
	public void addToSAVINGS(Savings saving) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SAVINGSID, saving.getID());
		values.put(KEY_SAVING_RATE, saving.getPpaRate());
		values.put(KEY_GRID_ENERGY, saving.getGridEnergy());
		values.put(KEY_GRID_ESCALATION, saving.getGridEscalation());
		values.put(KEY_UNIT_CONSUMED, saving.getUnitConsumed());
		values.put(KEY_DIESEL, saving.getDieselBill());
		// Inserting Row
		db.insert(TABLE_SAVINGS, null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Inserts item i with id i, so a list of three becomes rows 0, 1 and 2. The ids are primary
	 * keys, so calling this again without first emptying the table through deleteSolarTable keeps
	 * the old rows and each conflicting insert just returns -1. A null element throws
	 * NullPointerException at toString, and an empty list inserts nothing.
	 */
	public void addIntoList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_LIST_ID, i);
			values.put(KEY_LIST, list.get(i).toString());
			db.insert(TABLE_SOLAR_LIST, null, values);
		}
		db.close(); // Closing database connection
	}

	/**
	 * Same index-as-key scheme for the "state" table. deleteStateTable must empty it before a
	 * refill, otherwise the earlier names stay.
	 */
	public void addIntoStateList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_STATE_ID, i);
			values.put(KEY_STATE_NAME, list.get(i).toString());
			db.insert(TABLE_STATE_LIST, null, values);
		}
		db.close(); // Closing database connection
	}

	/**
	 * No id is supplied, so every call adds a new row even when assetNumber repeats.
	 */
	public void addIntoAssetTable(String assetNumber) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ASSETS_NUMBER, assetNumber);
		db.insert(TABLE_GETALL_ASSETS, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * A name already present is refused by the unique constraint and the table is left unchanged.
	 */
	public void addIntoFavTable(String favName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_FAV_NAME, favName);
		db.insert(TABLE_FAVORITE, null, values);
		db.close(); // Closing database connection
	}

	/**
	 * Keyed by tool.getID(). Both annual values have toString called on them, so neither may be
	 * null, and a repeated id leaves the stored row unchanged.
	 */
	public void addIntoToolTable(PricingTool tool) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TOOL_ID, tool.getID());
		values.put(KEY_SOLAR_AC_ENERGY, tool.getAcAnnual().toString());
		values.put(KEY_SOLAR_RADIATION, tool.getSolradAnnual().toString());
		// Inserting Row
		db.insert(TABLE_SOLAR_TOOL, null, values);
		db.close(); // Closing database connection

	}

	/**
	 * Stores one asset keyed by its own id. A repeated id makes insert return -1, yet the log line
	 * below still reports the asset as added.
	 */
	public void addInfo(Customlist custlist) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ASSET_ID, custlist.getID());
		values.put(KEY_STATE, custlist.getSTATE_NAME());
		values.put(KEY_UNIT, custlist.getASSETS_UNIT());
		values.put(install_date, custlist.getINSTALL_DATE());
		values.put(KEY_customr, custlist.getCUSTOMER());
		values.put(KEY_term_left, custlist.getTREM_LEFT());
		values.put(KEY_UIRR, custlist.getUIRR_VAL());
		values.put(KEY_ASSETS_PRICE, custlist.getRUPEES()); // Asset price
		values.put(KEY_ASSETS_POWER, custlist.getASSETS_POWER()); // Asset power
		values.put(KEY_ASSETS_URl, custlist.getASSETS_IMAGE()); // Asset image
		values.put(KEY_ASSETS_SERIAL, custlist.getSERIAL_NUMBER());
		// Inserting Row
		db.insert(TABLE_ASSETS, null, values);
		Log.e("", "added " + custlist.getID());

		db.close();

	}

	/**
	 * Rebuilds one Customlist per row from column positions 0 to 10, keeping the id as a string.
	 * An empty table gives an empty list. Unlike the other readers, this method also closes the
	 * database.
	 */
	public ArrayList<Customlist> getAllAssets() {

		ArrayList<Customlist> favList = new ArrayList<Customlist>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_ASSETS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Customlist fav = new Customlist();
				fav.setID(cursor.getString(0));
				fav.setSTATE_NAME(cursor.getString(1));
				fav.setASSETS_UNIT(cursor.getString(2));
				fav.setINSTALL_DATE(cursor.getString(3));
				fav.setCUSTOMER(cursor.getString(4));
				fav.setTREM_LEFT(cursor.getString(5));
				fav.setUIRR_VAL(cursor.getString(6));
				fav.setRUPEES(cursor.getString(7));
				fav.setASSETS_POWER(cursor.getString(8));
				fav.setASSETS_IMAGE(cursor.getString(9));
				fav.setSERIAL_NUMBER(cursor.getString(10));

				favList.add(fav);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// return asset list
		return favList;
	}

	// Deleting single asset
	public void deleteContact(Customlist fav) {
		// Matches asset_id against the text form of fav.getID(). When no row matches, nothing is
		// deleted and nothing is reported.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ASSETS, KEY_ASSET_ID + " = ?",
				new String[] { String.valueOf(fav.getID()) });
		db.close();
	}

	/**
	 * Rewrites row i with list element i, matching on the list index. Rows must already exist from
	 * addIntoList: an index with no row changes nothing and is not inserted, and rows past the
	 * list's length keep their old values. For example, with rows 0 to 4 stored and a three-item
	 * list, rows 0 to 2 are replaced and rows 3 and 4 are left as they were.
	 */
	public void updateList(ArrayList<String> list) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_LIST, list.get(i));
			strFilter = KEY_LIST_ID + " = ?";
			db.update(TABLE_SOLAR_LIST, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Same index matching for the "state" table, and it pairs with addIntoStateList, which must
	 * have created the rows first.
	 */
	public void updateStateList(ArrayList<String> list) {

		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_STATE_NAME, list.get(i));
			strFilter = KEY_STATE_ID + " = ?";
			db.update(TABLE_STATE_LIST, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Same index-as-key insert as addIntoList, into savinggraph. deleteRoutesTable empties this
	 * table so it can be refilled.
	 */
	public void addIntoSavingGraphist(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_GRAPH_ID, i);
			values.put(KEY_GRAPH_LIST, list.get(i).toString());
			db.insert(TABLE_SAVING_GRAPH, null, values);
		}
		db.close(); // Closing database connection
	}

	/**
	 * Same index-as-key insert into performancegraph. deleteperformanceTable empties it before a
	 * refill.
	 */
	public void addIntoPerFormanceGraphist(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_PER_GRAPH_ID, i);
			values.put(KEY_PERFORMANCE_GRAPH_LIST, list.get(i).toString());
			db.insert(TABLE_PERFORMANCE_GRAPH, null, values);
		}
		db.close(); // Closing database connection
	}

	/**
	 * Same index-as-key insert into financenetgraph. deleteFinancialTable empties this table
	 * together with the revenue graph table.
	 */
	public void addIntoFinancialNetGraphist(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_FIN_NET_ID, i);
			values.put(KEY_FINANCIAL_NET_GRAPH_LIST, list.get(i).toString());
			db.insert(TABLE_FINANCIAL_NET_GRAPH, null, values);
		}
		db.close(); // Closing database connection

	}

	/**
	 * id is the primary key, so reusing one makes insert return -1 and keeps the old row.
	 */
	public void addIntoStateListTable(int id, String position, String name) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_STATE_LIST_ID, id);
		values.put(KEY_NAME, name);
		values.put(KEY_NAME_POSITION, position);
		db.insert(TABLE_STATE, null, values);

		db.close(); // Closing database connection

	}

	/**
	 * Returns one "name-position" string per statelisttab row, built from columns 1 and 2. A row
	 * stored by addIntoStateListTable(4, "7", "X") reads back as "X-7". A null column shows up as
	 * the text "null" through string concatenation.
	 */
	public List<String> getValue() {
		List<String> solarList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_STATE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				String value = cursor.getString(1) + "-" + cursor.getString(2);

				solarList.add(value);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;
	}

	/**
	 * Same index-as-key insert into financerevgraph, which deleteFinancialTable also empties.
	 */
	public void addIntoFinancialRevGraphist(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues values = new ContentValues();
			values.put(KEY_FIN_REV_ID, i);
			values.put(KEY_FINANCIAL_REV_GRAPH_LIST, list.get(i).toString());
			db.insert(TABLE_FINANCIAL_REV_GRAPH, null, values);
		}
		db.close(); // Closing database connection
	}

	/**
	 * Despite its name, this method targets savinggraph and pairs with addIntoSavingGraphist. Each
	 * index i rewrites only an existing row i.
	 */
	public void updatePPAGRAPGList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_GRAPH_LIST, list.get(i));
			strFilter = KEY_GRAPH_ID + " = ?";
			db.update(TABLE_SAVING_GRAPH, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Rewrites existing performancegraph rows by index and pairs with addIntoPerFormanceGraphist.
	 * Missing indexes are skipped.
	 */
	public void updatePerformanceGRAPGList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_PERFORMANCE_GRAPH_LIST, list.get(i));
			strFilter = KEY_PER_GRAPH_ID + " = ?";
			db.update(TABLE_PERFORMANCE_GRAPH, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Rewrites existing financenetgraph rows by index and pairs with addIntoFinancialNetGraphist.
	 */
	public void updateFinancialNetGRAPGList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_FINANCIAL_NET_GRAPH_LIST, list.get(i));
			strFilter = KEY_FIN_NET_ID + " = ?";
			db.update(TABLE_FINANCIAL_NET_GRAPH, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Rewrites existing financerevgraph rows by index and pairs with addIntoFinancialRevGraphist.
	 */
	public void updateFinancialRevGRAPGList(ArrayList<String> list) {
		SQLiteDatabase db = this.getWritableDatabase();
		String strFilter;
		for (int i = 0; i <= list.size() - 1; i++) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_FINANCIAL_REV_GRAPH_LIST, list.get(i));
			strFilter = KEY_FIN_REV_ID + " = ?";
			db.update(TABLE_FINANCIAL_REV_GRAPH, contentValues, strFilter,
					new String[] { String.valueOf(i) });

		}
	}

	/**
	 * Wraps each savinggraph value in a one-entry map under the key "val". No ORDER BY is given,
	 * so the SQL does not fix the row order.
	 */
	public List<HashMap<String, String>> getGraphList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SAVING_GRAPH;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("val", cursor.getString(1));
				arrayList.add(hashMap);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Same shape as getGraphList, but the values are stored under the key "perval", which callers
	 * must use to read them.
	 */
	public List<HashMap<String, String>> getPerformanceGraphList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PERFORMANCE_GRAPH;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("perval", cursor.getString(1));
				arrayList.add(hashMap);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Values from financenetgraph are stored under the key "finnetval".
	 */
	public List<HashMap<String, String>> getFinancialNetGraphList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_FINANCIAL_NET_GRAPH;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("finnetval", cursor.getString(1));
				arrayList.add(hashMap);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Values from financerevgraph are stored under the key "finrevval".
	 */
	public List<HashMap<String, String>> getFinancialRevGraphList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_FINANCIAL_REV_GRAPH;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("finrevval", cursor.getString(1));
				arrayList.add(hashMap);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Reads solarlist under the same key "val" that getGraphList uses, so callers tell the two
	 * results apart only by which method they called.
	 */
	public List<HashMap<String, String>> get() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SOLAR_LIST;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("val", cursor.getString(1));
				arrayList.add(hashMap);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Returns column 1 of the "state" table, which holds the names written by addIntoStateList.
	 */
	public List<String> getStateList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_STATE_LIST;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<String> arrayList = new ArrayList<String>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				arrayList.add(cursor.getString(1));

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Returns column 1 of fav, which holds the favourite names. The unique constraint means the
	 * list has no duplicates.
	 */
	public List<String> getFavList() {
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_FAVORITE;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		List<String> arrayList = new ArrayList<String>();
		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				arrayList.add(cursor.getString(1));

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return arrayList;
	}

	/**
	 * Rebuilds Solar objects by column position. The id column is an INTEGER PRIMARY KEY and so
	 * always holds an integer, which is what parseInt below expects.
	 */
	public List<Solar> getAllValues() {

		List<Solar> solarList = new ArrayList<Solar>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SOLAR;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Solar solar = new Solar();
				solar.setID(Integer.parseInt(cursor.getString(0)));
				solar.setDcSystem(cursor.getString(1));
				solar.setArrayType(cursor.getString(2));
				solar.setSystemLosse(cursor.getString(3));
				solar.setTilt(cursor.getString(4));
				solar.setAazimuth(cursor.getString(5));
				solar.setModuleTyper(cursor.getString(6));

				solarList.add(solar);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;
	}

	/**
	 * Rebuilds CIPPA objects from columns 0 to 10 in the order of CREATE_CI_PPA_TABLE, with the id
	 * parsed back to int.
	 */
	public List<CIPPA> getAllPpaList() {

		List<CIPPA> solarList = new ArrayList<CIPPA>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PPA;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				CIPPA cippa = new CIPPA();
				cippa.setID(Integer.parseInt(cursor.getString(0)));
				cippa.setName(cursor.getString(1));
				cippa.setSystem_Size(cursor.getString(2));
				cippa.setAnnual_Production(cursor.getString(3));
				cippa.setPpa_Term(cursor.getString(4));
				cippa.setPpa_Escalation(cursor.getString(5));
				cippa.setPpa_Cap(cursor.getString(6));
				cippa.setPpa_Deposit_Tenure(cursor.getString(7));
				cippa.setPpa_Requirement(cursor.getString(8));
				cippa.setPpa_rate(cursor.getString(9));
				cippa.setEpc(cursor.getString(10));

				solarList.add(cippa);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;
	}

	/**
	 * Rebuilds Savings objects from columns 0 to 5 in the order of CREATE_SAVINGS_TABLE.
	 */
	public List<Savings> getAllSavingList() {

		List<Savings> solarList = new ArrayList<Savings>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SAVINGS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Savings cippa = new Savings();
				cippa.setID(Integer.parseInt(cursor.getString(0)));
				cippa.setPpaRate(cursor.getString(1));
				cippa.setGridEnergy(cursor.getString(2));
				cippa.setGridEscalation(cursor.getString(3));
				cippa.setUnitConsumed(cursor.getString(4));
				cippa.setDieselBill(cursor.getString(5));

				solarList.add(cippa);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;
	}

	/**
	 * Rebuilds PricingTool objects from the three solartool columns: id, AC energy and radiation.
	 */
	public List<PricingTool> getValuesFromToolTable() {

		List<PricingTool> solarList = new ArrayList<PricingTool>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_SOLAR_TOOL;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				PricingTool tool = new PricingTool();
				tool.setID(Integer.parseInt(cursor.getString(0)));
				tool.setAcAnnual(cursor.getString(1));
				tool.setSolradAnnual(cursor.getString(2));

				solarList.add(tool);

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;
	}

	/**
	 * Puts the id back unchanged and matches on it. Returns the number of rows changed, which is 0
	 * when no row has that id; in that case nothing is inserted.
	 */
	public int updateSolar(Solar solar) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_ID, solar.getID());
		values.put(KEY_DC_SYSTEM, solar.getDcSystem().toString()); // dc system
		values.put(KEY_MODULE_TYPE, solar.getModuleType());
		values.put(KEY_ARRAY_TYPE, solar.getArrayType());
		values.put(KEY_SYSTEM_LOSSE, solar.getSystemLosse());
		values.put(KEY_TILT, solar.getTilt());
		values.put(KEY_AZIMUTH, solar.getAzimuth());

		// updating row
		return db.update(TABLE_SOLAR, values, KEY_ID + " = ?",
				new String[] { String.valueOf(solar.getID()) });
	}

	/**
	 * Matches on ppaid and returns the changed-row count, 0 when the id is absent.
	 */
	public int updatePPA(CIPPA cippa) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_PPAID, cippa.getID());
		values.put(KEY_FULL_NAME, cippa.getName());
		values.put(KEY_SYSTEM_SIZE, cippa.getSystem_Size());
		values.put(KEY_ANNUAL_PRODUCTION, cippa.getAnnual_Production());
		values.put(KEY_PPA_TERM, cippa.getPpa_Term());
		values.put(KEY_ESCALATION, cippa.getPpa_Escalation());
		values.put(KEY_CAP, cippa.getPpa_Cap());
		values.put(KEY_CUSTOMER_DEPOSITE, cippa.getPpa_Deposit_Tenure());
		values.put(KEY_REQUIREMENT, cippa.getPpa_Requirement());
		values.put(KEY_PPA_RATE, cippa.getPpa_rate());
		values.put(KEY_EPC, cippa.getEpc());

		// updating row
		return db.update(TABLE_PPA, values, KEY_PPAID + " = ?",
				new String[] { String.valueOf(cippa.getID()) });
	}

	/**
	 * Matches on savingid and returns the changed-row count, 0 when the id is absent.
	 */
	public int updateSavings(Savings saving) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SAVINGSID, saving.getID());
		values.put(KEY_SAVING_RATE, saving.getPpaRate());
		values.put(KEY_GRID_ENERGY, saving.getGridEnergy());
		values.put(KEY_GRID_ESCALATION, saving.getGridEscalation());
		values.put(KEY_UNIT_CONSUMED, saving.getUnitConsumed());
		values.put(KEY_DIESEL, saving.getDieselBill());

		// updating row
		return db.update(TABLE_SAVINGS, values, KEY_SAVINGSID + " = ?",
				new String[] { String.valueOf(saving.getID()) });
	}

	/**
	 * Matches on idt and returns the changed-row count. Only the AC energy value has toString
	 * called on it here.
	 */
	public int updateToolTAble(PricingTool tool) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TOOL_ID, tool.getID());
		values.put(KEY_SOLAR_AC_ENERGY, tool.getAcAnnual().toString());
		values.put(KEY_SOLAR_RADIATION, tool.getSolradAnnual());

		// updating row
		return db.update(TABLE_SOLAR_TOOL, values, KEY_TOOL_ID + " = ?",
				new String[] { String.valueOf(tool.getID()) });
	}

	// add technology table data
	public void addTechnologyData(String panelmake, String structure,
			String inverterwarranty, String invertermodel, String panelmodel,
			String invertermake, String panelwarranty, String mountingtype) {
		// Like addOverviewData, every call adds a new AUTOINCREMENT row, and all eight arguments
		// may be null.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PANELMAKE, panelmake);
		values.put(STRUCTURE, structure);
		values.put(INVERTERWARRANTY, inverterwarranty);
		values.put(INVERTERMODEL, invertermodel);
		values.put(PANELMODEL, panelmodel);
		values.put(INVERTERMAKE, invertermake);
		values.put(PANELWARRANTY, panelwarranty);
		values.put(MOUNTINGTYPE, mountingtype);
		// Inserting Row
		db.insert(TECHNOLOGYTABLE, null, values);

		db.close(); // Closing database connection

	}

	/**
	 * Returns nine strings per row including the id. Two rows give 18 entries, and the second
	 * row's panel make sits at index 10.
	 */
	public List<String> getAllValuesFromTecnology() {
		List<String> solarList = new ArrayList<String>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TECHNOLOGYTABLE;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				for (int i = 0; i < 9; i++) {
					solarList.add(cursor.getString(i));
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		// return list
		return solarList;

	}

	public void deleteRoutesTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Empties savinggraph only, so addIntoSavingGraphist can then insert ids from 0 again.
		db.delete(TABLE_SAVING_GRAPH, null, null);
	}

	public void deleteOverViewTable() {
		// Empties both overview and technology. Their AUTOINCREMENT counters are kept, so the next
		// ids continue past the deleted ones.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(OVERVIEWTABLE, null, null);
		db.delete(TECHNOLOGYTABLE, null, null);
	}

	public void deleteTechnologyTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TECHNOLOGYTABLE, null, null);
	}

	public void deleteSolarTable() {
		// Empties solarlist and solartool but leaves the solar table untouched.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_SOLAR_LIST, null, null);
		db.delete(TABLE_SOLAR_TOOL, null, null);
	}

	public void deleteFinancialTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FINANCIAL_NET_GRAPH, null, null);
		db.delete(TABLE_FINANCIAL_REV_GRAPH, null, null);
	}

	public void deleteStateTable() {
		// Empties "state" (TABLE_STATE_LIST), whereas deleteStateListTable empties "statelisttab".
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_STATE_LIST, null, null);

	}

	public void deleteFavTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FAVORITE, null, null);
	}

	public void deleteAssetsTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_ASSETS, null, null);
	}

	public void deleteStateListTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_STATE, null, null);
	}

	public void deleteCIPPATable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PPA, null, null);
	}

	public void deleteperformanceTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PERFORMANCE_GRAPH, null, null);
	}

	public void delete_byID(int ii) {

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// Compares the favname text column with the bare number ii. SQLite applies the
			// column's text affinity to the number, so a favourite stored as "12" is removed by
			// delete_byID(12), and a name that is not the decimal form of ii is never matched.
			// Errors are logged with an empty tag and not passed on.
			db.delete(TABLE_FAVORITE, KEY_FAV_NAME + "=" + ii, null);
		} catch (Exception e) {
			Log.e("", "exception " + e.getMessage());

		}
	}

	/**
	 * Deletes the statelisttab row whose stlistid equals id. Errors are logged and not rethrown.
	 */
	public void delete_StatebyID(int id) {

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			// The id goes straight into the where clause as a number, compared with stlistid
			// values as set by addIntoStateListTable.
			db.delete(TABLE_STATE, KEY_STATE_LIST_ID + "=" + id, null);
		} catch (Exception e) {
			Log.e("", "exception " + e.getMessage());

		}
	}

}
