/*
 * Holds one received red invoice header: client contact data, invoice number, a date range, a
 * total, remarks and creator data, plus an optional list of detail rows. It only stores values
 * through getters and setters and does no validation or calculation. Gson fills it from the
 * "received_red_invoice" object of a request body through ReceivedRedInvoiceReqInfo, and writes it
 * back into handler responses. Gson maps JSON keys to field names by default, so the snake_case
 * field names are the wire format, and renaming a field changes the JSON.
 */
package com.mitanor.received_red_invoice;

import java.util.List;

public class ReceivedRedInvoice {

    /**
     * Stays 0 in a freshly parsed add request; the handler sets it from the key returned by the
     * insert before echoing the object back.
     */
    private long   received_red_invoice_id;
    private long   client_id;
    private String client_name;
    private String client_address;
    private String tax_code;
    private String phone;
    private String fax;
    private String email_address;
    /**
     * Kept as a plain int; no range or allowed values are checked here.
     */
    private int    client_type;
    private int    invoice_number;
    /**
     * Both dates are stored as strings and are never parsed or compared here, so their format is
     * whatever the caller and storage agree on.
     */
    private String effective_date;
    private String to_date;
    /**
     * Set independently of the detail rows; nothing here keeps it equal to the sum of the detail
     * amounts.
     */
    private double total_amount;
    private String remark;
    private long   created_by_id;
    private String created_by_name;
    private String created_date;

    /**
     * Null until set; Gson also leaves it null when the JSON has no such key, so readers must
     * check for null before iterating.
     */
    private List<ReceivedRedInvoiceDetail> received_red_invoice_detail_list = null;

    public List<ReceivedRedInvoiceDetail> getReceivedRedInvoiceDetailList() {
        return received_red_invoice_detail_list;
    }

    public void setReceivedRedInvoiceDetailList(List<ReceivedRedInvoiceDetail> _received_red_invoice_detail_list) {
        received_red_invoice_detail_list = _received_red_invoice_detail_list;
    }

    public long getReceivedRedInvoiceId() {
        return received_red_invoice_id;
    }
    /**
     * The handler calls this after a successful insert so the add response carries the new key.
     */
    public void setReceivedRedInvoiceId(long _received_red_invoice_id) {
        received_red_invoice_id = _received_red_invoice_id;
    }

    public long getClientId() {
        return client_id;
    }
    public void setClientId(long _client_id) {
        client_id = _client_id;
    }

    public String getClientName() {
        return client_name;
    }
    public void setClientName(String _client_name) {
        client_name = _client_name;
    }

    public String getClientAddress() {
        return client_address;
    }
    public void setClientAddress(String _client_address) {
        client_address = _client_address;
    }

    public String getTaxCode() {
        return tax_code;
    }
    public void setTaxCode(String _tax_code) {
        tax_code = _tax_code;
    }

    public String getPhone() {
        return phone;
    }
    public void setPhone(String _phone) {
        phone = _phone;
    }

    public String getFax() {
        return fax;
    }
    public void setFax(String _fax) {
        fax = _fax;
    }

    public String getEmailAddress() {
        return email_address;
    }
    public void setEmailAddress(String _email_address) {
        email_address = _email_address;
    }

    public int getClientType() {
        return client_type;
    }
    public void setClientType(int _client_type) {
        client_type = _client_type;
    }

    public int getInvoiceNumber() {
        return invoice_number;
    }
    public void setInvoiceNumber(int _invoice_number) {
        invoice_number = _invoice_number;
    }

    public String getEffectiveDate() {
        return effective_date;
    }
    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
    }

    public String getToDate() {
        return to_date;
    }
    public void setToDate(String _to_date) {
        to_date = _to_date;
    }

    public double getTotalAmount() {
        return total_amount;
    }
    public void setTotalAmount(double _total_amount) {
        total_amount = _total_amount;
    }

    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        remark = _remark;
    }

    public long getCreatedById() {
        return created_by_id;
    }
    public void setCreatedById(long _created_by_id) {
        created_by_id = _created_by_id;
    }
    public String getCreatedByName() {
        return created_by_name;
    }
    public void setCreatedByName(String _created_by_name) {
        created_by_name = _created_by_name;
    }
    public String getCreatedDate() {
        return created_date;
    }
    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }
}
