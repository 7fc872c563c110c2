package com.mitanor.items_service;

import java.io.IOException;

/**
 * Only getDaoSQL yields a usable model. Each call returns the same shared
 * ItemStockOutTypesModelSQL instance.
 */
public class ItemStockOutTypesModelFactory
{
    /**
     * No redis implementation exists
     * @return always null
     */
    public static ItemStockOutTypesModel getDaoRedis()
    {
		return null;
    }
	
    /**
     * get instance for SQL
     *
     * @return ItemStockOutTypesModelSQL, or null if it cannot be created
     */
    public static ItemStockOutTypesModel getDaoSQL()
    {
        ItemStockOutTypesModel ret = null;
        try
        {
            ret = ItemStockOutTypesModelSQL.getInstance();
        } catch (IOException ex)
        {
            return null;
        }
        return ret;
    }
}
