/*
 * Holds the page count and row count of a paged result, with camel-case accessors over snake-case
 * fields.
 */
package com.mitanor.common;

public class PagingInfo {

	private int total_page;
	private int total_row;
	
	public int getTotalPage()
	{
		return total_page;
	}
	public void setTotalPage(int totalPage)
	{
		this.total_page = totalPage;
	}
	
	public int getTotalRow()
	{
		return total_row;
	}
	public void setTotalRow(int totalRow)
	{
		this.total_row = totalRow;
	}
}
