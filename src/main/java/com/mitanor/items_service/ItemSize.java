/*
 * Plain holder for an item size: its id and name, plus creation and last-change dates kept as
 * strings and the numeric ids of the users behind them. Everything is set and read through getters
 * and setters with no checks or defaults beyond Java's zero and null.
 */
package com.mitanor.items_service;

public class ItemSize{
    /**
     * An int, matching the size_id that ItemPurchasePriceModelSQL reads with getInt, while the
     * item and vendor ids there are longs.
     */
    private int item_size_id;
    private String item_size_name;
    private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;

     public int getItemSizeId(){		
        return this.item_size_id;
    }
	
	public void setItemSizeId(int _item_size_id){
		this.item_size_id = _item_size_id;
	}
	
	public String getItemSizeName(){		
		return this.item_size_name;
	}
	
	public void setItemSizeName(String _item_size_name){
		this.item_size_name = _item_size_name;
	}
    
    public String getCreatedDate(){		
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date){
		this.created_date = _created_date;
	}
	
    public String getLastModifiedDate(){		
		return this.last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date){
		this.last_modified_date = _last_modified_date;
	}
    
    public long getCreatedBy(){		
		return this.created_by;
	}
	
	public void setCreatedBy(long _created_by){
		this.created_by = _created_by;
	}
	
    public long getLastModifiedBy(){		
		return this.last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by){
		this.last_modified_by = _last_modified_by;
	}
}
