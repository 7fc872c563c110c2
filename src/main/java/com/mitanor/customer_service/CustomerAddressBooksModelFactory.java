package com.mitanor.customer_service;

import java.io.IOException;

/**
 * Supplies the address store: getDaoSQL returns the SQL singleton, or null if its creation throws
 * IOException, and getDaoRedis always returns null.
 */
public class CustomerAddressBooksModelFactory
{

    public static CustomerAddressBooksModel getDaoRedis()
    {
        return null;
    }

    public static CustomerAddressBooksModel getDaoSQL()
    {
        try
        {
            return CustomerAddressBooksModelSQL.getInstance();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
