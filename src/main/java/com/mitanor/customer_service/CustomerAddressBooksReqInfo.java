/*
 * Matches the request JSON shape for address-book commands. The handler's Gson fills
 * customer_address_books from the key of that name and leaves it null when the key is absent.
 */
package com.mitanor.customer_service;

public class CustomerAddressBooksReqInfo
{
    private CustomerAddressBooks customer_address_books = null;

    public CustomerAddressBooks getCustomerAddressBooks()
    {
        return customer_address_books;
    }

    public void setCustomerAddressBooks(CustomerAddressBooks _customer_address_books)
    {
        customer_address_books = _customer_address_books;
    }

}
