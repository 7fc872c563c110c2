package com.mitanor.apartment_sales_bank_interest;

//summary	Dùng để chứa dữ liệu.Provides a base class for client to data
public class ApartmentSalesBankInterest {
	/**
	 * Set by add from the id that insert returns. It stays 0 on objects that have not been stored.
	 */
	private long apartment_sales_bank_interest_id;
	/**
	 * In search and report this is replaced by the "rooms" room_id passed through ConvertInteger.
	 * Only int-range values arrive that way, although the field is long.
	 */
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	private long apartment_sales_contract_id;
	private String contract_no;
	private long apartment_sales_payment_period_id;
	private String payment_circle;
	/**
	 * Built by the handler as payment_circle + "_" + to_date formatted as yyMMdd. For example,
	 * payment_circle "A" gives "A_" followed by six digits. A value sent by the client is
	 * overwritten on add and add_list.
	 */
	private String voucher_code;
	private String payment_date;
	private double total_amount;
	/**
	 * On add this string must be accepted by GetSQLDateTimeFromString, because the voucher code is
	 * built from it. If parsing throws, the insert never runs and add answers -1.
	 */
	private String to_date;
	private double payment_amount;
	private double remain_amount;
	private int number_of_day;
	private String interest_type;
	private double interest_value;
	private double late_fees;
	private long created_by_id;
	/**
	 * The handler serializes this object with Gson using its field names. "craeted_by_name" is
	 * therefore the JSON key clients send and receive, and renaming the field changes that key.
	 */
	private String craeted_by_name;
	private String created_date;
	private int months;
	private int years;
	private int priority;
	/**
	 * Initialised to null explicitly. The other object fields also start as null, and the numeric
	 * fields start at 0.
	 */
	private String receipt_payment_code = null;	
	
	/* Get ApartmentSalesBankInterestId
	 * 
	 * @property ApartmentSalesBankInterestId
	 */
	public long getApartmentSalesBankInterestId() {
		return apartment_sales_bank_interest_id;
	}
	
	/* Set ApartmentSalesBankInterestId
	 * @param _apartment_sales_bank_interest_id
	 * @property ApartmentSalesBankInterestId
	 */
	public void setApartmentSalesBankInterestId(long _apartment_sales_bank_interest_id) {
		this.apartment_sales_bank_interest_id = _apartment_sales_bank_interest_id;
	}
	
	/* Get RoomId
	 * 
	 * @property RoomId
	 */
	public long getRoomId() {
		return room_id;
	}
	public void setRoomId(long value) {
		this.room_id = value;
	}
	
	/* Get RoomName
	 * 
	 * @property RoomName
	 */	
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String value) {
		this.room_name = value;
	}
	
	/* Get RoomTypeId
	 * 
	 * @property RoomTypeId
	 */		
	public long getRoomTypeId() {
		return room_type_id;
	}
	public void setRoomTypeId(long value) {
		this.room_type_id = value;
	}
	
	/* Get RoomTypeName
	 * 
	 * @property RoomTypeName
	 */		
	public String getRoomTypeName() {
		return room_type_name;
	}
	public void setRoomTypeName(String value) {
		this.room_type_name = value;
	}
	
	/*Get ApartmentSalesContractId
	 * 
	 * @property ApartmentSalesContractId
	 */
	public long getApartmentSalesContractId() {
		return apartment_sales_contract_id;
	}
	
	/* Set ApartmentSalesContractId
	 * @param _apartment_sales_contract_id
	 * @property ApartmentSalesContractId
	 */
	public void setApartmentSalesContractId(long _apartment_sales_contract_id) {
		this.apartment_sales_contract_id = _apartment_sales_contract_id;
	}
	
	/* Get ContractNo
	 * 
	 * @property ContractNo
	 */	
	public String getContractNo() {
		return contract_no;
	}
	public void setContractNo(String value) {
		this.contract_no = value;
	}
	
	/*Get ApartmentSalesPaymentPeriodId
	 * 
	 * @property ApartmentSalesPaymentPeriodId
	 */
	public long getApartmentSalesPaymentPeriodId() {
		return apartment_sales_payment_period_id;
	}
	
	/* Set ApartmentSalesPaymentPeriodId
	 * @param _apartment_sales_payment_period_id
	 * @property ApartmentSalesPaymentPeriodId
	 */
	public void setApartmentSalesPaymentPeriodId(long _apartment_sales_payment_period_id) {
		this.apartment_sales_payment_period_id = _apartment_sales_payment_period_id;
	}	
	
	/* Get PaymentCircle
	 * 
	 * @property PaymentCircle
	 */	
	public String getPaymentCircle() {
		return payment_circle;
	}
	public void setPaymentCircle(String value) {
		this.payment_circle = value;
	}
	
	/*Get VoucherCode
	 * 
	 * @property VoucherCode
	 */
	public String getVoucherCode() {
		return voucher_code;
	}
	
	/* Set VoucherCode
	 * @param _voucher_code
	 * @property VoucherCode
	 */
	public void setVoucherCode(String _voucher_code) {
		this.voucher_code = _voucher_code;
	}
	
	/*Get PaymentDate
	 * 
	 * @property PaymentDate
	 */
	public String getPaymentDate() {
		return payment_date;
	}
	
	/* Set PaymentDate
	 * @param _payment_date
	 * @property PaymentDate
	 */
	public void setPaymentDate(String _payment_date) {
		this.payment_date = _payment_date;
	}	
	
	/*Get TotalAmount
	 * 
	 * @property TotalAmount
	 */
	public double getTotalAmount() {
		return total_amount;
	}
	
	/* Set TotalAmount
	 * @param _total_amount
	 * @property TotalAmount
	 */
	public void setTotalAmount(double _total_amount) {
		this.total_amount = _total_amount;
	}
	
	/*Get ToDate
	 * 
	 * @property ToDate
	 */
	public String getToDate() {
		return to_date;
	}
	
	/* Set ToDate
	 * @param _to_date
	 * @property ToDate
	 */
	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}	
	
	/*Get PaymentAmount
	 * 
	 * @property PaymentAmount
	 */
	public double getPaymentAmount() {
		return payment_amount;
	}
	
	/* Set PaymentAmount
	 * @param _payment_amount
	 * @property PaymentAmount
	 */
	public void setPaymentAmount(double _payment_amount) {
		this.payment_amount = _payment_amount;
	}
	
	/*Get RemainAmount
	 * 
	 * @property RemainAmount
	 */
	public double getRemainAmount() {
		return remain_amount;
	}
	
	/* Set RemainAmount
	 * @param _remain_amount
	 * @property RemainAmount
	 */
	public void setRemainAmount(double _remain_amount) {
		this.remain_amount = _remain_amount;
	}
	
	/*Get NumberOfDay
	 * 
	 * @property NumberOfDay
	 */
	public int getNumberOfDay() {
		return number_of_day;
	}
	
	/* Set NumberOfDay
	 * @param _number_of_day
	 * @property NumberOfDay
	 */
	public void setNumberOfDay(int _number_of_day) {
		this.number_of_day = _number_of_day;
	}
	
	/*Get InterestType
	 * 
	 * @property InterestType
	 */
	public String getInterestType() {
		return interest_type;
	}
	
	/* Set InterestType
	 * @param _interest_type
	 * @property InterestType
	 */
	public void setInterestType(String _interest_type) {
		this.interest_type = _interest_type;
	}	
	
	/*Get InterestValue
	 * 
	 * @property InterestValue
	 */
	public double getInterestValue() {
		return interest_value;
	}
	
	/* Set InterestValue
	 * @param _interest_value
	 * @property InterestValue
	 */
	public void setInterestValue(double _interest_value) {
		this.interest_value = _interest_value;
	}
	
	/*Get LateFees
	 * 
	 * @property LateFees
	 */
	public double getLateFees() {
		return late_fees;
	}
	
	/* Set LateFees
	 * @param _late_fees
	 * @property LateFees
	 */
	public void setLateFees(double _late_fees) {
		this.late_fees = _late_fees;
	}	
	
	/*Get CreatedById
	 * 
	 * @property CreatedById
	 */
	public long getCreatedById() {
		return created_by_id;
	}
	
	/* Set CreatedById
	 * @param _created_by_id
	 * @property CreatedById
	 */
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}
	
	/*Get CraetedByName
	 * 
	 * @property CraetedByName
	 */
	public String getCraetedByName() {
		return craeted_by_name;
	}
	
	/* Set CraetedByName
	 * @param _craeted_by_name
	 * @property CraetedByName
	 */
	public void setCraetedByName(String _craeted_by_name) {
		this.craeted_by_name = _craeted_by_name;
	}	
	
	/*Get CreatedDate
	 * 
	 * @property CreatedDate
	 */
	public String getCreatedDate() {
		return created_date;
	}
	
	/* Set CreatedDate
	 * @param _created_date
	 * @property CreatedDate
	 */
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}	
	
	/**
	 * Get months
	 * 
	 * @property months
	 */
	public int getMonths() {
		return months;
	}

	public void setMonths(int value) {
		months = value;
	}
	
	/**
	 * Get years
	 * 
	 * @property years
	 */
	public int getYears() {
		return years;
	}

	public void setYears(int value) {
		this.years = value;
	}
	
	/**
	 * Get ReceiptPaymentCode
	 * 
	 * @return ReceiptPaymentCode
	 */
	public String getReceiptPaymentCode() {
		return receipt_payment_code;
	}

	/**
	 * Set ReceiptPaymentCode
	 * 
	 * @param value
	 */
	public void setReceiptPaymentCode(String value) {
		receipt_payment_code = value;
	}
	
	/**
	 * Get Priority
	 * 
	 * @property Priority
	 */
	public int getPriority(){
		return priority;
	}
	
	/**
	 * Set Priority
	 * 
	 * @property Priority
	 */
	public void setPriority(int value){
		priority = value;
	}
}
