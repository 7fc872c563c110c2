/*
 * Holds one detail row of a received red invoice: the header it belongs to, an invoice, a room and
 * room type with their names, a client, an amount, a remark, creator data and a commission code.
 * It is a plain data holder with getters and setters and no validation. Field names double as JSON
 * keys when Gson serializes or parses it.
 */
package com.mitanor.received_red_invoice;

public class ReceivedRedInvoiceDetail {

    private long received_red_invoice_detail_id;
    /**
     * Links this row to ReceivedRedInvoice.received_red_invoice_id; nothing here checks that the
     * header exists.
     */
    private long received_red_invoice_id;
    private long invoice_id;
    private long room_id;
    private long room_type_id;
    /**
     * Name fields travel next to the ids; nothing here keeps a name consistent with its id.
     */
    private String room_name;
    private String room_type_name;
    private long client_id;
    /**
     * Stored as a string, never parsed or validated here.
     */
    private String effective_date;
    /**
     * Stored as a double, so sums of many amounts can carry binary rounding error.
     */
    private double amount;
    private String remark;
    private long created_by_id;
    private String created_by_name;
    private String created_date;
    /**
     * Free-form string; it is not derived from any other field here.
     */
    private String commission_code;

    public long getReceivedRedInvoiceDetailId() {
        return received_red_invoice_detail_id;
    }
    public void setReceivedRedInvoiceDetailId(long _received_red_invoice_detail_id) {
        received_red_invoice_detail_id = _received_red_invoice_detail_id;
    }

    public long getReceivedRedInvoiceId() {
        return received_red_invoice_id;
    }
    public void setReceivedRedInvoiceId(long _received_red_invoice_id) {
        received_red_invoice_id = _received_red_invoice_id;
    }

    public long getInvoiceId() {
        return invoice_id;
    }
    public void setInvoiceId(long _invoice_id) {
        invoice_id = _invoice_id;
    }

    public long getRoomId() {
        return room_id;
    }
    public void setRoomId(long _room_id) {
        room_id = _room_id;
    }

    public String getRoomName() {
        return room_name;
    }
    /**
     * Some setters use a same-named parameter with "this."; the effect matches the
     * underscore-prefixed setters.
     */
    public void setRoomName(String room_name) {
        this.room_name = room_name;
    }

    public long getRoomTypeId() {
        return room_type_id;
    }
    public void setRoomTypeId(long room_type_id) {
        this.room_type_id = room_type_id;
    }

    public String getRoomTypeName() {
        return room_type_name;
    }
    public void setRoomTypeName(String room_type_name) {
        this.room_type_name = room_type_name;
    }

    public long getClientId() {
        return client_id;
    }
    public void setClientId(long _client_id) {
        client_id = _client_id;
    }

    public String getEffectiveDate() {
        return effective_date;
    }
    public void setEffectiveDate(String _effective_date) {
        effective_date = _effective_date;
    }

    public double getAmount() {
        return amount;
    }
    public void setAmount(double _amount) {
        amount = _amount;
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

    public String getCommissionCode() {
        return commission_code;
    }
    public void setCommissionCode(String commission_code) {
        this.commission_code = commission_code;
    }
}
