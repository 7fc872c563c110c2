/*
 * Supplies model instances; getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.apartment_sales_marketing;

import java.io.IOException;

public class ApartmentSalesMarketingCommissionModelFactory
{
	public static ApartmentSalesMarketingCommissionModel getDaoRedis()
	{
		return null;
	}

	public static ApartmentSalesMarketingCommissionModel getDaoSQL()
	{
		try
		{
			return ApartmentSalesMarketingCommissionModelSQL.getInstance();
		} catch (IOException e)
		{
		}
		return null;
	}
}
