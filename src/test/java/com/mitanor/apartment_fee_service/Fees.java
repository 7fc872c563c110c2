package com.mitanor.apartment_fee_service;

import com.mitanor.owner_service.Apartments;

/**
 * The fees of room 1 (A101, 50 m2) in May 2024, worked out by hand:
 * category 1 Management, 10,000 a m2 and VAT 10%: 50 * 10,000 = 500,000, tax 50,000, total 550,000;
 * category 2 Water, metered, tiers 0-10 at 5,000 and above 10 at 8,000, environment fee 10% and VAT 5%, 15 m3 used:
 * 10 * 5,000 + 5 * 8,000 = 90,000, environment fee 9,000, tax 5% of 99,000 = 4,950, total 103,950;
 * category 3 Parking, 2 a month at 100,000, no VAT: 200,000.
 * Room 1 owes 790,000 before taxes, 54,950 tax, 9,000 environment fee: 853,950.
 */
public class Fees {
	public static final String FORMULA_TEXTS = "'supplier_id':'','remark':'','remark_description':'','remark_description_json':'','trade_formula':'','trade_description':'',"
			+ "'trade_description_json':'','quota_formula':'','quota_description':'','quota_description_json':''";

	public static Apartments categories(int company) throws Exception {
		Apartments a = new Apartments(company).rooms();
		a.ok("apartment_fee_categories", "add", "'apartment_fee_categories':{'apartment_fee_category_name':'Management','unit_id':1,'price':10000,'is_monthly_index':0,"
				+ "'vat_tax_percent':10,'start_day':1,'end_day':31,'sort':1}");
		a.ok("apartment_fee_categories", "add", "'apartment_fee_categories':{'apartment_fee_category_name':'Water','unit_id':2,'price':0,'is_progressive_formula':1,"
				+ "'is_monthly_index':1,'vat_tax_percent':5,'evrm_tax_percent':10,'start_day':1,'end_day':31,'sort':2}");
		a.ok("apartment_fee_categories", "add", "'apartment_fee_categories':{'apartment_fee_category_name':'Parking','unit_id':3,'price':100000,'is_monthly_index':0,"
				+ "'vat_tax_percent':0,'start_day':1,'end_day':31,'sort':3}");
		a.ok("apartment_fee_category_formula", "add", "'apartment_fee_category_formula':{'apartment_fee_category_id':2,'min_value':0,'max_value':10,'price':5000," + FORMULA_TEXTS + "}");
		a.ok("apartment_fee_category_formula", "add", "'apartment_fee_category_formula':{'apartment_fee_category_id':2,'min_value':10,'max_value':0,'price':8000," + FORMULA_TEXTS + "}");
		return a;
	}

	/** The categories, assigned to room 1, with 15 m3 of water used in May 2024. */
	public static Apartments may(int company) throws Exception {
		Apartments a = categories(company);
		a.ok("apartment_fee_categories_assign", "add_list", "'apartment_fee_categories_assign':{'room_id':'1'},'apartment_fee_categories_assign_list':["
				+ "{'apartment_fee_category_id':1,'rate_type_id':1},{'apartment_fee_category_id':2,'is_monthly_index':1,'is_progressive_formula':1,'rate_type_id':1},"
				+ "{'apartment_fee_category_id':3,'monthly_quantity':2,'rate_type_id':1}]");
		a.ok("apartment_services_using", "add_list", "'apartment_services_using':{'room_id':1,'room_type_id':1,'month':5,'year':2024},'apartment_services_using_list':["
				+ "{'apartment_fee_category_id':2,'apartment_fee_category_name':'Water','old_index':100,'new_index':115,'quantity':15,'old_period_date':'2024-05-01',"
				+ "'period_date':'2024-05-31','is_progressive_formula':true}]");
		return a;
	}

	/** may(company) with the fees of May calculated. */
	public static Apartments calculated(int company) throws Exception {
		Apartments a = may(company);
		a.ok("apartment_fee_totals", "calculation_fee", "'apartment_fee_totals':{'month':5,'year':2024,'currency_code':'VND','exchange_rate':1,'created_by_id':1,"
				+ "'created_by_name':'admin','repayment_period':'2024-06-15'},'rooms':{'room_id':'1'}");
		return a;
	}
}
