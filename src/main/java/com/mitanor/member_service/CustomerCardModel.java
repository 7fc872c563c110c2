package com.mitanor.member_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface CustomerCardModel {


	/**
	 * 
	 * @param company_id
	 * @param obj customer card
	 * @return id của obj vừa thêm vào
	 */
	public int insert(String company_id, CustomerCard obj);
	

	/**
	 * 
	 * @param company_id
	 * @param id customer card id
	 * @return lớn hơn 0 là thành công còn lại là thất bại
	 */
	public int deleteByID(String company_id, String id);

	public int checkExistCustomers(String company_id, String customer_id);
	
	/**
	 * 
	 * @param company_id
	 * @param obj customer card
	 * @return lớn hơn 0 là thành công còn lại là thất bại
	 */
	public int updateByID(String company_id, CustomerCard obj);

	/**Tìm theo id
	 * 
	 * @param company_id
	 * @param id id customer card
	 * @param customer kết quả trả về
	 * @return lớn hơn 0 là thành công còn lại là thất bại
	 */
	public int selectByID(String company_id, String id, CustomerCard customer);

	public int selectByCustomerID(String company_id, String id, CustomerCard customer);

	public int selectByBarcode(String company_id, String code, CustomerCard customerCard);
	
	/**
	 * @param listResult 
	 * @return số phần tử trong tập kết quả tìm được
	 */
	public int selectAll(String company_id, List<CustomerCard> listResult);
	
	/**
	 * 
	 * @param language_id
	 * @param obj tổng quát nhập vào để tìm kiếm
	 * @param page_size độ dài bảng ghi hiển thị
	 * @param page_index index của page cần lấy
	 * @param listResult 
	 * @param page thông tin phân trang kết quả trả về
	 */
	public int selectAll(String company_id, String language_id, CustomerCard obj, String page_size, String page_index,
			List<CustomerCard> listResult, PagingInfo page);
	
	
	
}
