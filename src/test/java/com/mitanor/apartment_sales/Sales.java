package com.mitanor.apartment_sales;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitanor.Api;

/**
 * Posts to the services of the apartment sales part for one company and sets up what their jobs
 * need (rooms, a sales campaign, an agent, contracts) through the same services.
 */
public class Sales {
	public static final String PAGE = "'page':{'page_size':'10','page_index':'1'}";
	/** The rooms filter of the reports: every location, room type and view. */
	public static final String ROOMS = "'rooms':{'location_id':'','room_type_id':'-1','view_id':'','room_id':''}";

	private final String company;

	public Sales(String company) {
		this.company = company;
	}

	/** Posts the objects (JSON written with ' for ") and answers {"err","msg","dt"}. */
	public JsonObject post(String service, String cm, String objects) throws Exception {
		return Api.post(service, cm, Api.dt(company, objects.replace('\'', '"')));
	}

	public int err(String service, String cm, String objects) throws Exception {
		return post(service, cm, objects).get("err").getAsInt();
	}

	/** The dt of a successful answer (null when it is not an object). */
	public JsonObject dt(String service, String cm, String objects) throws Exception {
		JsonObject answer = post(service, cm, objects);
		assertEquals(answer.toString(), 0, answer.get("err").getAsInt());
		return answer.get("dt").isJsonObject() ? answer.getAsJsonObject("dt") : null;
	}

	/** The object under key of a successful answer. */
	public JsonObject one(String service, String cm, String objects, String key) throws Exception {
		return dt(service, cm, objects).getAsJsonObject(key);
	}

	public JsonArray list(String service, String cm, String objects, String key) throws Exception {
		return dt(service, cm, objects).getAsJsonArray(key);
	}

	/** A room of 70 m2, type 1, on floor 1, sea view; answers its id. */
	public long room(String name) throws Exception {
		return room(name, 1);
	}

	public long room(String name, long floor) throws Exception {
		return one("rooms", "add", "'rooms':{'name':'" + name + "','code':'" + name + "','room_type_id':1,'location_id':" + floor + ",'acreage':70,"
				+ "'view_id':'SEA','direction':'EAST'}", "rooms").get("room_id").getAsLong();
	}

	/** A project with a block and a floor (locations 1, 2 and 3 of a new company). */
	public void project() throws Exception {
		for (String level : new String[] { "'Park','parent_id':0,'types':1", "'Block A','parent_id':1,'types':2", "'Floor 1','parent_id':2,'types':3" })
			dt("locations", "add", "'locations':{'code':'L','name':" + level + ",'sort':1,'is_active':true}");
	}

	/** A campaign running 2024-2030 with a promotion of 5,000,000; answers the campaign's id. */
	public long marketing() throws Exception {
		long id = one("apartment_sales_marketing", "add", "'apartment_sales_marketing':{'subject':'Summer sale','from_date':'2024-01-01',"
				+ "'to_date':'2030-12-31'}", "apartment_sales_marketing").get("apartment_sales_marketing_id").getAsLong();
		dt("apartment_sales_promotion", "add", "'apartment_sales_promotion':{'apartment_sales_marketing_id':" + id
				+ ",'promotion_name':'Gold','promotion_amount':5000000}");
		return id;
	}

	/** An agent (type 1) taking 2 %; answers its id. */
	public long agent(String name) throws Exception {
		return one("agents", "add", "'agents':{'agent_name':'" + name + "','agent_type_id':1,'commission_type':'by_percent',"
				+ "'commission_value':2}", "agents").get("agent_id").getAsLong();
	}

	/**
	 * The contract fields of a sale of the room to the buyer with this phone: 70 m2 at 30,000,000 a m2,
	 * 10 % VAT, promotion 1 of 5,000,000 taken off the debt, 2 % commission for agent 1 of campaign 1,
	 * signed 2024-05-01.
	 */
	public static String contractFields(long room, String phone) {
		return "'room_id':" + room + ",'effective_date':'2024-05-01','owner_representative':'Buyer " + phone + "','owner_phone':'" + phone
				+ "','owner_country_code':'84','article3_acreage':70,'article3_amount':30000000,'article3_tax':10,"
				+ "'article3_promotion_id':1,'article3_promotion_amount':5000000,'article3_promotion_paid_debt':1,"
				+ "'commission_type':'by_percent','commission_value':2,'agent_id':1,'apartment_sales_marketing_id':1,"
				+ "'is_commitment':true,'commitment_type':'by_percent','commitment_value':8,'created_by_id':1,'created_by_name':'admin'";
	}

	/** Two payment periods: 600,000,000 due 2024-05-10 and 1,705,000,000 due 2024-08-10. */
	public static final String PERIODS = "'apartment_sales_payment_period_list':[{'payment_date':'2024-05-10','payment_type':'by_percent',"
			+ "'payment_value':30,'payment_amount':600000000,'priority':1},{'payment_date':'2024-08-10','payment_type':'by_percent',"
			+ "'payment_value':70,'payment_amount':1705000000,'priority':2}]";

	/** Sells the room to the buyer with this phone (contractFields, PERIODS); answers the contract. */
	public JsonObject contract(long room, String phone) throws Exception {
		return one("apartment_sales_contract", "add", "'apartment_sales_contract':{" + contractFields(room, phone) + "}," + PERIODS,
				"apartment_sales_contract");
	}

	/** A receipt of amount for the room's contract, taking the listed items (sales_cash_receipt_payment_list). */
	public JsonObject receipt(JsonObject contract, double amount, String date, String items) throws Exception {
		return one("apartment_sales_receipt_payment", "add", "'apartment_sales_receipt_payment':{'room_id':" + contract.get("room_id")
				+ ",'owner_id':" + contract.get("owner_id") + ",'apartment_sales_contract_id':" + contract.get("apartment_sales_contract_id")
				+ ",'cash_type':0,'amount':" + amount + ",'total_amount':" + amount + ",'exchange_rate':1,'effective_date':'" + date
				+ "','payment_method':'cash','created_by_id':1,'created_by_name':'admin'},'sales_cash_receipt_payment_list':[" + items + "]",
				"apartment_sales_receipt_payment");
	}

	/** The voucher code of the contract's n-th payment period. */
	public static String voucher(JsonObject contract, int n) {
		return String.format("PC.%08d.%03d", contract.get("apartment_sales_contract_id").getAsLong(), n);
	}

	/** A receipt item paying the contract's n-th payment period. */
	public static String period(JsonObject contract, int n, double amount) {
		return "{'invoice_code':'" + voucher(contract, n) + "','total_amount':" + amount
				+ ",'payment_type':0,'cash_type':'thu','priority':" + n + "}";
	}
}
