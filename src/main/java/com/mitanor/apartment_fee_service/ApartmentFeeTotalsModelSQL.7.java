package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {

	protected final Logger logger = Logger.getLogger(getClass());

	@Override
	public  int selectAllCounterpartDebtReport(String company_id,String language_id,ApartmentFeeTotals obj,ApartmentFeeCategories cat,String location_id,String page_size, String page_index, StringBuilder list, PagingInfo page)
	{
		 
		int uid = -1;
		java.sql.Connection connection = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement cs = null;
		try
		{
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(obj.getYear().toString()), obj.getFromMonth(), 1);
			DateTime date1 = date.addMonth(-1);
			DateTime date2 = date.addDay(-1);
			String years=String.valueOf(obj.getYear());
			String from_month=String.valueOf(obj.getFromMonth());
			String to_month=String.valueOf(obj.getToMonth());
			int Lower     = ( Integer.parseInt(page_index) - 1 ) * Integer.parseInt(page_size); 
			int Upper     =   Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1; 
			String condition ="";
			ArrayList sql_parameter = new <String>ArrayList();
			 if(obj!=null)
			 {
				 if (obj.getRoomTypeId()>0) {
						condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n ":" r.room_type_id = ? \n ");					
						sql_parameter.add(obj.getRoomTypeId());							
				 }
				 
				 
				 if (obj.getRoomId()>0) {
						condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n ":" r.room_id = ? \n ");					
						sql_parameter.add(obj.getRoomId());							
				 }
			 }
			 
			 if(cat!=null)
			 {
				
				 if (cat.getApartmentFeeCategoryId()>0) {					
					 	condition += (sql_parameter.size() > 0 ? " and c.apartment_fee_category_id = ? \n ":" c.apartment_fee_category_id = ? \n ");					
					 	sql_parameter.add(cat.getApartmentFeeCategoryId());				
				 }
			 }
			 if (!(location_id ==null || location_id.equals("") || location_id.equals("-1")))
			 {
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";			

				condition += (sql_parameter.size() > 0 ? " and "+c1:c1) +" \n "; 				
				sql_parameter.add(location_id);
			 }
			 
		     
		     String sql = "   SET NOCOUNT ON; \n" + 
		     		"  select t.* \n" + 
		     		"  from ( \n" + 
		     		"	 select \n" + 
		     		"		ROW_NUMBER() OVER (ORDER BY temp.[month],temp.[year],rt.[master_name],rm.[master_name],cat.[master_name] ) as stt \n" + 
		     		"		,temp.[month]\n" + 
		     		"		,temp.[year]\n" + 
		     		"		,temp.room_type_id\n" + 
		     		"		,rt.[master_name] as room_type_name \n" + 
		     		"		,temp.room_id\n" + 
		     		"		,rm.[master_name] as room_name \n" + 
		     		"		,temp.apartment_fee_category_id\n" + 
		     		"		,cat.[master_name] as apartment_fee_category_name \n" + 
		     		"		,temp.no_phai_thu\n" + 
		     		"		,temp.thu_doi_ung\n" + 
		     		"		,temp.payment_date\n" +
		     		"		,temp.receipt_payment_code\n" + 
		     		"		,isnull(method.master_name,'') as payment_method\n" + 
		     		"		,isnull(p1.bank_name,'') as bank_name\n" + 
		     		"		,isnull(p1.bank_address,'') as bank_address\n" + 
		     		"		,isnull(p1.account_number,'') as account_number\n" + 
		     		"		,isnull(res.master_data_name,'') as reason_name\n" + 
		     		"		,temp.remark\n" +  
		     		"	from\n" + 
		     		"	(\n" + 
		     		"		select\n" + 
		     		"			"+String.valueOf(date1.getMonth()) +" as [month] \n" + 
		     		"			," +String.valueOf(date1.getYear()) +" as [year] \n" + 
		     		"			,r.room_type_id\n" + 
		     		"			,c.room_id\n" + 
		     		"			,c.apartment_fee_category_id\n" + 
		     		"			,c.DAU_KY as no_phai_thu\n" + 
		     		"			,0 as thu_doi_ung\n" + 
		     		"			,null as payment_date\n" + 
		     		"			,N'Nợ đầu kỳ' as receipt_payment_code\n" + 
		     		"			,N'Nợ đầu kỳ đến "+date2.toString("dd/MM/yyyy")+" ' as remark\n" + 
		     		"			,'' as payment_method\n" + 
		     		"			,'' as reason_id\n" + 
		     		"		from \n" + 
		     		"		(\n" + 
		     		"			--tong hop cong no dau ky\n" + 
		     		"			select dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n" + 
		     		"			from (\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee")+" AS dv \n" + 
		     		"				WHERE  ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+" ) \n" + 
		     		"				UNION ALL\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" + 
		     		"				WHERE dv.bill_type = 1 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+") or dv.[year] < "+years+") \n" + 
		     		"				UNION ALL\n" + 
		     		"				SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n" + 
		     		"				FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                          left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" + 
		     		"				WHERE pv.bill_type = 2 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+") \n" + 
		     		"			) as dk \n" + 
		     		"			group by dk.apartment_fee_category_id,dk.room_id \n" + 
		     		"		) as c  \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" + 
		     		"         "+( condition.equals("") ? " "     : " where "+condition )+" \n" + 
		     		" 		union all	\n" + 
		     		"		select \n" + 
		     		"			c.[month] \n" + 
		     		"			,c.[year] \n" + 
		     		"			,r.room_type_id\n" + 
		     		"			,c.room_id \n" + 
		     		"			,c.apartment_fee_category_id \n" + 
		     		"                 ,case when (trongky.bill_type is null or (not trongky.bill_type is null and trongky.bill_type = 2)) then c.grand_total \n" + 
		     		"                       when trongky.bill_type = 1 and not payment.apartment_fee_id is null then 0 \n" + 
		     		"                       when trongky.bill_type = 1 and     payment.apartment_fee_id is null then c.grand_total end as no_phai_thu \n" + 
		     		" 			,isnull(trongky.payment_amount,0) as thu_doi_ung\n" + 
		     		"			,trongky.effective_date as payment_date\n" + 
		     		"			,isnull(trongky.receipt_payment_code,'') as receipt_payment_code\n" + 
		     		"			,isnull(trongky.remark,'') as remark\n" + 
		     		"			,trongky.payment_method	\n" + 
		     		"			,trongky.reason_id \n" + 
		     		"			--		 \n" + 
		     		"		 from \n" + 
		     		"			--công nợ trong kỳ\n" + 
		     		"			"+CommonService.getTableName(company_id, "apartment_fee")+" as c \n" + 
		     		"                 left join "+CommonService.getTableName(company_id, "apartment_fee_payment")+" payment on c.apartment_fee_id = payment.apartment_fee_id and c.room_id = payment.room_id \n" + 
		     		" 			left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" + 
		     		"			--chi tra trong ky\n" + 
		     		"			left join (\n" + 
		     		"				select tk.apartment_fee_category_id,tk.room_id, tk.payment_amount,tk.receipt_payment_code,tk.effective_date,tk.[month],tk.[year],tk.payment_method,tk.remark as remark,tk.reason_id,tk.bill_type \n" + 
		     		"				from (\n" + 
		     		"					--tien dua truoc\n" + 
		     		"					SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE -1*dv.total_amount END AS payment_amount,dv.receipt_payment_code,dv.effective_date,dv.[month],dv.[year],dv.payment_method,dv.remark,dv.reason_id,dv.bill_type \n" + 
		     		"					FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" + 
		     		"					WHERE	dv.bill_type = 1 and  dv.[month] >= "+from_month+" and dv.[month] <= "+to_month+" and dv.[year] = "+years+" \n" + 
		     		"					UNION ALL\n" + 
		     		"					--tiền thanh toán\n" + 
		     		"					SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE -1*dv.grand_total END AS payment_amount,	pv.receipt_payment_code,pv.effective_date,dv.[month],dv.[year],pv.payment_method,pv.remark,pv.reason_id,pv.bill_type \n" + 
		     		"					FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                               \n" + 
		     		"					left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" + 
		     		"					WHERE pv.bill_type = 2 and  dv.[month] >= "+from_month+" and  dv.[month] <= "+to_month+" and  dv.[year] = "+years+" \n" + 
		     		"				) as tk \n" + 
		     		"			) as trongky on trongky.apartment_fee_category_id = c.apartment_fee_category_id and trongky.room_id = c.room_id and trongky.[month] = c.[month] and trongky.[year]  = c.[year]  \n" + 
		     		"		  where \n" + 
		     		"              c.[month] >= "+from_month+" \n" + 
		     		"              and c.[month] <= "+to_month+" \n" + 
		     		"              and c.[year] = "+years+"  \n" + 
		     		"             "+( condition.equals("") ? " "     : " and "+condition )+" \n" + 
		     		" 		  --dieu kien khac\n" + 
		     		"		) as temp 	\n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm  on rm.master_id = temp.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt  on rt.master_id = temp.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
		     		"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as cat on  cat.master_id = temp.apartment_fee_category_id  and cat.master_table = 'apartment_fee_categories'  and cat.language_id = ? \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "pms_payment_methods")+" p1 on p1.payment_method_id = temp.payment_method \n" + 
		     		" 		left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as method on p1.auto_id = method.master_id and method.master_table = 'pms_payment_methods'  and method.language_id = ? \n" + 
		     		"		left join "+CommonService.getTableName(company_id, "master_data")+" res on res.master_data_id = temp.reason_id and res.group_id = 'FEE_DEBT_TYPE' and res.language_id = ? \n" + 
		     		"		\n" + 
		     		"   ) as t \n" + 
		     		"  where  t.stt > "+Lower+" and t.stt < "+Upper+" ;  \n" + 
		     		"  select \n" + 
		     		"      ceiling(cast(count(temp.apartment_fee_category_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n" + 
		     		"      count(temp.apartment_fee_category_id)  as total_rows \n" + 
		     		"  from (\n" + 
					"		select\n" +
					"			c.apartment_fee_category_id,c.room_id\t\t\t \n" +
					"		from \n" +
					"		(\n" +
					"			--tong hop cong no dau ky\n" +
					"			select dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n" +
					"			from (\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee")+" AS dv \n" +
					"				WHERE  ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+" ) \n" +
					"				UNION ALL\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS dv \n" +
					"				WHERE dv.bill_type = 1 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+") or dv.[year] < "+years+") \n" +
					"				UNION ALL\n" +
					"				SELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n" +
					"				FROM "+CommonService.getTableName(company_id, "apartment_fee_payment")+" AS dv                                                        left join "+CommonService.getTableName(company_id, "apartment_fee_receipt_payment")+" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n" +
					"				WHERE pv.bill_type = 2 and ((dv.[month] < "+from_month+" and dv.[year] = "+years+" ) or dv.[year] < "+years+") \n" +
					"			) as dk \n" +
					"			group by dk.apartment_fee_category_id,dk.room_id \n" +
					"		) as c --on dauky.apartment_fee_category_id = c.apartment_fee_category_id and dauky.room_id = c.room_id\n" +
					"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" +
					"		--where dieu kien khac\n" +
		     		"         "+( condition.equals("") ? " "     : " where "+condition )+" \n" + 
		     		" 		union all\n" + 
					"		select c.apartment_fee_category_id,c.room_id\n" +
					"		from "+CommonService.getTableName(company_id, "apartment_fee")+" as c \n" +
					"		left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n" +
					"		where \n" +
		     		"              c.[month] >= "+from_month+" \n" + 
		     		"              and c.[month] <= "+to_month+" \n" + 
		     		"              and c.[year] = "+years+"\n" + 
		     		"             "+( condition.equals("") ? " "     : " and "+condition )+" \n" + 
					" 		--dieu kien khac\n" + 
					"	) as temp";
			connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            if(sql_parameter.size()>0)
            {
            	
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            }
            // language_id of the five multi-language joins of the first query
            for(int  i = 0; i < 5; i++)
            {
            	cs.setString(count++, language_id);
            }
            if(sql_parameter.size()>0)
            {
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	for(int  i = 0; i < sql_parameter.size(); i++)
            	{
            		String v = sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	
            	}
            	
            	
            }
            boolean kq = cs.execute();
		    if(kq)
		    {
		        rs = cs.getResultSet();
		        if(rs != null) {
		            list.append(JsonParserUtil.resultSet2Json(rs));
		        }
		        kq = cs.getMoreResults();
		        if(kq)
		        {
		            rs = cs.getResultSet();
		            if(rs.next()) {
		                page.setTotalPage(rs.getInt("total_pages"));
		                page.setTotalRow(rs.getInt("total_rows"));
		            }
		        }
		        uid = 1;
		    }
		}
		catch(Exception ex)
		{
			logger.error("ApartmentFeeTotalsModelSQL.selectAllDebtCategoryReport : "+ex.getMessage(), ex);
			
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);	
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
