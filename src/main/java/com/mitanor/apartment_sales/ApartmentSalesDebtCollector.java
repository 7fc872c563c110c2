/*
 * Mutable record of one debt-collection entry: room, owner and collector ids, an effective date,
 * amounts as total, VAT and grand total, and the creator's details. Each accessor reads or writes
 * exactly one field, with no check or derivation, so grand_total is not computed from total_amount
 * and vat here. The handler builds it from request JSON through Gson, which matches JSON keys to
 * these snake_case field names. After a successful insert, the handler writes the returned id into
 * it.
 */
package com.mitanor.apartment_sales;

public class ApartmentSalesDebtCollector {
	/**
	 * Stays 0 unless set. After a positive insert result, the add path stores that result here
	 * before echoing the object.
	 */
	private long apartment_sales_debt_collector_id ;
	private long room_id ;
	/**
	 * Kept as a string, with no date parsing or format check in this class.
	 */
	private String effective_date ;
    private long owner_id ;
    private String owner_name ;
    private long debt_collector_id ;
    /**
     * Stored as a plain int, with no range check here.
     */
    private int debt_collector_type ;
    private String currency_id;
    /**
     * Amounts are doubles, and each is set on its own, so the three totals are only as consistent
     * as whatever sets them.
     */
    private double total_amount ;
    private double vat ;
    private double grand_total;
    private long created_by ;
    private String created_by_name ;
    private long is_first_amount ;
    
	public long getApartmentSalesDebtCollectorId() { return apartment_sales_debt_collector_id ; }
	public void setApartmentSalesDebtCollectorId(long _apartment_sales_debt_collector_id) { this.apartment_sales_debt_collector_id = _apartment_sales_debt_collector_id ;}
	
	public long getRoomId() { return room_id ; }
	public void setRoomId(long _room_id) { this.room_id = _room_id ;}
	
	public String getEffectiveDate() { return effective_date ; }
	public void setEffectiveDate(String _effective_date) { this.effective_date = _effective_date ;}
	  
	public long getOwnerId() { return owner_id ; }
	public void setOwnerId(long _owner_id) { this.owner_id = _owner_id ;}
	
	public String getOwnerName() { return owner_name ; }
	public void setOwnerName(String _owner_name) { this.owner_name = _owner_name ;}
    
	public long getDebtCollectorId() { return debt_collector_id ; }
	public void setDebtCollectorId(long _debt_collector_id) { this.debt_collector_id = _debt_collector_id ;}
	
	public int getDebtCollectorType() { return debt_collector_type ; }
	public void setDebtCollectorType(int _debt_collector_type) { this.debt_collector_type = _debt_collector_type ;}
	
	public String getCurrencyId() { return currency_id ; }
	public void setCurrencyId(String _currency_id) { this.currency_id = _currency_id ;}
	      
	public double getTotalAmount() { return total_amount ; }
	public void setTotalAmount(double _total_amount) { this.total_amount = _total_amount ;}
	
	public double getVat() { return vat ; }
	public void setVat(double _vat) { this.vat = _vat ;}
	
	public double getGrandTotal() { return grand_total ; }
	public void setGrandTotal(double _grand_total) { this.grand_total = _grand_total ;}
	
	public long getCreatedBy() { return created_by ; }
	public void setCreatedBy(long _created_by) { this.created_by = _created_by ;}
	
	public String getCreatedByName() { return created_by_name ; }
	public void setCreatedByName(String _created_by_name) { this.created_by_name = _created_by_name ;}
	
	public long getIsFirstAmount() { return is_first_amount ; }
	public void setIsFirstAmount(long _is_first_amount) { this.is_first_amount = _is_first_amount ;}
	
}
