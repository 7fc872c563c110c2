/*
 * Data access contract for cumulative point formulas, with every call scoped by company_id. In the
 * SQL implementation a positive int means success and -1 means failure.
 */
package com.mitanor.member_service;

import java.util.List;

public interface CumulativePointFormulaModel{		
		
	int insert(String company_id, CumulativePointFormula cumulativepointformula);
	int deleteByID(String company_id, String cumulative_point_formula_id );
	int updateByID(String company_id, CumulativePointFormula cumulativepointformula);
	int selectByID(String company_id, String cumulative_point_formula_id , CumulativePointFormula cumulativepointformula);
	int selectAll(String company_id, List<CumulativePointFormula> listCumulativePointFormula);


};
