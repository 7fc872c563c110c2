package com.mitanor.report_service;

import java.util.List;

public interface ReportInfoModel {
	/**
	 * Insert 1 report_info,return report_info_id increasement
	 * 
	 * @param company_id
	 *            key customer id
	 * @param reportinfo
	 *            model data
	 * @return uid
	 */
	int insert(String company_id, ReportInfo reportinfo);

	/**
	 * Delete 1 report_info by id
	 * 
	 * @param company_id
	 *            key customer id
	 * @param report_id
	 *            report_info_id
	 * @return result, greater than 0 on success
	 */
	int deleteByID(String company_id, String report_id);

	/**
	 * Update 1 report_info one
	 * 
	 * @param company_id
	 *            key customer id
	 * @param reportinfo
	 *            model data
	 * @return result, greater than 0 on success
	 */
	int updateByID(String company_id, ReportInfo reportinfo);

	/**
	 * get 1 report_info by id
	 * 
	 * @param company_id
	 *            key customer id
	 * @param report_id
	 *            report_info_id
	 * @param reportinfo
	 *            model data
	 * @return result, greater than 0 on success
	 */
	int selectByID(String company_id, String report_id, ReportInfo reportinfo);

	/**
	 * get all report_info by company
	 * 
	 * @param company_id
	 *            key customer id
	 * @param listReportInfo
	 *            ListReportInfo
	 * @return result, greater than 0 on success
	 */
	int selectAll(String company_id, List<ReportInfo> listReportInfo);
}
