/*
 * Computes apartment fee charges per fee line and rolls them up into room totals and debt
 * vouchers, which are then written through the DAO models passed in or built from the factories.
 * Each line's charge is quantity × amount or a progressive-formula total, plus a percentage evrm
 * fee, plus tax on the sum of both. The monthly run goes from getCalculationManagermentFee, room
 * by room, into the nine-argument calculationApartmentFee, which splits the period over fee
 * history rows using getNumberOfDays. The class also builds a T-SQL upsert for monthly totals,
 * receipt/payment codes and the net amount of a receipt or payment.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.apartment_fee_service.ApartmentFeeCategories;
import com.mitanor.apartment_fee_service.ApartmentFeeFormula;
import com.mitanor.apartment_fee_service.ApartmentFeeModel;
import com.mitanor.apartment_fee_service.ApartmentFeeModelFactory;
import com.mitanor.apartment_fee_service.ApartmentFeeTotals;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.leave_service.LmsCommonFunction;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state, only the logger and the shared Gson, so the one instance that
 * getInstance hands out can serve every caller.
 */
public class ApartmentFeeCalculationCommon {
	/**
	 * Created lazily by getInstance on first use and then returned to every later caller.
	 */
	private static ApartmentFeeCalculationCommon _instance = null;
	/**
	 * Guards creation of _instance so that threads arriving together build only one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Static and shared by all calls; Gson instances are thread-safe, so concurrent conversions
	 * can share it.
	 */
	private final static Gson _gson = new Gson();

	/**
	 * Skips the lock once _instance is set, so only the first calls pay for locking.
	 */
	public static ApartmentFeeCalculationCommon getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if (_instance == null) {
					ApartmentFeeCalculationCommon temp = new ApartmentFeeCalculationCommon();
					_instance = temp;
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}


	/**
	 * Takes a JSON array of ApartmentFeeFormula rows, fills in each row's evrm, tax and GT
	 * amounts, and returns the updated array as JSON. Example: TT 200, type "by_percent", evrm 10,
	 * tax 10 gives evrm 20, tax (200 + 20) × 10 / 100 = 22 and GT 242.
	 */
	public String getCalculatorApartmentFeeFormula(String json, double tax, String type, double evrm)
	{
			List<ApartmentFeeFormula> list = new ArrayList<ApartmentFeeFormula>();
			Type listType = new TypeToken<List<ApartmentFeeFormula>>(){}.getType();
	        // The empty list made above is replaced by the parsed list; rows are changed in place
	        // and serialised again at the end.
	        list = _gson.fromJson(json,listType);
	        for(int i = 0 ; i < list.size() ; ++i)
	        {	
	        	double _tax_amount = 0;
	        	double _evrm_amount = 0;
	        	double _grand_total = 0;
	        	// type must not be null. Any value other than "by_percent" treats evrm as a fixed
	        	// amount added to every row rather than as a percentage of TT.
	        	if(type.equals("by_percent"))
	        	{
	        		_evrm_amount = list.get(i).getTT() * evrm/100;
	        	}
	        	else
	        	{
	        		_evrm_amount = evrm;
	        	}
	        	list.get(i).setEvrm(_evrm_amount);
		        // Tax is charged on TT plus the evrm amount, not on TT alone.
		        _tax_amount = (list.get(i).getTT() + _evrm_amount) * tax/100;
	        	list.get(i).setTax(_tax_amount);
	        	_grand_total = list.get(i).getTT() + _tax_amount + _evrm_amount;
	        	list.get(i).setGT(_grand_total);
	        };
	        
			// Serialises the same list objects that were updated, so the output keeps the input's
			// row order and the fields that were not changed.
			return _gson.toJsonTree(list).toString();
	    
	}
	
	/**
	 * Returns a T-SQL batch that inserts or updates a room's monthly row in the company's
	 * apartment_fee_totals table, summed from that room's apartment_fee rows where is_first = 0.
	 * Both branches end with "select 1 as result", and SET NOCOUNT ON keeps row-count messages
	 * from coming before that result set.
	 */
	public String getSQLSummaryApartmentFee(String company_id) {
		// There are 26 placeholders, bound in this order: room, month, year for the existence
		// test; currency_code, exchange_rate, tax_rate, service_charge, created_by_id,
		// created_by_name, repayment_period then room, month, year for the insert; the same seven
		// then room, month, year for the update's subquery; and room, month, year for the update's
		// outer filter.
		String sql_summary= "" +
				" SET NOCOUNT ON; \n" +
				"  if(not exists( \n" +
				"   select * from "+ CommonService.getTableName(company_id, "apartment_fee_totals")+" \n" +
				"   where [room_id] = ? and [month]= ? and [year]= ? )) \n" +
				"  begin \n" +
				"     INSERT INTO "+ CommonService.getTableName(company_id, "apartment_fee_totals")+" ("+
				"             [room_id],[month],[year],[amount],[currency_code],[exchange_rate], \n"+
				"              [total_amount],[tax_rate],[tax_amount],[service_charge],[service_charge_amount], \n"+
				"              [evrm_fee_total],[grand_total],[created_date],[created_by_id],[created_by_name],is_payment,repayment_period)  \n" +
				"    select    [room_id],[month],[year],sum([amount]) as [amount],? as [currency_code],? as [exchange_rate], \n" +
				"              sum([total_amount]) as [total_amount],? as [tax_rate],sum([tax_amount]) as [tax_amount],? as [service_charge],sum([service_charge_amount]) as service_charge_amount, \n" +
				"              sum(evrm_fee_total) as evrm_fee_total,sum([grand_total]) as [grand_total],getdate() as [created_date],? as [created_by_id],? as [created_by_name],0 as is_payment,? repayment_period \n" +
				"  \n" +
				"    from "+ CommonService.getTableName(company_id, "apartment_fee")+" \n" +
				"    where is_first = 0 and [room_id] = ? and [month]= ? and [year]= ? \n" +
				"    group by [room_id],[month],[year] \n" +
				"    select 1 as result ; \n" +
				"  end \n" +
				"  else \n" +
				"  begin \n" +
				"    update "+ CommonService.getTableName(company_id, "apartment_fee_totals")+" set" +
				"              [amount] = t.amount, [currency_code] = t.currency_code,[exchange_rate] = t.exchange_rate, \n" +
				"              [total_amount] = t.total_amount, [tax_rate] = t.tax_rate, [tax_amount] = t.tax_amount,"
				+ "             --[service_charge] t.service_charge ,[service_charge_amount] t.service_charge_amount, \n" +
				"              [evrm_fee_total] = t.evrm_fee_total, \n" +
				"              [grand_total]= t.[grand_total],[created_date] = t.created_date,[created_by_id] = t.created_by_id, \n" +
				"              [created_by_name]=t.created_by_name,is_payment = t.is_payment,repayment_period = t.repayment_period  \n" +
				"    from ( \n" +
				"          select    sum([amount]) as [amount],? as [currency_code],? as [exchange_rate], \n" +
				"                    sum([total_amount]) as [total_amount],? as [tax_rate],sum([tax_amount]) as [tax_amount]," +
				"                   ? as [service_charge],sum([service_charge_amount]) as service_charge_amount, \n" +
				"                    sum(evrm_fee_total) as evrm_fee_total," +
				"                   sum([grand_total]) as [grand_total],getdate() as [created_date],? as [created_by_id]," +
				"                   ? as [created_by_name],0 as is_payment,? as repayment_period \n" +
				"          from "+ CommonService.getTableName(company_id, "apartment_fee")+" \n" +
				"          where is_first = 0 and [room_id] = ? and [month]= ? and [year]= ? \n" +
				"          group by [room_id],[month],[year] \n" +
				"    ) as t \n" +
				"   where apartment_fee_totals.[room_id] = ? and apartment_fee_totals.[month]= ? and apartment_fee_totals.[year]= ?   select 1 as result ; \n" +
				"  end \n" +
				" ";
		return sql_summary;
	}

	/**
	 * Prices the fee lines of one room for one period and saves them as a totals header plus
	 * detail lines. It returns the id from dao.insert, the non-positive value from the select, or
	 * -1 when an exception occurs.
	 */
	public long calculationApartmentFee(String company_id,String language_id,String room_id,
			String previous_month,String previous_year,String firstDate,String lastDate,
			ApartmentFeeTotals apartmentfeetotals,List<ApartmentFee> list,
			ApartmentFeeModel dao,ApartmentFeeModel daoFormula,DecimalFormat df1){
		// calculation voucher and detail of voucher
		long uid = -1;

		try{
			// Called with list and apartmentfeetotals, so the loop below prices whatever lines
			// this call leaves in list. Only a positive result lets the calculation go on.
			uid = dao.selectAllCategoriesAssignCalculation(company_id,language_id,room_id,previous_month,previous_year,firstDate,lastDate,apartmentfeetotals,list);
			if(uid > 0){
					int number_of_days = 0;
					double amount = 0; 
					double tax_amount = 0; 
					double evrm_fee_total = 0; 
					double total_amount = 0;
					double service_charge_amount = 0;
					double grand_total = 0;

                    for(int i =0 ;i < list.size();i++){
                    	double _total_amount = 0;
    					double _tax_amount = 0; 
    					double _evrm_fee_total = 0; 
    					double _grand_total = 0;

                        ApartmentFee obj = list.get(i);
                        
                        
                        // Progressive lines get their total from
                        // daoFormula.calculationFeeByCategoryId, which writes it onto obj; the
                        // evrm and tax steps are the same in both branches.
                        if( obj.getIsProgressiveFormula()){
                            uid = daoFormula.calculationFeeByCategoryId(company_id,String.valueOf(obj.getApartmentFeeCategoryId()),String.valueOf(obj.getRateTypeId()),obj,df1);
                            _total_amount = obj.getTotalAmount();
                            // The evrm fee is a percentage of the line total. Example: total 1000
                            // with evrm 5 gives 50, tax rate 10 gives (1000 + 50) × 10 / 100 =
                            // 105, and the grand total is 1155.
                            _evrm_fee_total = (UtilityConvert.ConvertDouble(obj.getEvrmFeeAmount()) * _total_amount)/100;
                            _tax_amount = (obj.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
                            _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
                        }
                        else{
                        	// Flat lines cost quantity × amount, e.g. 3 units at 50 give 150.
                        	_total_amount = obj.getQuantity() * obj.getAmount();
                        	_evrm_fee_total = (UtilityConvert.ConvertDouble(obj.getEvrmFeeAmount()) * _total_amount)/100;
                            _tax_amount = (obj.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
	                        _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
                        }
                        
                        list.get(i).setAmount(obj.getAmount());	
                        list.get(i).setTotalAmount(_total_amount);	
                        list.get(i).setTaxAmount(_tax_amount);
                        list.get(i).setEvrmFeeTotal(_evrm_fee_total);
                        list.get(i).setGrandTotal(_grand_total);
                        list.get(i).setDescription(obj.getDescription());
                        // amount collects line totals before tax and evrm, while total_amount
                        // below collects line grand totals, so the header's total_amount already
                        // includes tax and evrm.
                        amount = amount + _total_amount;
                        evrm_fee_total = evrm_fee_total + _evrm_fee_total;
                        tax_amount = tax_amount + _tax_amount;
	                    total_amount = total_amount + _grand_total;
                        // The header takes the room name and type from the first line only; an
                        // empty list leaves these fields unchanged.
                        if(i == 0){
                            apartmentfeetotals.setRoomName(obj.getRoomName());
                            apartmentfeetotals.setRoomTypeName(obj.getRoomTypeName());
                            apartmentfeetotals.setRoomTypeId(obj.getRoomTypeId());
                        }

                    }

	                // An id of 0 marks the header as new before dao.insert writes it along with
	                // the lines.
	                apartmentfeetotals.setApartmentFeeTotalId(0);
	                apartmentfeetotals.setRoomId(Long.parseLong(room_id));
	                apartmentfeetotals.setAmount(amount);
	                apartmentfeetotals.setTotalAmount(total_amount);
                    // The header tax rate is 0 because each line carries its own rate; tax_amount
                    // holds the sum of the line taxes.
                    apartmentfeetotals.setTaxRate(0.0);
                    apartmentfeetotals.setTaxAmount(tax_amount);
	                apartmentfeetotals.setNumberOfDays(number_of_days);
	                service_charge_amount = (total_amount * UtilityConvert.ConvertDouble(apartmentfeetotals.getServiceCharge())) * number_of_days;
	                grand_total = total_amount + service_charge_amount;
	                apartmentfeetotals.setServiceChargeAmount(service_charge_amount);
	                apartmentfeetotals.setEvrmFeeTotal(evrm_fee_total);
	                apartmentfeetotals.setGrandTotal(grand_total);
	                apartmentfeetotals.setIsPayment(0);
	                apartmentfeetotals.setPaymentDate("");
	                apartmentfeetotals.setReceiveById(0L);
	                apartmentfeetotals.setReceiveByName("");
	                
	                // The result of the insert becomes the return value, replacing the id from the
	                // select.
	                uid = dao.insert(company_id, apartmentfeetotals,list);
			}

		}catch(Exception ex){
			// The error is logged, not rethrown, and the caller gets -1.
			this.logger.error("ApartmentFeeCalculationCommon.calculationApartmentFee : " + ex.getMessage(), ex);
			// Reset because uid may already hold a positive id from the select when a later step
			// throws.
			uid = -1;
			
		}

		return uid;
	}
	/**
	 * Counts whole days from from up to but not including to, and adds one more day when index is
	 * length - 1. Both dates go through LmsCommonFunction.GetSQLDateTimeFromString, so they use
	 * the format that parser accepts.
	 */
	public int getNumberOfDays(String from,String to, int index, int length){
		int days= 0 ;

		DateTime from_date  = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(from);
		DateTime to_date  = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(to);
		if(index < length ){
			// The loop adds nothing when from is on or after to, so a reversed range gives 0, or 1
			// for the last index.
			while(from_date.compare(to_date) < 0){
				days = days +1;
				from_date = from_date.addDay(1);
			}
		}
		// The caller passes index size - 1 - i, so only the row with i == 0, the period ending at
		// end_date, gets this extra day, which makes the end date count. Example: day 15 to day 31
		// gives 16, plus 1 gives 17.
		if(index == length -1 ){
			days = days +1;
			
		}
		return days;
	}
	/**
	 * Builds one room's debt vouchers for one fee category from the category's price history
	 * within start_date..end_date. It adds the vouchers to listDebt, keeps a running total on obj,
	 * and saves obj with listDebt through daoDebtVoucher. When the history query succeeds with no
	 * rows, nothing is saved and that query's result is returned.
	 */
	public long calculationApartmentFee(String company_id,String language_id,String room_id,
			String start_date,String end_date,int days_in_month,ApartmentFeeMonthly obj,ApartmentFeeCategories cat,
			List<ApartmentFee> listDebt,ApartmentFeeMonthlyModel daoDebtVoucher,
			ApartmentFeeProTransHistoryModel daoProTransHistory,ApartmentFeeModel daoFormula,DecimalFormat format){
		// calculation voucher and detail of voucher
		long uid = -1;
		try
		{
			// Used only to stamp the time of day, as HHmmss, at the end of each voucher code.
			SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
			//list from history
			double _total_amount = 0;
			double _tax_amount = 0; 
			double _evrm_fee_total = 0; 
			double _grand_total = 0;
			ApartmentFeeProTransHistory oSalAdj_ =null;
			
			List<ApartmentFeeProTransHistory> arrSalAdj = new ArrayList<ApartmentFeeProTransHistory>();
			// Fills arrSalAdj with the history rows of this room and category for the period. A
			// positive result with at least one row is required before anything is priced or
			// saved.
			uid = daoProTransHistory.selectAllCalculatorFee(company_id,language_id,start_date,end_date,room_id,String.valueOf(cat.getApartmentFeeCategoryId()),arrSalAdj);
			if(uid > 0 && arrSalAdj.size() >0){
				// a single history row gives one voucher for the whole period
				if(arrSalAdj.size() == 1)
				{
					oSalAdj_ = arrSalAdj.get(0);
					
					// The voucher code joins the category id, month, year and client id, each
					// passed through getRefixData with widths 4, 2, 4 and 10, then adds the
					// current time.
					String cat_id  =SQLCommon.getInstance().getRefixData(String.valueOf(cat.getApartmentFeeCategoryId()),4);
					String months = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getMonth()),2);
					String years = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getYear()),4);
					String client_id  = SQLCommon.getInstance().getRefixData(String.valueOf(oSalAdj_.getClientId()),10);
					String voucher_code = cat_id + "." + months + years + "." + client_id + "." + dateFormat.format(new Date());
					
					ApartmentFee apartmentfeedebtvoucher = new ApartmentFee();
					apartmentfeedebtvoucher.setVoucherCode(voucher_code);
					apartmentfeedebtvoucher.setApartmentFeeCategoryId(cat.getApartmentFeeCategoryId());
					apartmentfeedebtvoucher.setApartmentFeeCategoryName(cat.getApartmentFeeCategoryName());
					apartmentfeedebtvoucher.setUnitId(cat.getUnitId());
					apartmentfeedebtvoucher.setUnitName(cat.getUnitName());

					apartmentfeedebtvoucher.setRoomId(obj.getRoomId());
					apartmentfeedebtvoucher.setRoomTypeId(obj.getRoomTypeId());
					apartmentfeedebtvoucher.setRoomName(obj.getRoomName());
					apartmentfeedebtvoucher.setRoomTypeName(obj.getRoomTypeName());
					apartmentfeedebtvoucher.setEffectiveDate(end_date);
					apartmentfeedebtvoucher.setMonth(obj.getMonth());
					apartmentfeedebtvoucher.setYear(obj.getYear());
					apartmentfeedebtvoucher.setOldIndex(0.0);
					apartmentfeedebtvoucher.setNewIndex(0.0);
					apartmentfeedebtvoucher.setQuantity(oSalAdj_.getQuantity());
					apartmentfeedebtvoucher.setAmount(oSalAdj_.getAmount());
					apartmentfeedebtvoucher.setIsProgressiveFormula(oSalAdj_.getIsProgressiveFormula());
					apartmentfeedebtvoucher.setCurrencyCode(obj.getCurrencyCode());
					apartmentfeedebtvoucher.setExchangeRate(obj.getExchangeRate());
					apartmentfeedebtvoucher.setTaxRate(oSalAdj_.getTaxRate());
					apartmentfeedebtvoucher.setEvrmFeeType("by_percent");
					apartmentfeedebtvoucher.setEvrmFeeAmount(oSalAdj_.getEvrmFeeAmount());
			          
					// A single history row covers the whole period, so its total is not prorated
					// by days in either branch.
					if(oSalAdj_.getIsProgressiveFormula()){
						uid = daoFormula.calculationFeeByCategoryId(company_id,String.valueOf(oSalAdj_.getApartmentFeeCategoryId()),
		                		 String.valueOf(oSalAdj_.getRateTypeId()),apartmentfeedebtvoucher,format);
			                
		                _total_amount = apartmentfeedebtvoucher.getTotalAmount();
		                _evrm_fee_total = (UtilityConvert.ConvertDouble(oSalAdj_.getEvrmFeeAmount()) * _total_amount)/100;
		                _tax_amount = (apartmentfeedebtvoucher.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
		                _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
					}
					else{
						_total_amount = oSalAdj_.getQuantity() * oSalAdj_.getAmount();

                    	_evrm_fee_total = (UtilityConvert.ConvertDouble(oSalAdj_.getEvrmFeeAmount()) * _total_amount)/100;
                        _tax_amount = (apartmentfeedebtvoucher.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
                        _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
					}

					apartmentfeedebtvoucher.setTotalAmount(_total_amount);

	                apartmentfeedebtvoucher.setEvrmFeeTotal(_evrm_fee_total);
	                apartmentfeedebtvoucher.setTaxAmount(_tax_amount);
	                apartmentfeedebtvoucher.setGrandTotal(_grand_total);
	                apartmentfeedebtvoucher.setCreatedDate(obj.getCreatedDate());
	                apartmentfeedebtvoucher.setCreatedById(obj.getCreatedById());
	                apartmentfeedebtvoucher.setCreatedByName(obj.getCreatedByName());
	                apartmentfeedebtvoucher.setOldPeriodDate(start_date);
	                apartmentfeedebtvoucher.setPeriodDate(end_date);
	                apartmentfeedebtvoucher.setImagePath("");
	                apartmentfeedebtvoucher.setClientId(oSalAdj_.getClientId());
	                apartmentfeedebtvoucher.setClientName(oSalAdj_.getClientName());
	                apartmentfeedebtvoucher.setCellPhone(oSalAdj_.getCellPhone());
	                apartmentfeedebtvoucher.setEmailAddress(oSalAdj_.getEmailAddress());
	                apartmentfeedebtvoucher.setRelationshipId(oSalAdj_.getRelationshipId());
	                apartmentfeedebtvoucher.setDebtType(1);
	                apartmentfeedebtvoucher.setIsFirst(0);
	                // In the single-row case obj's amounts are set rather than added to, because
	                // there is only one voucher to total.
	                obj.setAmount(apartmentfeedebtvoucher.getTotalAmount());
	                obj.setTotalAmount(apartmentfeedebtvoucher.getTotalAmount());
	                obj.setTaxAmount(apartmentfeedebtvoucher.getTaxAmount());
	                obj.setEvrmFeeTotal(apartmentfeedebtvoucher.getEvrmFeeTotal());
		            obj.setGrandTotal(apartmentfeedebtvoucher.getGrandTotal());
					
		            listDebt.add(apartmentfeedebtvoucher);
				}
				else
				{
					
					// Walks the period backwards: row 0 covers its effective date to end_date, and
					// each later row ends where the previous one began, with the last row starting
					// at start_date. This gives contiguous pieces only if the rows come newest
					// effective date first.
					String from_date = start_date;
	                String to_date = end_date;
	                for(int i = 0 ;i < arrSalAdj.size() ; ++i){
	                	oSalAdj_ = arrSalAdj.get(i);
	                	// From the second row on, the new piece ends at the start of the piece
	                	// just built.
	                	if(i > 0){
	                        to_date = from_date;
	                    }
	                    // Every row except the last starts at its own effective date; the last one
	                    // starts at start_date, whatever its effective date is.
	                    if (i < arrSalAdj.size() -1){
	                        from_date = oSalAdj_.getEffectiveDate();

	                    }
	                    else{
	                        from_date = start_date;
	                    }
	                    String cat_id = SQLCommon.getInstance().getRefixData(String.valueOf(cat.getApartmentFeeCategoryId()),4);
						String months = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getMonth()),2);
						String years = SQLCommon.getInstance().getRefixData(String.valueOf(obj.getYear()),4);
						String client_id  = SQLCommon.getInstance().getRefixData(String.valueOf(oSalAdj_.getClientId()),10);
						String voucher_code = cat_id + "." + months + years + "." + client_id + "." + dateFormat.format(new Date());
						
						ApartmentFee apartmentfeedebtvoucher = new ApartmentFee();
						apartmentfeedebtvoucher.setVoucherCode(voucher_code);
						apartmentfeedebtvoucher.setApartmentFeeCategoryId(cat.getApartmentFeeCategoryId());
						apartmentfeedebtvoucher.setApartmentFeeCategoryName(cat.getApartmentFeeCategoryName());
						apartmentfeedebtvoucher.setUnitId(cat.getUnitId());
						apartmentfeedebtvoucher.setUnitName(cat.getUnitName());

						apartmentfeedebtvoucher.setRoomId(obj.getRoomId());
						apartmentfeedebtvoucher.setRoomTypeId(obj.getRoomTypeId());
						apartmentfeedebtvoucher.setRoomName(obj.getRoomName());
						apartmentfeedebtvoucher.setRoomTypeName(obj.getRoomTypeName());
						apartmentfeedebtvoucher.setEffectiveDate(end_date);
						apartmentfeedebtvoucher.setMonth(obj.getMonth());
						apartmentfeedebtvoucher.setYear(obj.getYear());
						apartmentfeedebtvoucher.setOldIndex(0.0);
						apartmentfeedebtvoucher.setNewIndex(0.0);
						apartmentfeedebtvoucher.setQuantity(oSalAdj_.getQuantity());
						apartmentfeedebtvoucher.setAmount(oSalAdj_.getAmount());
						apartmentfeedebtvoucher.setIsProgressiveFormula(oSalAdj_.getIsProgressiveFormula());
						apartmentfeedebtvoucher.setCurrencyCode(obj.getCurrencyCode());
						apartmentfeedebtvoucher.setExchangeRate(obj.getExchangeRate());
						apartmentfeedebtvoucher.setTaxRate(oSalAdj_.getTaxRate());
						apartmentfeedebtvoucher.setEvrmFeeType("by_percent");
						apartmentfeedebtvoucher.setEvrmFeeAmount(oSalAdj_.getEvrmFeeAmount());
				          
						if(oSalAdj_.getIsProgressiveFormula()){
							uid = daoFormula.calculationFeeByCategoryId(company_id,String.valueOf(oSalAdj_.getApartmentFeeCategoryId()),
			                		 String.valueOf(oSalAdj_.getRateTypeId()),apartmentfeedebtvoucher,format);
				                
			                _total_amount = apartmentfeedebtvoucher.getTotalAmount();
			                _evrm_fee_total = (UtilityConvert.ConvertDouble(oSalAdj_.getEvrmFeeAmount()) * _total_amount)/100;
			                _tax_amount = (apartmentfeedebtvoucher.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
			                _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
						}
						else{
							_total_amount = oSalAdj_.getQuantity() * oSalAdj_.getAmount();
                
				        	// prorate by the number of days this history row covers
				        	int days = this.getNumberOfDays(from_date, to_date,arrSalAdj.size() - 1 - i,arrSalAdj.size());
				        	// Prorates the monthly charge by the share of days covered. Example:
				        	// quantity 2 at 100 over 17 of 31 days gives 200 × 17 / 31 ≈ 109.68.
				        	// Progressive rows skip this and keep their formula total.
				        	_total_amount = (_total_amount * days)/days_in_month;

                            _evrm_fee_total = (UtilityConvert.ConvertDouble(oSalAdj_.getEvrmFeeAmount()) * _total_amount)/100;
                            _tax_amount = (apartmentfeedebtvoucher.getTaxRate() * (_total_amount + _evrm_fee_total))/100;
                            _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
						}
							
		                apartmentfeedebtvoucher.setTotalAmount(_total_amount);
		                apartmentfeedebtvoucher.setEvrmFeeTotal(_evrm_fee_total);
		                apartmentfeedebtvoucher.setTaxAmount(_tax_amount);
		                apartmentfeedebtvoucher.setGrandTotal(_grand_total);
		                apartmentfeedebtvoucher.setCreatedDate(obj.getCreatedDate());
		                apartmentfeedebtvoucher.setCreatedById(obj.getCreatedById());
		                apartmentfeedebtvoucher.setCreatedByName(obj.getCreatedByName());
		                apartmentfeedebtvoucher.setOldPeriodDate(from_date);
		                apartmentfeedebtvoucher.setPeriodDate(to_date);
		                apartmentfeedebtvoucher.setImagePath("");
		                apartmentfeedebtvoucher.setClientId(oSalAdj_.getClientId());
		                apartmentfeedebtvoucher.setClientName(oSalAdj_.getClientName());
		                apartmentfeedebtvoucher.setCellPhone(oSalAdj_.getCellPhone());
		                apartmentfeedebtvoucher.setEmailAddress(oSalAdj_.getEmailAddress());
		                apartmentfeedebtvoucher.setRelationshipId(oSalAdj_.getRelationshipId());
		                apartmentfeedebtvoucher.setDebtType(1);
		                apartmentfeedebtvoucher.setIsFirst(0);
		                // Adds onto the amounts obj already holds, so obj must start at zero;
		                // getCalculationManagermentFee passes a fresh ApartmentFeeMonthly for each
		                // room.
		                obj.setAmount(obj.getAmount() + apartmentfeedebtvoucher.getTotalAmount());
		                obj.setTotalAmount(obj.getTotalAmount() + apartmentfeedebtvoucher.getTotalAmount());
		                obj.setTaxAmount(obj.getTaxAmount() + apartmentfeedebtvoucher.getTaxAmount());
		                obj.setEvrmFeeTotal(obj.getEvrmFeeTotal()+apartmentfeedebtvoucher.getEvrmFeeTotal());
			            obj.setGrandTotal(obj.getGrandTotal() + apartmentfeedebtvoucher.getGrandTotal());
						
			            listDebt.add(apartmentfeedebtvoucher);
	                } // end of for
				}// end of more than one row.
				// Header fields are fixed after pricing: service charge and tax rate are 0 at
				// header level, and the period is the full start_date..end_date.
				obj.setNumberOfDays(0);
                obj.setServiceChargeAmount(0.0);
                obj.setTaxRate(0.0);
                obj.setRoomId(Long.parseLong(room_id));
                obj.setApartmentFeeCategoryId(cat.getApartmentFeeCategoryId());
                obj.setOldPeriodDate(start_date);
                obj.setPeriodDate(end_date);
				// Saves the header and every voucher in listDebt together; its result becomes the
				// method's return value.
				uid = daoDebtVoucher.insert(company_id,obj,listDebt);
			}
		}
		catch (Exception ex)
		{
			this.logger.error("ApartmentFeeCalculationCommon.calculationApartmentFee : " + ex.getMessage(), ex);
			uid = -1;
		}
		
		return uid;
	}
	/**
	 * Runs the monthly calculation for one category across a comma-separated list of room ids,
	 * adding one ApartmentFeeMonthly total to list for each room that succeeds. It returns the
	 * last room's result, or -1 when a room fails or an exception occurs.
	 */
	public long getCalculationManagermentFee(String company_id,String language_id,String list_room_id,
			ApartmentFeeMonthly obj,ApartmentFeeCategories cat,List<ApartmentFeeMonthly> list){
		// calculation voucher and detail of voucher
		long ret = -1;
		long uid = -1;
		try{

			String created_date = CommonService.getCurrentDate();
			// Passed through to calculationFeeByCategoryId for progressive formulas; the pattern
			// has no decimals and uses grouping separators.
			DecimalFormat format = new DecimalFormat("#,##0");
			ApartmentFeeModel daoFormula  = ApartmentFeeModelFactory.getDaoSQL();	
			ApartmentFeeMonthlyModel daoDebtVoucher = ApartmentFeeMonthlyModelFactory.getDaoSQL();	
			ApartmentFeeProTransHistoryModel daoProTransHistory = ApartmentFeeProTransHistoryModelFactory.getDaoSQL();
			// obj's month and year must be numeric, or parseInt throws and the method returns -1.
			DateTime current_date = new DateTime(Integer.parseInt(obj.getYear().toString()),Integer.parseInt(obj.getMonth().toString()),1);
			int days_in_month = current_date.getDaysInMonth(current_date.getMonth(), current_date.getYear());
			// The dates are not zero-padded: month 3 gives "yyyy-3-1" to "yyyy-3-31".
			String firstDate = obj.getYear() + "-" + obj.getMonth() + "-1";
			String lastDate = obj.getYear() + "-" + obj.getMonth() +"-" + days_in_month;
			
			// When getLastMonth() is 1, the period runs from the category's start day in the
			// previous month to its end day in the current month. firstDate takes the year and
			// month from previous_date, so the year comes from that date rather than from obj.
			if(cat.getLastMonth() == 1){
				DateTime previous_date = current_date.addMonth(-1);
				firstDate = String.valueOf(previous_date.getYear()) + "-"  + String.valueOf(previous_date.getMonth()) +"-" + cat.getStartDay();
				lastDate = String.valueOf(obj.getYear()) + "-" + String.valueOf(obj.getMonth()) +"-" + cat.getEndDay();
			 
			}
			// Splits on commas only; an id that is blank or not numeric makes Long.parseLong
			// throw, which ends the run with -1.
			String[] arr_room_id = list_room_id.split("\\,");
			for(int i =0 ;i < arr_room_id.length; i++){
				// A fresh total and voucher list for each room, because calculationApartmentFee
				// adds onto both.
				ApartmentFeeMonthly total = new ApartmentFeeMonthly();
				List<ApartmentFee> debt_voucher_list =  new ArrayList<ApartmentFee>();
				String room_id = arr_room_id[i];
				total.setCreatedDate(created_date);
				total.setRoomId(Long.parseLong(room_id));
				total.setCreatedById(obj.getCreatedById());
				total.setCreatedByName(obj.getCreatedByName());
				total.setCurrencyCode(obj.getCurrencyCode());
				total.setExchangeRate(obj.getExchangeRate());
				total.setMonth(obj.getMonth());
				total.setYear(obj.getYear());
				total.setServiceCharge(obj.getServiceCharge());
				total.setTaxRate(0.0);
				// The same DAO instances, dates and format are reused for every room in the list.
				uid = this.calculationApartmentFee(company_id,language_id,room_id,firstDate,lastDate,
                        days_in_month,total,cat,debt_voucher_list,daoDebtVoucher,
						daoProTransHistory,daoFormula,format);
				if(uid > 0){
					list.add(total);
				}
				else{
					// The first failure stops the loop, but rooms already processed stay in list
					// and have already been saved.
					uid = -1;
					break;
				}
			}
			// On success this is the id returned for the last room, not a count.
			ret = uid;
			
		}
		catch (Exception ex)
		{
			this.logger.error("ApartmentFeeCalculationCommon.getCalculationManagermentFee : " + ex.getMessage(), ex);
		}
		
		return ret;
	}
	/**
	 * Builds a receipt/payment code through SQLCommon.getCreatedId from the
	 * apartment_fee_receipt_payment table, using the given date. cash_type 0 uses prefix "RC", 1
	 * uses "PM", and any other value uses an empty prefix.
	 */
	public String getCashReceiptPaymentCode(String company_id, int cash_type, Date date){
		try{
			String refix = "";
			if(cash_type == 0){
				refix = "RC";
			}
			else if(cash_type == 1){
				refix ="PM";
			}
			
			String invoice_code = SQLCommon.getInstance().getCreatedId(company_id,"apartment_fee_receipt_payment","receipt_payment_code","effective_date","cash_type", String.valueOf(cash_type),refix, date);
			return invoice_code;
		}
		catch(Exception exe_){
			this.logger.error("ApartmentFeeCalculationCommon.getCashReceiptPaymentCode : " + exe_.getMessage(), exe_);
		}
		// Reached only when getCreatedId throws; the error is logged and the caller gets an empty
		// string.
		return "";
		
	}
	/**
	 * Appends the voucher codes of the chosen items to invoice_code for payment type 0 or
	 * deposit_code for payment type 1. Codes are comma-separated after any text already in the
	 * builders. Items of other payment types are ignored. Sets payment's amount as the
	 * two-argument form does.
	 */
	public void getCashReceiptPayment(ApartmentFeeReceiptPayment payment,
			List<FeeCashReceiptPayment> choose_list,StringBuilder invoice_code,StringBuilder deposit_code) { 
		// cong_no_ncc sums payment-type-0 totals, phieu_thu_coc and phieu_chi_coc sum type-1
		// totals split by cash type, and tien_dat_coc is their net.
		double cong_no_ncc=0;
		double phieu_thu_coc=0;
		double phieu_chi_coc=0;
		double tien_dat_coc=0;
		double tong_cong=0;
		for(int i = 0 ; i< choose_list.size() ; i++){
			FeeCashReceiptPayment obj = choose_list.get(i);
			if(obj.getPaymentType()==0){
				// Checks the builder's current length, so codes already in the builder get a comma
				// before the new code.
				if(invoice_code.toString().length() ==0) invoice_code.append(obj.getVoucherCode());
               	else invoice_code.append(",").append(obj.getVoucherCode());
				cong_no_ncc+=obj.getTotalAmount();
			}
			else if(obj.getPaymentType() ==1){
				if(deposit_code.toString().length() ==0) deposit_code.append(obj.getVoucherCode());
               	else deposit_code.append(",").append(obj.getVoucherCode());
				// Deposit items count by absolute value, so the sign of a total never changes
				// which side it adds to. Any cash type other than "thu" counts toward
				// phieu_chi_coc.
				if(obj.getCashType().equals("thu")) phieu_thu_coc += obj.getTotalAmount()<0?obj.getTotalAmount()*-1:obj.getTotalAmount();
				else phieu_chi_coc += obj.getTotalAmount()<0?obj.getTotalAmount()*-1:obj.getTotalAmount();
			}
		}
		// For payment cash type 0 the deposit net is phieu_chi_coc minus phieu_thu_coc; any other
		// cash type takes the opposite sign.
		if(payment.getCashType()==0){ 
			tien_dat_coc = phieu_chi_coc-phieu_thu_coc;
		}
		else{
			tien_dat_coc = phieu_thu_coc-phieu_chi_coc;
		}
		tong_cong = cong_no_ncc+tien_dat_coc;

		payment.setAmount(tong_cong);
	}
	/**
	 * Sets payment's amount to the sum of type-0 totals plus the net of type-1 deposits; items of
	 * other payment types are ignored. It calculates the same amount as the four-argument form but
	 * builds no code lists.
	 */
	public void getCashReceiptPayment(ApartmentFeeReceiptPayment payment,
			List<FeeCashReceiptPayment> choose_list) { 
		double cong_no_ncc=0;
		double phieu_thu_coc=0;
		double phieu_chi_coc=0;
		double tien_dat_coc=0;
		double tong_cong=0;
		for(int i = 0 ; i< choose_list.size() ; i++){
			FeeCashReceiptPayment obj = choose_list.get(i);
			if(obj.getPaymentType()==0){
				cong_no_ncc+=obj.getTotalAmount();
			}
			else if(obj.getPaymentType() ==1){
				// Totals are taken as absolute values before being split: "thu" items add to
				// phieu_thu_coc, and all others add to phieu_chi_coc.
				if(obj.getCashType().equals("thu")) phieu_thu_coc += obj.getTotalAmount()<0?obj.getTotalAmount()*-1:obj.getTotalAmount();
				else phieu_chi_coc += obj.getTotalAmount()<0?obj.getTotalAmount()*-1:obj.getTotalAmount();
			}
		}
		// The deposit net depends on payment's own cash type: 0 gives phieu_chi_coc minus
		// phieu_thu_coc, and anything else gives the reverse.
		if(payment.getCashType()==0){ 
			tien_dat_coc = phieu_chi_coc-phieu_thu_coc;
		}
		else{
			tien_dat_coc = phieu_thu_coc-phieu_chi_coc;
		}
		// Example: type-0 totals 500 and 300, plus deposits "thu" −200 and one other item of 50,
		// give phieu_thu_coc 200 and phieu_chi_coc 50. With cash type 0 the net is −150, so the
		// amount is 650.
		tong_cong = cong_no_ncc+tien_dat_coc;

		payment.setAmount(tong_cong);
		
	}
}
