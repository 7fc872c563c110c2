/*
 * Holds one employee-to-shift assignment: the employee's numeric id, the shift id as text, and who
 * created it and when. Its plain getters and setters let TsEmployeeShiftHandler read and write it
 * through Gson.
 */
package com.mitanor.roster_service;

public class TsEmployeeShift {
	
			       				  			/**
			       				  			 * Besides identifying the employee, this field is
			       				  			 * overwritten in the handler's add path with the value
			       				  			 * the insert returns.
			       				  			 */
			       				  			private long employee_id;
           				
				
		    				  			private String ts_shift_id;
           				
				
		    				  			private String created_date;
           				
				
		    				  			private long created_by_id;
           				
				
		    				  			private String created_by_name;
           				    
			public long getEmployeeId(){	
				return employee_id;	
			}
	
			public void setEmployeeId(long _employee_id){	
				employee_id = _employee_id;	
			}
    
			public String getTsShiftId(){	
				return ts_shift_id;	
			}
	
			public void setTsShiftId(String _ts_shift_id){	
				ts_shift_id = _ts_shift_id;	
			}
    
			public String getCreatedDate(){	
				return created_date;	
			}
	
			public void setCreatedDate(String _created_date){	
				created_date = _created_date;	
			}
    
			public long getCreatedById(){	
				return created_by_id;	
			}
	
			public void setCreatedById(long _created_by_id){	
				created_by_id = _created_by_id;	
			}
    
			public String getCreatedByName(){	
				return created_by_name;	
			}
	
			public void setCreatedByName(String _created_by_name){	
				created_by_name = _created_by_name;	
			}
    
}
