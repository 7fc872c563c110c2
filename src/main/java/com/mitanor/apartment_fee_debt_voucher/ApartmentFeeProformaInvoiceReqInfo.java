/*
 * Gson binds the JSON key apartment_fee_proforma_invoice to this field by its name, and the field
 * stays null when the body lacks that key.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeProformaInvoiceReqInfo {
    private ApartmentFeeProformaInvoice apartment_fee_proforma_invoice = null;

    /**
     * @return the apartment_fee_proforma_invoice
     */
    public ApartmentFeeProformaInvoice getApartmentFeeProformaInvoice() {
        return apartment_fee_proforma_invoice;
    }

    /**
     * @param apartment_fee_proforma_invoice the apartment_fee_proforma_invoice to set
     */
    public void setApartmentFeeProformaInvoice(ApartmentFeeProformaInvoice apartment_fee_proforma_invoice) {
        this.apartment_fee_proforma_invoice = apartment_fee_proforma_invoice;
    }

}
