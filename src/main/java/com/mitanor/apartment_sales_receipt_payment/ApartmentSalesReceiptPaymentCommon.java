/*
 * Shared helpers for apartment-sale receipts and payments, reached through one lazily created
 * instance. They read a payment priority from a code or a list, ask SQLCommon for the next receipt
 * or payment code, and build SQL text that changes contract and room status. The three contract
 * methods run calculateContractRemainSQL on one connection for the company and copy the room,
 * billed, paid and remaining totals into the caller's CompletedContract. When asked, they then
 * build and execute a status update on that same connection. Table names come from CommonService
 * per company, and id values pass through numericValue before being spliced into the SQL.
 */
package com.mitanor.apartment_sales_receipt_payment;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.CompletedContract;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesReceiptPaymentCommon {
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static ApartmentSalesReceiptPaymentCommon _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    
    public static ApartmentSalesReceiptPaymentCommon getInstance(){
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops a thread that waited on the lock from creating another instance.
        if(_instance == null){
            createLock_.lock();
            try{
            if(_instance == null){
                _instance = new ApartmentSalesReceiptPaymentCommon();
            }
            }finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    // priority is the number after the last dot of the code
    public int getPaymentPriority(String value){
		// Splits on a literal dot. For example, "A.B.7" gives ["A","B","7"] and converts "7". A
		// code with no dot converts whole, and "..." splits to an empty array, so 1 is returned. A
		// null code throws NullPointerException.
		String[] numberSplit = value.split("\\.");
		if(numberSplit != null && numberSplit.length>0){
			return UtilityConvert.ConvertInteger(numberSplit[numberSplit.length - 1]);
		}
		return 1;
	}
    
    public int getPaymentPriority(List<SalesCashReceiptPayment> value){
    	// Returns the highest priority in the list but never less than 1. An empty list, or one
    	// whose priorities are all 0 or negative, gives 1.
    	int r = 1;
    	for(int i=0;i<value.size();i++){
    		if(r < value.get(i).getPriority()){
    			r = value.get(i).getPriority();
    		}
    	}
		return r;
	}
    
    public String getCashReceiptPaymentCode(String company_id, int cash_type, Date date){
        try{
            String refix = "";
            // cash_type 0 takes prefix "RC", 1 takes "PM", and any other value keeps an empty
            // prefix. The cash type is also passed as the filter value on the cash_type column.
            if(cash_type == 0){
            	refix = "RC";
            }else if(cash_type == 1){
            	refix = "PM";
            }
            return SQLCommon.getInstance().getCreatedId(company_id, "apartment_sales_receipt_payment", "receipt_payment_code", "effective_date","cash_type", String.valueOf(cash_type) , refix, date);
         }catch(Exception exe){
            logger.error("ApartmentSalesReceiptPaymentCommon.getCashReceiptPaymentCode : " + exe.getMessage(),exe);
         }
        // Any exception from code generation is logged and turns into an empty code, so callers
        // must test for "".
        return "";
    }
    
    /**
     * Trimming and parsing as long means non-numeric text throws NumberFormatException before any
     * SQL is built, and " 042 " becomes "42". A null value becomes the word null in the SQL.
     */
    private static String numericValue(String value){
    	if(value == null) return "null";
    	return String.valueOf(Long.parseLong(value.trim()));
    }

    public String changeStatusContract(String company_id,String room_id,String apartment_sales_contract_id,String status){
		// Status is the only quoted value, with single quotes doubled. A null status becomes the
		// text 'null'. The result is only returned, not executed.
		String sql  = " \n  SET NOCOUNT ON; \n update " + CommonService.getTableName(company_id,"apartment_sales_contract") + " \n set  status = '"+String.valueOf(status).replace("'", "''")+"' \n where room_id =   "+numericValue(room_id)+" and apartment_sales_contract_id = "+numericValue(apartment_sales_contract_id)+" \n ";										
    	return sql;
    }

    public String changeStatusRooms(String company_id,String room_id,String status){
		// The status goes through numericValue, so it must be a whole number. The text opens with
		// a newline and carries no SET NOCOUNT, so it can be appended after changeStatusContract
		// in one batch.
		String sql  = " \n  update " + CommonService.getTableName(company_id,"rooms") + " \n set  room_status_id =  "+numericValue(status)+" \n where room_id = "+numericValue(room_id)+" \n ";										
    	return sql;
    }

    public String calculateContractRemainSQL(String company_id, String room_id,String apartment_sales_contract_id){
	   	room_id = numericValue(room_id);
	   	apartment_sales_contract_id = numericValue(apartment_sales_contract_id);
	   	// The first union branch gives the contract's billed sum with 0 paid, and the second gives
	   	// the paid sum with 0 billed; the outer group adds them per room. Example: billed 100 with
	   	// receipts 30 and 50 gives 100, 80 and a remain of 20. With no receipts, remain equals the
	   	// billed sum. With no matching rows at all, no row comes back.
	   	String sql = "SET NOCOUNT ON; select \n"
	   			+ "	t.room_id,\n"
	   			+"	sum(t.grand_total) as grand_total,\n"
	   			+"	sum(t.payment_total) as payment_total,\n"
	   			+"	sum(t.grand_total) - sum(t.payment_total) as remain_total\n"
	   			+"from\n"
	   			+"(\n"
	   			+"	--nợ phải trả\n"
	   			+ "	select room_id,sum(article3_grand_total) as grand_total,0 as payment_total\n"
	   			+"	from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " \n"
	   			+"	where room_id = " + room_id + " and apartment_sales_contract_id = " + apartment_sales_contract_id +"\n"
	   			+"	group by room_id\n"
	   			+"	union all\n"
	   			+"	--tien đa tra\n"
	   			+"	select room_id,0 as grand_total,sum(total_amount) as payment_total\n"
	   			+"	from " + CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment") + " \n"
	   			+"	where room_id = " + room_id + " and apartment_sales_contract_id = " +apartment_sales_contract_id + " \n"
	   			+"	group by room_id\n"
	   			+") as t\n"
	   			+"group by t.room_id ";
		   return sql;
		} 
    public int getPreviousContractStatus(String company_id,String room_id,String apartment_sales_contract_id, boolean _update_contract ,CompletedContract obj){
    	  Connection connection = null;
          ResultSet rs = null;
          PreparedStatement cs = null;
          // -1 is returned only when an exception is caught (resources are still closed by
          // finally). Otherwise the method returns 1, even when the query finds no row and obj is
          // left untouched.
          int uid = -1;
          try{
            String status = "";
            connection = SQLConnFactory.getConnection(company_id);
            String sql = calculateContractRemainSQL(company_id,room_id,apartment_sales_contract_id);
            cs = connection.prepareStatement(sql);
            rs = cs.executeQuery();
            if (rs != null && rs.next()) {
			    obj.setRoomId(rs.getLong("room_id"));
			    obj.setGrandTotal(rs.getDouble("grand_total"));
			    obj.setPaymentTotal(rs.getDouble("payment_total"));
			    obj.setRemainTotal(rs.getDouble("remain_total"));
			    if(_update_contract){
			    	// A remain of zero or less counts as paid off, so overpayment also marks the
			    	// contract completed.
			    	if(obj.getRemainTotal() <= 0) status = "completed";
				    else status = "current";
			    	sql = changeStatusContract(company_id,room_id,apartment_sales_contract_id,status);
			    	// The room's room_status_id is set to 1 in the same batch, whichever contract
			    	// status was chosen.
			    	sql += changeStatusRooms(company_id,room_id,"1");
			    	// The query statement is closed before the update is prepared, so only one
			    	// statement stays open. Closing it also closes its result set under JDBC,
			    	// which is why obj is filled first.
			    	SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql);
					cs.execute();
			    }
	        }
          }catch(Exception ex){
              logger.error("ApartmentSalesReceiptPaymentCommon.getPreviousContractStatus : " + ex.getMessage(),ex);
              return uid;
          }finally{
             SQLConnFactory.safeClose(rs);
             SQLConnFactory.safeClose(cs);
             SQLConnFactory.safeClose(connection);
          }
          uid = 1;
          return uid;
        }
    public int getCompletedContract(String company_id,String room_id,String apartment_sales_contract_id, boolean _update_contract ,CompletedContract obj){
  	  Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{
          connection = SQLConnFactory.getConnection(company_id);
          String sql = calculateContractRemainSQL(company_id,room_id,apartment_sales_contract_id);
          cs = connection.prepareStatement(sql);
          rs = cs.executeQuery();
          if (rs != null && rs.next()) {
			    obj.setRoomId(rs.getLong("room_id"));
			    obj.setGrandTotal(rs.getDouble("grand_total"));
			    obj.setPaymentTotal(rs.getDouble("payment_total"));
			    obj.setRemainTotal(rs.getDouble("remain_total"));
			    // Unlike getPreviousContractStatus, this only ever moves a paid-off contract to
			    // "completed". It never reverts a contract and leaves the room's status alone.
			    if(_update_contract && obj.getRemainTotal() <= 0){
					sql = changeStatusContract(company_id,room_id,apartment_sales_contract_id,"completed");
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql);
					cs.execute();
			    }
	        }
        }catch(Exception ex){
            logger.error("ApartmentSalesReceiptPaymentCommon.getCompletedContract : " + ex.getMessage(),ex);
            return uid;
        }finally{
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
        } 
        uid = 1;
        return uid;
      }
    public int getUnCompletedContract(String company_id,String room_id,String apartment_sales_contract_id, boolean _update_contract ,CompletedContract obj){
	  	  Connection connection = null;
	        ResultSet rs = null;
	        PreparedStatement cs = null;
	        int uid = -1;
	        try{
	          connection = SQLConnFactory.getConnection(company_id);
	          String sql = calculateContractRemainSQL(company_id,room_id,apartment_sales_contract_id);
	          cs = connection.prepareStatement(sql);
	          rs = cs.executeQuery();
	          if (rs != null && rs.next()) {
				    obj.setRoomId(rs.getLong("room_id"));
				    obj.setGrandTotal(rs.getDouble("grand_total"));
				    obj.setPaymentTotal(rs.getDouble("payment_total"));
				    obj.setRemainTotal(rs.getDouble("remain_total"));
				    // The mirror of getCompletedContract: only a positive remain sets "current",
				    // and a paid-off contract is left as it is.
				    if(_update_contract && obj.getRemainTotal() >  0){
						sql = changeStatusContract(company_id,room_id,apartment_sales_contract_id,"current");
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(sql);
						cs.execute();
				    }
		        }
	        }catch(Exception ex){
	            logger.error("ApartmentSalesReceiptPaymentCommon.getUnCompletedContract : " + ex.getMessage(),ex);
	            return uid;
	        }finally{
	           SQLConnFactory.safeClose(rs);
	           SQLConnFactory.safeClose(cs);
	           SQLConnFactory.safeClose(connection);
	        } 
	        uid = 1;
	        return uid;
	    } 

    /**
     * The four builders are appended to, not reset, so passing one that already holds text adds a
     * comma and continues its list. Items whose payment type is not 0 to 3 are skipped entirely.
     */
    public void getCashReceiptPayment(ApartmentSalesReceiptPayment payment, List<SalesCashReceiptPayment> choose_list, StringBuilder invoice_code, StringBuilder deposit_code, StringBuilder bank_interest, StringBuilder contract_final){
    	double cong_no_ncc = 0;
        double phieu_thu_coc = 0;
        double phieu_chi_coc = 0;
        double tien_dat_coc = 0;
        double phieu_thu_hd_final = 0;
        double phieu_chi_hd_final = 0;
        double tien_sua_hd_final = 0;
        double tong_cong = 0;
        for(int i=0;i<choose_list.size(); i++){
        	SalesCashReceiptPayment obj = choose_list.get(i);
        	if(obj.getPaymentType() == 0){
        		if(invoice_code.toString().length() == 0)
    			{
    				invoice_code.append(obj.getInvoiceCode());
    			}else{
    				invoice_code.append(",").append(obj.getInvoiceCode());
    			}
    			// Types 0 and 2 are added with their sign kept, while types 1 and 3 below are
    			// added as absolute values.
    			cong_no_ncc += obj.getTotalAmount();
        	}else if(obj.getPaymentType() == 1){
        		if(deposit_code.toString().length() == 0)
        		{
        			deposit_code.append(obj.getInvoiceCode());
        		}else{
        			deposit_code.append(",").append(obj.getInvoiceCode());
        		}
        		// The cash type is compared with "thu" using equals, so an item with a null cash
        		// type throws NullPointerException. Any other text counts as a payout.
        		if(obj.getCashType().equals("thu")){
        			phieu_thu_coc += (obj.getTotalAmount() < 0)? obj.getTotalAmount() * (-1) :  obj.getTotalAmount() ;
        		}else{
        			phieu_chi_coc += (obj.getTotalAmount() < 0)? obj.getTotalAmount() * (-1) :  obj.getTotalAmount();
        		}
        	}else if(obj.getPaymentType() == 2){
        		if(bank_interest.toString().length() == 0)
    			{
    				bank_interest.append(obj.getInvoiceCode());
    			}else{
    				bank_interest.append(",").append(obj.getInvoiceCode());
    			}
    			cong_no_ncc += obj.getTotalAmount();
        	}else if(obj.getPaymentType() == 3){
        		if(contract_final.toString().length() == 0)
    			{
    				contract_final.append(obj.getInvoiceCode());
    			}else{
    				contract_final.append(",").append(obj.getInvoiceCode());
    			}
        		if(obj.getCashType().equals("thu")){
        			phieu_thu_hd_final += (obj.getTotalAmount() < 0)? obj.getTotalAmount() * (-1) :  obj.getTotalAmount() ;
        		}else{
        			phieu_chi_hd_final += (obj.getTotalAmount() < 0)? obj.getTotalAmount() * (-1) :  obj.getTotalAmount();
        		}
        	}
        }
        // The sign follows the record's cash type. Example: with cash type 0, deposits of "thu"
        // 200 and a payout of -500 (taken as 500) give tien_dat_coc = 500 - 200 = 300.
        if(payment.getCashType() == 0){
        	tien_dat_coc = phieu_chi_coc - phieu_thu_coc;
        	tien_sua_hd_final = phieu_chi_hd_final - phieu_thu_hd_final;
        }else{
        	tien_dat_coc = phieu_thu_coc - phieu_chi_coc;
        	tien_sua_hd_final = phieu_thu_hd_final - phieu_chi_hd_final;
        }
        // Adds the signed type 0 and 2 sums to the net deposit and net final-contract amounts.
        tong_cong = cong_no_ncc + tien_dat_coc + tien_sua_hd_final;
    }
}
