/*
 * Sends customer notifications for sales events: a new order, shipment, invoice or credit memo,
 * and a comment on any of these. Each of the eight public entry points reads a per-company
 * sales_email/.../enabled setting and routes to a private variant that sends email and SMS, email
 * only, or SMS only. The variants load the order, the company and a NewsletterTemplate for the
 * language, then replace [[...]] tokens with field values, HTML-escaped for email and raw for SMS.
 * Order and comment emails become MailingQueue rows, shipment, invoice and credit memo emails are
 * stored on the template object, and each SMS is recorded as a ConfirmMessage and sent through
 * APISendSMS.
 */
package com.mitanor.common;

import com.mitanor.company_service.Company;
import com.mitanor.company_service.CompanyModel;
import com.mitanor.company_service.CompanyModelFactory;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.credit_memo.SalesCreditMemo;
import com.mitanor.credit_memo.SalesCreditMemoComment;
import com.mitanor.credit_memo.SalesCreditMemoItem;
import com.mitanor.order_service.OrderComments;
import com.mitanor.order_service.OrderDetails;
import com.mitanor.order_service.Orders;
import com.mitanor.order_service.OrdersModel;
import com.mitanor.order_service.OrdersModelFactory;
import com.mitanor.sales_invoice.SalesInvoice;
import com.mitanor.sales_invoice.SalesInvoiceComment;
import com.mitanor.sales_invoice.SalesInvoiceItem;
import com.mitanor.shipment_service.SalesShipment;
import com.mitanor.shipment_service.SalesShipmentComment;
import com.mitanor.shipment_service.SalesShipmentItem;
import com.mitanor.utility_service.ConfirmMessage;
import com.mitanor.utility_service.ConfirmMessageModel;
import com.mitanor.utility_service.ConfirmMessageModelFactory;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;
import com.mitanor.utility_service.NewsletterTemplate;
import com.mitanor.utility_service.NewsletterTemplateModel;
import com.mitanor.utility_service.NewsletterTemplateModelFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OrderNotification {

    /**
     * Serializes the first creation of the shared instance in getInstance. The field is static, so
     * all callers contend on one lock. The lock is taken only while _instance still reads null, so
     * once the instance exists getInstance returns without locking.
     */
    private final static Lock createLock_ = new ReentrantLock();
    /**
     * Log4j logger named after the runtime class, so a subclass would log under its own name.
     * Every catch block in the notification methods reports here, with the method name as a
     * message prefix, and passes the exception itself so its stack trace reaches the log.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * Shared instance returned by getInstance, and null until the first call. The class keeps no
     * per-request data in fields, so threads that share this instance do not see each other's
     * orders, templates or recipients.
     */
    private static OrderNotification _instance = null;

    /**
     * Public, so callers may also build their own instances instead of using getInstance. Every
     * instance behaves the same, because the logger is the only instance field.
     */
    public OrderNotification() {
    }

    /**
     * Creates the shared instance on first use. The outer null test lets later calls skip the
     * lock. The inner test runs while the lock is held, so a thread that waited on the lock does
     * not replace the instance made by the thread ahead of it.
     */
    public static OrderNotification getInstance() {
        if (_instance == null) {
            // Lock is taken before the try, so the unlock in finally runs only after the lock has
            // actually been acquired.
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new OrderNotification();
                }
            } finally {
                // In finally so that an exception from the constructor cannot leave the lock held,
                // which would block every later caller of getInstance.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Encodes the five characters that can change the meaning of HTML text or of a quoted
     * attribute value. Every other character passes through unchanged. For example, Tom & Jerry's
     * <b> becomes Tom &amp; Jerry&#39;s &lt;b&gt;. Ampersand is handled in the same single pass as
     * the others, so an entity that was already encoded is encoded again: &amp; in the input comes
     * out as &amp;amp;.
     */
    private static String escapeHtml(String value) {
        // Null in gives an empty string out. Every caller passes the result straight to
        // String.replace, which throws NullPointerException on a null replacement, so a missing
        // field leaves its placeholder empty rather than stopping the whole message.
        if (value == null) {
            return "";
        }
        // Sized to the input length, which is exact when no character needs escaping. Each
        // replacement only adds characters, so the builder grows past this size only when one of
        // the five characters is found.
        StringBuilder sb = new StringBuilder(value.length());
        // Walks UTF-16 code units one at a time. A character outside the basic plane is a
        // surrogate pair, and neither half matches a case, so both halves are copied unchanged and
        // in order.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                // The apostrophe becomes the numeric reference &#39;, which HTML and XML parsers
                // both read as the same character.
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Entry point for a new order comment. It reads the company's
     * sales_email/order_comment/enabled value and passes the comment to one channel method, which
     * loads the order from comment.getOrderId() itself. Returns 1 once the lookup and dispatch
     * finish without an exception. Returns -1 only if the factory or the lookup throws before the
     * lookup returns.
     */
    public int orderCommentNotification(String company_id, String language_id, OrderComments comment) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            // Empty holder that selectByConfigKey fills in place. The setting is read from this
            // object, not from the int the lookup returns.
            CoreConfigData config = new CoreConfigData();
            // The returned int is not checked. Whether to notify is decided only by the value left
            // in config.
            uid = corefactory.selectByConfigKey(company_id, "sales_email/order_comment/enabled", config);
            // The null test must come first, because a switch on a null String throws
            // NullPointerException. An empty value is also skipped, so nothing is sent for it.
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                // Matching is exact: 1 runs the combined email and SMS method, 2 runs email only,
                // and 3 runs SMS only. 0 and every other value, such as 4, true, or 1 with a
                // trailing space, fall through and send nothing.
                switch (config.getConfigValue()) {
                    case "1":
                        // The channel method's return value is discarded. Those methods catch
                        // Exception themselves, so their failures do not change what this method
                        // returns.
                        orderCommentAllNotification(company_id, language_id, comment);
                        break;
                    case "2":
                        orderCommentEmailNotification(company_id, language_id, comment);
                        break;
                    case "3":
                        orderCommentSMSNotification(company_id, language_id, comment);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            // Replaces the lookup's return, so a caller gets 1 even when the setting was 0 or when
            // the chosen channel method failed and logged the failure internally.
            uid = 1;
        } catch (Exception ex) {
            // uid is still -1 here if the factory or the lookup threw. An exception after the
            // lookup returned leaves the lookup's own result in uid.
            logger.error("OrderNotification.orderCommentNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for a shipment comment. It follows the same routing rules as
     * orderCommentNotification, read from sales_email/shipment_comment/enabled. Each channel
     * method loads the order through comment.getOrderId() to find the email and phone and to fill
     * the order fields.
     */
    public int shippingCommentNotification(String company_id, String language_id, SalesShipmentComment comment) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            // Shipment comments have their own key, so a company can enable or disable them
            // separately from order, invoice and credit memo comments.
            uid = corefactory.selectByConfigKey(company_id, "sales_email/shipment_comment/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        // Value 1 sends the email and the SMS, each only if the order has that
                        // contact and the matching template has text.
                        shippingCommentAllNotification(company_id, language_id, comment);
                        break;
                    case "2":
                        shippingCommentEmailNotification(company_id, language_id, comment);
                        break;
                    case "3":
                        shippingCommentSMSNotification(company_id, language_id, comment);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            // Set whatever the setting value was and whatever the channel method returned, as in
            // the other entry points.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingCommentNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for an invoice comment, switched by sales_email/invoice_comment/enabled. The
     * comment supplies only its order id and its text. The order code, state, status and customer
     * name come from the order that the channel method loads.
     */
    public int invoiceCommentNotification(String company_id, String language_id, SalesInvoiceComment comment) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            uid = corefactory.selectByConfigKey(company_id, "sales_email/invoice_comment/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        // Value 1 sends both channels. The email template key is
                        // sales_email_invoice_comment_guest_template and the SMS key is
                        // sales_sms_invoice_comment_guest_template, and both are looked up for
                        // language_id.
                        invoiceCommentAllNotification(company_id, language_id, comment);
                        break;
                    case "2":
                        invoiceCommentEmailNotification(company_id, language_id, comment);
                        break;
                    case "3":
                        invoiceCommentSMSNotification(company_id, language_id, comment);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceCommentNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for a credit memo comment, switched by sales_email/creditmemo_comment/enabled
     * and routed like the other comment entry points. The return value only shows whether this
     * method threw, not whether any message went out.
     */
    public int creditmemoCommentNotification(String company_id, String language_id, SalesCreditMemoComment comment) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            // Key for credit memo comments. Like the other keys, its value is read for company_id
            // only, so each company has its own setting.
            uid = corefactory.selectByConfigKey(company_id, "sales_email/creditmemo_comment/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        creditmemoCommentAllNotification(company_id, language_id, comment);
                        break;
                    case "2":
                        creditmemoCommentEmailNotification(company_id, language_id, comment);
                        break;
                    case "3":
                        creditmemoCommentSMSNotification(company_id, language_id, comment);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoCommentNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for a new order, routed by sales_email/order/enabled. The order and its detail
     * rows go straight to the channel method, which uses them as given. Unlike the comment entry
     * points, this path reloads nothing from the database.
     */
    public int orderNotification(String company_id, String language_id, Orders order, List<OrderDetails> detail) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            uid = corefactory.selectByConfigKey(company_id, "sales_email/order/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        // Value 1 sends a guest confirmation and a store notice by email when the
                        // order has an email, plus an SMS when it has a cell phone.
                        orderAllNotification(company_id, language_id, order, detail);
                        break;
                    case "2":
                        orderEmailNotification(company_id, language_id, order, detail);
                        break;
                    case "3":
                        orderSMSNotification(company_id, language_id, order, detail);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.orderNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for a shipment, routed by sales_email/shipment/enabled. The channel methods take
     * the email, phone, addresses and codes from the SalesShipment itself and the item rows from
     * detail, so there is no order lookup on this path.
     */
    public int shippingNotification(String company_id, String language_id, SalesShipment shipment, List<SalesShipmentItem> detail) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            uid = corefactory.selectByConfigKey(company_id, "sales_email/shipment/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        shippingAllNotification(company_id, language_id, shipment, detail);
                        break;
                    case "2":
                        shippingEmailNotification(company_id, language_id, shipment, detail);
                        break;
                    case "3":
                        shippingSMSNotification(company_id, language_id, shipment, detail);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for an invoice, routed by sales_email/invoice/enabled. The channel methods
     * reload the order from invoice.getOrderId() for contacts and addresses, and take codes and
     * totals from the invoice.
     */
    public int invoiceNotification(String company_id, String language_id, SalesInvoice invoice, List<SalesInvoiceItem> detail) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            uid = corefactory.selectByConfigKey(company_id, "sales_email/invoice/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        invoiceAllNotification(company_id, language_id, invoice, detail);
                        break;
                    case "2":
                        invoiceEmailNotification(company_id, language_id, invoice, detail);
                        break;
                    case "3":
                        invoiceSMSNotification(company_id, language_id, invoice, detail);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Entry point for a credit memo, routed by sales_email/creditmemo/enabled. As on the invoice
     * path, the channel methods reload the order through creditmemo.getOrderId(), and they look up
     * the invoice template keys.
     */
    public int creditmemoNotification(String company_id, String language_id, SalesCreditMemo creditmemo, List<SalesCreditMemoItem> detail) {
        int uid = -1;
        try {
            //get config
            CoreConfigDataModel corefactory = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigData config = new CoreConfigData();
            uid = corefactory.selectByConfigKey(company_id, "sales_email/creditmemo/enabled", config);
            if (config.getConfigValue() != null && !config.getConfigValue().equals("")) {
                switch (config.getConfigValue()) {
                    case "1":
                        creditmemoAllNotification(company_id, language_id, creditmemo, detail);
                        break;
                    case "2":
                        creditmemoEmailNotification(company_id, language_id, creditmemo, detail);
                        break;
                    case "3":
                        creditmemoSMSNotification(company_id, language_id, creditmemo, detail);
                        break;
                    case "0":
                        break;
                    default:
                        break;
                }
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Queues one HTML email to the customer for an order comment. It loads the order from the
     * comment's order id, chooses a recipient, loads the company and
     * sales_email_order_comment_guest_template, fills the tokens and inserts a MailingQueue row.
     * Returns 1 only after that insert. With no recipient or an empty template it returns the last
     * lookup's result, and it returns -1 only when it throws before the order lookup returns.
     */
    private int orderCommentEmailNotification(String company_id, String language_id, OrderComments comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);

            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The numeric order id becomes its decimal string, so 1057 is looked up as "1057". The
            // lookup fills order in place, and its return stays in uid only until a later step
            // overwrites it.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            // The shipping email is used first. The payment email is used only when the shipping
            // email is null or empty. When both are null or empty, email_receive stays "" and the
            // method ends without loading a template.
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // Gate for all further work: the company, the template and the queue DAO are only
            // created once there is a recipient.
            if (!email_receive.equals("")) {
                NewsletterTemplate orderComment = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

                // The company is loaded only after a recipient is known. Its name fills
                // [[company_name]].
                uid = companyDao.selectByID(company_id, company);
                // The template key is fixed and language_id picks the translation. The same record
                // also supplies the sender address and the subject for the queued row.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_comment_guest_template", orderComment);
                // company is always the object created above, so the text test decides. If the
                // template text is null or empty, no email is queued and uid keeps the template
                // lookup's return.
                if (company != null && orderComment != null && orderComment.getTemplateText() != null && !orderComment.getTemplateText().equals("")) {
                    String content = orderComment.getTemplateText();
                    // Each replace swaps every occurrence of its token. Every value is escaped, so
                    // a comment reading 5 < 6 & done arrives as 5 &lt; 6 &amp; done and displays
                    // as typed. Tokens that are not in the template are simply not found.
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                    // The status comes from the comment, so the mail shows the status recorded
                    // with that comment rather than the one on the loaded order.
                    content = content.replace("[[order_status]]", escapeHtml(comment.getOrderStatus()));
                    content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                    content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                    MailingQueue obj = new MailingQueue();
                    // The subject is used as stored, without token replacement, so a [[...]] token
                    // in a subject stays literal.
                    obj.setEmailFrom(orderComment.getTemplateSenderEmail());
                    obj.setEmailTo(email_receive);
                    obj.setSubject(orderComment.getTemplateSubject());
                    obj.setMessage(content);
                    // The queue date is the day string built at the start. Priority 0, status 0,
                    // and empty type and state are the values every MailingQueue row in this class
                    // is created with.
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    // company_id must parse as a long: "42" becomes 42, while "42a" or an empty id
                    // throws NumberFormatException. The catch below then handles it and no row is
                    // inserted.
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    // The insert's return value is not read. uid becomes 1 as soon as insert
                    // returns without throwing.
                    mailingDao.insert(company_id, obj);
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.orderCommentEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends an order comment by email and by SMS. One order lookup supplies both the email and the
     * cell phone, and one company lookup serves both messages. Each channel runs only when its
     * contact exists and its template has text. Returns 1 when at least one contact exists and
     * nothing throws, even if both templates were empty. With no contact at all it returns the
     * order lookup's result.
     */
    private int orderCommentAllNotification(String company_id, String language_id, OrderComments comment) {
        int uid = -1;

        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone rule mirrors the email rule: the shipping cell phone is used first, and
            // the payment cell phone only when that one is null or empty.
            String phone_receive = "";
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Both template holders and every DAO are created before either channel runs, so a
            // factory that throws stops the email and the SMS alike.
            NewsletterTemplate orderEmailComment = new NewsletterTemplate();
            NewsletterTemplate orderSMSComment = new NewsletterTemplate();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            Company company = new Company();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
            // With neither an email nor a phone, nothing more is loaded and uid keeps the order
            // lookup's return.
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                uid = companyDao.selectByID(company_id, company);
                if (!email_receive.equals("")) {
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_comment_guest_template", orderEmailComment);
                    // The email depends only on the email template's text. An empty email template
                    // does not stop the SMS below.
                    if (company != null && orderEmailComment != null && orderEmailComment.getTemplateText() != null && !orderEmailComment.getTemplateText().equals("")) {
                        String content = orderEmailComment.getTemplateText();
                        content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                        content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                        content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                        content = content.replace("[[order_status]]", escapeHtml(comment.getOrderStatus()));
                        content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                        content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                        MailingQueue obj = new MailingQueue();
                        obj.setEmailFrom(orderEmailComment.getTemplateSenderEmail());
                        obj.setEmailTo(email_receive);
                        obj.setSubject(orderEmailComment.getTemplateSubject());
                        obj.setMessage(content);
                        obj.setDate(current_date);
                        obj.setPriority(0);
                        obj.setStatus(0);
                        obj.setType("");
                        obj.setCompanyId(Long.parseLong(company_id));
                        obj.setState("");
                        mailingDao.insert(company_id, obj);
                    }
                }
                // SMS runs after the email part in the same try block. Any exception while
                // building or queuing the email, such as a non-numeric company id, also skips the
                // SMS.
                if (!phone_receive.equals("")) {
                    // The SMS has its own template key. If a company fills the email template and
                    // leaves the SMS template empty, setting 1 sends email only.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_order_comment_guest_template", orderSMSComment);
                    if (company != null && orderSMSComment != null && orderSMSComment.getTemplateText() != null && !orderSMSComment.getTemplateText().equals("")) {
                        String content = orderSMSComment.getTemplateText();
                        // SMS text is plain text, so values go in unescaped. Escaping here would
                        // show entities such as &amp; literally on the phone. A null value still
                        // makes replace throw, and that SMS is skipped.
                        content = content.replace("[[company_name]]", company.getCompanyName());
                        content = content.replace("[[order_code]]", order.getOrderCode());
                        content = content.replace("[[state]]", order.getOrderState());
                        content = content.replace("[[order_status]]", comment.getOrderStatus());
                        content = content.replace("[[comment]]", comment.getComment());
                        content = content.replace("[[customer_name]]", order.getCustomerName());
                        ConfirmMessage obj = new ConfirmMessage();
                        // The four SMS settings are read from Config's sms section at the time of
                        // each send. Vendors is both stored on the row and passed to the sender.
                        String APIKey = Config.getConfigParam("sms", "Api_Key");
                        String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                        String UrlKey = Config.getConfigParam("sms", "URL_Key");
                        String Vendors = Config.getConfigParam("sms", "Brand");
                        // The confirm number starts empty. The vendor, text and phone are the
                        // other fields set before the insert.
                        obj.setConfirmNumber("");
                        obj.setVendors(Vendors);
                        obj.setMessage(content);
                        obj.setPhoneNumber(phone_receive);
                        // The row is inserted before sending, so a record exists even when the
                        // send call fails or throws. The insert's return is kept in uid and later
                        // becomes the confirm id.
                        uid = smsDao.insert(obj);
                        // Only a return of 0 from the sender leads to updateReturnCode. Any other
                        // result leaves the row as it was inserted.
                        if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                            // The id from the insert is attached just before the update, so
                            // updateReturnCode receives the same ConfirmMessage that was inserted
                            // and sent, now carrying that id.
                            obj.setConfirmId(uid);
                            smsDao.updateReturnCode(obj);
                        }
                    }
                }
                // Reached whenever a contact existed and nothing threw, whether or not either
                // message was actually produced.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.orderCommentAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends only the SMS for an order comment. It loads the order for its phone and fields, and
     * when a phone exists it loads the company and sales_sms_order_comment_guest_template, fills
     * the template with raw values and sends it. Returns 1 after a send attempt. With no phone or
     * an empty template it returns the last lookup's result.
     */
    private int orderCommentSMSNotification(String company_id, String language_id, OrderComments comment) {
        int uid = -1;
        try {
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            String phone_receive = "";
            // The shipping cell phone is used first and the payment cell phone is the fallback. If
            // both are null or empty, no template is looked up and no SMS is sent.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            if (!phone_receive.equals("")) {
                NewsletterTemplate orderSMSComment = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                uid = companyDao.selectByID(company_id, company);
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_order_comment_guest_template", orderSMSComment);
                // Only non-null, non-empty template text leads to a message. Otherwise uid holds
                // this template lookup's return.
                if (company != null && orderSMSComment != null && orderSMSComment.getTemplateText() != null && !orderSMSComment.getTemplateText().equals("")) {
                    String content = orderSMSComment.getTemplateText();
                    // Values go in unescaped here as well. A null value makes replace throw before
                    // the ConfirmMessage row is inserted, so nothing is recorded or sent.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    // The status comes from the comment, the same source as the email for this
                    // event.
                    content = content.replace("[[order_status]]", comment.getOrderStatus());
                    content = content.replace("[[comment]]", comment.getComment());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The row is written before the send and its return is kept, so the confirm id
                    // is ready if the sender returns 0.
                    uid = smsDao.insert(obj);
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt whatever the sender returned, so a result of 1
                    // does not show whether the SMS was accepted.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.orderCommentSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Queues the customer email for a shipment comment. Like the order comment email, it loads the
     * order from the comment's order id and takes the recipient from that order. It uses
     * sales_email_shipment_comment_guest_template and reads the status from the order. Returns 1
     * only once the row is inserted.
     */
    private int shippingCommentEmailNotification(String company_id, String language_id, SalesShipmentComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // Only the order is loaded, not the shipment, so the mail can contain nothing but
            // order fields and the comment text.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            // Same recipient order as the other comment emails: the shipping email, then the
            // payment email, otherwise nothing is queued.
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            if (!email_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

                uid = companyDao.selectByID(company_id, company);
                // Key for shipment comment emails. The text, sender address and subject all come
                // from this one template record.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_comment_guest_template", newsletter);
                if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                    String content = newsletter.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                    // The status comes from the loaded order, while the order comment email reads
                    // it from the comment.
                    content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                    // escapeHtml leaves newlines unchanged and adds no br tags, so how line breaks
                    // in the comment display depends on the template's markup.
                    content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                    content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));

                    MailingQueue obj = new MailingQueue();
                    obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                    obj.setEmailTo(email_receive);
                    obj.setSubject(newsletter.getTemplateSubject());
                    obj.setMessage(content);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    // The same long parse as in the other queued mails, so a non-numeric company
                    // id stops the insert.
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                    // Reached only after a successful insert. Any earlier exit leaves the last
                    // lookup's result in uid.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingCommentEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends a shipment comment by email and by SMS from a single order lookup, and each channel is
     * gated on its own contact and template text. The email uses
     * sales_email_shipment_comment_guest_template with escaped values. The SMS uses
     * sales_sms_shipment_comment_guest_template with raw values and a ConfirmMessage row. Returns
     * 1 when a contact exists and nothing throws.
     */
    private int shippingCommentAllNotification(String company_id, String language_id, SalesShipmentComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);

            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone is chosen independently of the email, so a customer may get only an email,
            // only an SMS, or both.
            String phone_receive = "";
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Holders and DAOs are created only inside this block, so an order with no contact
            // causes no further lookups.
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                // A single company load fills [[company_name]] in both messages.
                uid = companyDao.selectByID(company_id, company);
                if (!email_receive.equals("")) {
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_comment_guest_template", newsletter);
                    // The email is skipped when its template text is null or empty, and the SMS
                    // block still runs.
                    if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                        String content = newsletter.getTemplateText();
                        content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                        content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                        content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                        content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                        content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                        content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                        MailingQueue obj = new MailingQueue();
                        obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                        obj.setEmailTo(email_receive);
                        obj.setSubject(newsletter.getTemplateSubject());
                        obj.setMessage(content);
                        obj.setDate(current_date);
                        obj.setPriority(0);
                        obj.setStatus(0);
                        obj.setType("");
                        obj.setCompanyId(Long.parseLong(company_id));
                        obj.setState("");
                        mailingDao.insert(company_id, obj);
                    }
                }

                if (!phone_receive.equals("")) {
                    // The SMS template is looked up only when a phone exists, and it is
                    // independent of whether the email was queued.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_shipment_comment_guest_template", smsNewsletter);
                    if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                        String content = smsNewsletter.getTemplateText();
                        // Raw values go in. The status token is filled from the order, and the
                        // comment text goes in as typed, so its whole length ends up in the SMS.
                        content = content.replace("[[company_name]]", company.getCompanyName());
                        content = content.replace("[[order_code]]", order.getOrderCode());
                        content = content.replace("[[state]]", order.getOrderState());
                        content = content.replace("[[order_status]]", order.getOrderStatus());
                        content = content.replace("[[comment]]", comment.getComment());
                        content = content.replace("[[customer_name]]", order.getCustomerName());
                        ConfirmMessage obj = new ConfirmMessage();
                        String APIKey = Config.getConfigParam("sms", "Api_Key");
                        String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                        String UrlKey = Config.getConfigParam("sms", "URL_Key");
                        String Vendors = Config.getConfigParam("sms", "Brand");
                        obj.setConfirmNumber("");
                        obj.setVendors(Vendors);
                        obj.setMessage(content);
                        obj.setPhoneNumber(phone_receive);
                        // Insert first, then send, then update only when the sender returns 0.
                        // This is the same sequence as every SMS path in this class.
                        uid = smsDao.insert(obj);
                        if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                            obj.setConfirmId(uid);
                            smsDao.updateReturnCode(obj);
                        }
                    }
                }
                // Set once the contact block finishes without an exception, so it does not show
                // which channels actually sent.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingCommentAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * SMS-only variant for a shipment comment. It loads the order for its phone and fields, fills
     * sales_sms_shipment_comment_guest_template with raw values and sends it. Returns 1 after the
     * send attempt, otherwise the last lookup's result.
     */
    private int shippingCommentSMSNotification(String company_id, String language_id, SalesShipmentComment comment) {
        int uid = -1;
        try {
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            String phone_receive = "";
            // Shipping cell phone first, payment cell phone second. With neither, the method ends
            // after the order lookup.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                uid = companyDao.selectByID(company_id, company);
                // The SMS template key for shipment comments, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_shipment_comment_guest_template", smsNewsletter);
                // Text must be non-null and non-empty. An empty SMS template leaves uid at this
                // lookup's return.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // A null company name, order field or comment text makes this chain throw
                    // before the insert, so no ConfirmMessage row is written.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    // The order's status fills [[order_status]], matching the email for the same
                    // event.
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    content = content.replace("[[comment]]", comment.getComment());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The inserted row's id is what gets attached to the message if the send
                    // returns 0.
                    uid = smsDao.insert(obj);
                    // The provider settings read above go into this one call, together with the
                    // filled message.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Reached after the send attempt whatever the sender returned.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingCommentSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Queues the customer email for an invoice comment, using
     * sales_email_invoice_comment_guest_template. The invoice itself is not loaded. The order
     * found through the comment's order id supplies the recipient, code, state, status and
     * customer name, and the comment supplies only its text.
     */
    private int invoiceCommentEmailNotification(String company_id, String language_id, SalesInvoiceComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The order comes from the comment's order id. If that id gives no usable email on the
            // order, no mail is queued.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            // Shipping email first, payment email as fallback, as in every comment email.
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // No recipient means no company or template lookup, and uid keeps the order lookup's
            // return.
            if (!email_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

                uid = companyDao.selectByID(company_id, company);
                // Key for invoice comment emails, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_comment_guest_template", newsletter);
                // Queued only when this template has text.
                if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                    String content = newsletter.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                    // The status comes from the order.
                    content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                    // The comment text is escaped, so markup typed into a comment shows as text in
                    // the mail.
                    content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                    content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                    MailingQueue obj = new MailingQueue();
                    obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                    obj.setEmailTo(email_receive);
                    obj.setSubject(newsletter.getTemplateSubject());
                    obj.setMessage(content);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    // A non-numeric company_id throws here before the insert.
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                    // 1 means a row was inserted.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceCommentEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends an invoice comment by email and SMS. One order lookup gives both contacts and the
     * order fields, and one company lookup serves both channels. The email uses
     * sales_email_invoice_comment_guest_template and the SMS uses
     * sales_sms_invoice_comment_guest_template, each needing its own contact and non-empty
     * template text. Returns 1 when a contact exists and nothing throws.
     */
    private int invoiceCommentAllNotification(String company_id, String language_id, SalesInvoiceComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The order lookup comes first because both recipients and every token value except
            // the comment text are read from the order.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone is picked by the same shipping-first rule as the email, but separately, so
            // either channel can run alone.
            String phone_receive = "";
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // With no contact, nothing else is created or loaded and uid keeps the order lookup's
            // return.
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                //content
                uid = companyDao.selectByID(company_id, company);
                // Loaded once here and shared by the email and the SMS.
                if (!email_receive.equals("")) {
                    // The email template for invoice comments is fetched only when an email
                    // exists.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_comment_guest_template", newsletter);
                    // An empty email template skips only the email; the SMS block below still
                    // runs.
                    if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                        String content = newsletter.getTemplateText();
                        content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                        content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                        content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                        content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                        content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                        content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                        MailingQueue obj = new MailingQueue();
                        obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                        obj.setEmailTo(email_receive);
                        obj.setSubject(newsletter.getTemplateSubject());
                        obj.setMessage(content);
                        obj.setDate(current_date);
                        obj.setPriority(0);
                        obj.setStatus(0);
                        obj.setType("");
                        obj.setCompanyId(Long.parseLong(company_id));
                        obj.setState("");
                        mailingDao.insert(company_id, obj);
                    }
                }

                // The SMS runs after the email and uses the same order and company objects.
                if (!phone_receive.equals("")) {
                    // The SMS template key for invoice comments.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_comment_guest_template", smsNewsletter);
                    if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                        String content = smsNewsletter.getTemplateText();
                        // Raw values, with the status taken from the order.
                        content = content.replace("[[company_name]]", company.getCompanyName());
                        content = content.replace("[[order_code]]", order.getOrderCode());
                        content = content.replace("[[state]]", order.getOrderState());
                        content = content.replace("[[order_status]]", order.getOrderStatus());
                        content = content.replace("[[comment]]", comment.getComment());
                        content = content.replace("[[customer_name]]", order.getCustomerName());
                        ConfirmMessage obj = new ConfirmMessage();
                        String APIKey = Config.getConfigParam("sms", "Api_Key");
                        String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                        String UrlKey = Config.getConfigParam("sms", "URL_Key");
                        String Vendors = Config.getConfigParam("sms", "Brand");
                        obj.setConfirmNumber("");
                        obj.setVendors(Vendors);
                        obj.setMessage(content);
                        obj.setPhoneNumber(phone_receive);
                        // The row is inserted before sending, so a record exists even if the send
                        // throws.
                        uid = smsDao.insert(obj);
                        // updateReturnCode runs only when the sender returns 0.
                        if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                            obj.setConfirmId(uid);
                            smsDao.updateReturnCode(obj);
                        }
                    }
                }
                // 1 once the contact block ends without an exception, whether or not any message
                // was produced.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceCommentAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * SMS-only variant for an invoice comment. It loads the order from the comment's order id,
     * picks the cell phone, fills sales_sms_invoice_comment_guest_template with raw values and
     * sends it. Returns 1 after a send attempt, otherwise the last lookup's result.
     */
    private int invoiceCommentSMSNotification(String company_id, String language_id, SalesInvoiceComment comment) {
        int uid = -1;
        try {
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The comment carries only an order id. Order code, state, status and customer name
            // for the SMS all come from this lookup.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            String phone_receive = "";
            // Shipping cell phone wins. The payment cell phone is used only when that one is null
            // or empty.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Without a phone no template is loaded and the method returns the order lookup's
            // result.
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                // The company name fills [[company_name]].
                uid = companyDao.selectByID(company_id, company);
                // The SMS template key for invoice comments.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_comment_guest_template", smsNewsletter);
                // Null or empty text means no SMS and no ConfirmMessage row.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // A null field value throws from replace before the insert, so nothing is
                    // recorded.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    // The order's status, not anything stored on the comment.
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    content = content.replace("[[comment]]", comment.getComment());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The insert comes first, so the row exists before the send call.
                    uid = smsDao.insert(obj);
                    // Only a 0 from the sender triggers the return-code update.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Reached after the send attempt regardless of the sender's result.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceCommentSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Queues the customer email for a credit memo comment, using
     * sales_email_creditmemo_comment_guest_template. The credit memo itself is not loaded. The
     * recipient and order fields come from the order found by the comment's order id, and the
     * comment supplies its text.
     */
    private int creditmemoCommentEmailNotification(String company_id, String language_id, SalesCreditMemoComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The order id from the comment is the only link to the order. Everything except the
            // comment text is read from this lookup.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            // Recipient rule: shipping email, then payment email, otherwise no mail.
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The company, template and queue DAO are only created once a recipient exists.
            if (!email_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();

                uid = companyDao.selectByID(company_id, company);
                // Key for credit memo comment emails.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_creditmemo_comment_guest_template", newsletter);
                // A template with null or empty text means no row, and uid keeps this lookup's
                // return.
                if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                    String content = newsletter.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                    // The status comes from the loaded order.
                    content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                    // The comment text is escaped like the other values.
                    content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                    content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                    MailingQueue obj = new MailingQueue();
                    obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                    obj.setEmailTo(email_receive);
                    obj.setSubject(newsletter.getTemplateSubject());
                    obj.setMessage(content);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    // company_id must be numeric or the parse throws and no row is inserted.
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                    // 1 only after the insert returns without throwing.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoCommentEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends a credit memo comment by email and SMS. One order lookup gives both contacts and the
     * order fields, and one company lookup serves both channels. The email uses
     * sales_email_creditmemo_comment_guest_template and the SMS uses
     * sales_sms_creditmemo_comment_guest_template. Returns 1 when a contact exists and nothing
     * throws, otherwise the order lookup's result.
     */
    private int creditmemoCommentAllNotification(String company_id, String language_id, SalesCreditMemoComment comment) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // A single lookup supplies both recipients and the token values for both messages.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            // get mail
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            String phone_receive = "";
            // The cell phone is chosen separately from the email by the same shipping-first rule.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Nothing past this point runs for an order with neither contact.
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                NewsletterTemplate newsletter = new NewsletterTemplate();
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                //content
                uid = companyDao.selectByID(company_id, company);
                // The email is built only when a recipient exists, independent of the phone.
                if (!email_receive.equals("")) {
                    // Key for the credit memo comment email template.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_email_creditmemo_comment_guest_template", newsletter);
                    if (company != null && newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals("")) {
                        String content = newsletter.getTemplateText();
                        content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                        content = content.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                        content = content.replace("[[state]]", escapeHtml(order.getOrderState()));
                        content = content.replace("[[order_status]]", escapeHtml(order.getOrderStatus()));
                        content = content.replace("[[comment]]", escapeHtml(comment.getComment()));
                        content = content.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));
                        MailingQueue obj = new MailingQueue();
                        obj.setEmailFrom(newsletter.getTemplateSenderEmail());
                        obj.setEmailTo(email_receive);
                        obj.setSubject(newsletter.getTemplateSubject());
                        obj.setMessage(content);
                        obj.setDate(current_date);
                        obj.setPriority(0);
                        obj.setStatus(0);
                        obj.setType("");
                        obj.setCompanyId(Long.parseLong(company_id));
                        obj.setState("");
                        mailingDao.insert(company_id, obj);
                    }
                }

                // The SMS follows the email and reuses the company and order already loaded.
                if (!phone_receive.equals("")) {
                    // The SMS template key for credit memo comments.
                    uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_creditmemo_comment_guest_template", smsNewsletter);
                    if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                        String content = smsNewsletter.getTemplateText();
                        // Raw values; a null one throws before the ConfirmMessage insert.
                        content = content.replace("[[company_name]]", company.getCompanyName());
                        content = content.replace("[[order_code]]", order.getOrderCode());
                        content = content.replace("[[state]]", order.getOrderState());
                        content = content.replace("[[order_status]]", order.getOrderStatus());
                        content = content.replace("[[comment]]", comment.getComment());
                        content = content.replace("[[customer_name]]", order.getCustomerName());
                        ConfirmMessage obj = new ConfirmMessage();
                        String APIKey = Config.getConfigParam("sms", "Api_Key");
                        String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                        String UrlKey = Config.getConfigParam("sms", "URL_Key");
                        String Vendors = Config.getConfigParam("sms", "Brand");
                        obj.setConfirmNumber("");
                        obj.setVendors(Vendors);
                        obj.setMessage(content);
                        obj.setPhoneNumber(phone_receive);
                        // The insert precedes the send, so every attempted SMS has a row.
                        uid = smsDao.insert(obj);
                        if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                            obj.setConfirmId(uid);
                            smsDao.updateReturnCode(obj);
                        }
                    }
                }
                // Reached when the contact block finishes without an exception.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoCommentAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * SMS-only variant for a credit memo comment. It loads the order from the comment's order id,
     * picks the cell phone, fills sales_sms_creditmemo_comment_guest_template with raw values and
     * sends it. Returns 1 after a send attempt, otherwise the last lookup's result.
     */
    private int creditmemoCommentSMSNotification(String company_id, String language_id, SalesCreditMemoComment comment) {
        int uid = -1;
        try {
            //  get Orders
            Orders order = new Orders();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            // The order lookup supplies the phone and every token value except the comment text.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(comment.getOrderId()), order);
            String phone_receive = "";
            // Shipping cell phone first and payment cell phone as fallback. Neither means no SMS.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Without a phone, uid stays at the order lookup's return.
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                uid = companyDao.selectByID(company_id, company);
                // The SMS template key for credit memo comments, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_creditmemo_comment_guest_template", smsNewsletter);
                // Null or empty template text ends the method without a send.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // Unescaped values, as in the other SMS paths in this class.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    content = content.replace("[[comment]]", comment.getComment());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // Row first, then send, so the id is known if the update is needed.
                    uid = smsDao.insert(obj);
                    // Only a 0 return leads to updateReturnCode.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt, whatever the sender returned.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoCommentSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Queues up to two emails for a new order, using the order passed in without reloading it. The
     * guest confirmation from sales_email_order_guest_template goes to the customer with item
     * rows, totals and both address blocks. The notice from sales_email_order_template is
     * addressed to that template's own sender address. Returns 1 whenever no exception occurs,
     * including when the order has no email and nothing is queued.
     */
    private int orderEmailNotification(String company_id, String language_id, Orders order, List<OrderDetails> detail) {
        int uid = -1;
        try {
            // Shipping email first, payment email second. If neither is set, both emails are
            // skipped, including the store notice.
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The detail list is only read when there is a recipient, so a null list matters only
            // when the order has an email.
            if (!email_receive.equals("")) {
                // Rows are joined by string concatenation into one table fragment. An empty detail
                // list leaves it as "" and [[list_item]] is replaced by nothing. A null list
                // throws at size() and is caught below, so neither email is queued.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    OrderDetails obj = detail.get(i);
                    // An item named A<B with a quantity and price whose string forms are 2 and 9.5
                    // yields <tr><td>A&lt;B</td><td>2</td><td>9.5</td></tr>.
                    list_item += "<tr>";
                    // Only the item name is escaped. Quantity and price are written through %s,
                    // which uses their string form. A null item name leaves its cell empty.
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    // %s prints the quantity's string form unescaped, as the comment above notes
                    // for both numeric cells.
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    list_item += String.format("<td>%s</td>", obj.getUnitPrice());
                    list_item += "</tr>";
                }
                // get date
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String current_date = dateFormat2.format(date);
                NewsletterTemplate newOrder = new NewsletterTemplate();
                NewsletterTemplate confirmGuest = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
                //content
                uid = companyDao.selectByID(company_id, company);
                // Both templates are loaded before either email is built, because the store notice
                // reads the guest template's sender name.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_guest_template", confirmGuest);
                // The store notice template, independent of whether the guest template has text.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_template", newOrder);
                // Guest confirmation gate: an empty guest template skips this mail, and the store
                // notice below is still considered.
                if (company != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String contentGuest = confirmGuest.getTemplateText();
                    contentGuest = contentGuest.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // The guest template's own sender address is also shown inside the body,
                    // escaped like any other value.
                    contentGuest = contentGuest.replace("[[email_notification_order]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    contentGuest = contentGuest.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    // list_item goes in unescaped because it is markup built above with its item
                    // names already escaped. Escaping it again would show the tags as literal
                    // text.
                    contentGuest = contentGuest.replace("[[list_item]]", list_item);
                    // Totals are formatted by UtilityFormat.formatDouble and not escaped. The sub
                    // total is the order amount after discount, not a sum of the item rows.
                    contentGuest = contentGuest.replace("[[sub_total]]", UtilityFormat.formatDouble(order.getOrderAmountAfterDiscount()));
                    contentGuest = contentGuest.replace("[[shipping_fee]]", UtilityFormat.formatDouble(order.getShippingFee()));
                    contentGuest = contentGuest.replace("[[tax]]", UtilityFormat.formatDouble(order.getTaxAmount()));
                    contentGuest = contentGuest.replace("[[grand_total]]", UtilityFormat.formatDouble(order.getGrandTotal()));
                    // The payment block uses the payment customer, address, city, state, zip,
                    // country and cell phone, each escaped, and a null field leaves its token
                    // empty.
                    contentGuest = contentGuest.replace("[[payment_customer_name]]", escapeHtml(order.getCustomerPayment()));
                    contentGuest = contentGuest.replace("[[payment_address]]", escapeHtml(order.getPaymentAddress()));
                    contentGuest = contentGuest.replace("[[payment_city]]", escapeHtml(order.getPaymentCity()));
                    contentGuest = contentGuest.replace("[[payment_state]]", escapeHtml(order.getPaymentState()));
                    contentGuest = contentGuest.replace("[[payment_zip_code]]", escapeHtml(order.getPaymentZipCode()));
                    // The country token receives the stored country id, not a looked-up name.
                    contentGuest = contentGuest.replace("[[payment_country]]", escapeHtml(order.getPaymentCountryId()));
                    contentGuest = contentGuest.replace("[[payment_cell_phone]]", escapeHtml(order.getPaymentCellPhone()));
                    contentGuest = contentGuest.replace("[[shipping_customer_name]]", escapeHtml(order.getCustomerShipping()));
                    contentGuest = contentGuest.replace("[[shipping_address]]", escapeHtml(order.getShippingAddress()));
                    contentGuest = contentGuest.replace("[[shipping_city]]", escapeHtml(order.getShippingCity()));
                    contentGuest = contentGuest.replace("[[shipping_state]]", escapeHtml(order.getShippingState()));
                    contentGuest = contentGuest.replace("[[shipping_zip_code]]", escapeHtml(order.getShippingZipCode()));
                    contentGuest = contentGuest.replace("[[shipping_country]]", escapeHtml(order.getShippingCountryId()));
                    contentGuest = contentGuest.replace("[[shipping_cell_phone]]", escapeHtml(order.getShippingCellPhone()));

                    MailingQueue obj = new MailingQueue();
                    // The guest mail is sent from the guest template's sender address.
                    obj.setEmailFrom(confirmGuest.getTemplateSenderEmail());
                    // The address chosen at the top, shipping email or else payment email.
                    obj.setEmailTo(email_receive);
                    obj.setSubject(confirmGuest.getTemplateSubject());
                    obj.setMessage(contentGuest);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    // A non-numeric company_id throws here, which also skips the store notice
                    // below because both mails share this try.
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    // If this insert throws, control goes to the catch and the store notice is not
                    // queued.
                    mailingDao.insert(company_id, obj);
                }
                // The store notice has its own gate, so it is queued even when the guest template
                // is empty, as long as there is a customer email.
                if (company != null && newOrder != null && newOrder.getTemplateText() != null && !newOrder.getTemplateText().equals("")) {
                    String contentNew = newOrder.getTemplateText();
                    contentNew = contentNew.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // The sender name comes from the guest template, not from newOrder. If the
                    // guest template has no sender name, the placeholder is left empty.
                    contentNew = contentNew.replace("[[name_notification_order]]", escapeHtml(confirmGuest.getTemplateSenderName()));
                    contentNew = contentNew.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    contentNew = contentNew.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));

                    MailingQueue obj = new MailingQueue();
                    // From and to are both this template's sender address, so the notice is
                    // addressed back to that sender rather than to the customer.
                    obj.setEmailFrom(newOrder.getTemplateSenderEmail());
                    obj.setEmailTo(newOrder.getTemplateSenderEmail());
                    obj.setSubject(newOrder.getTemplateSubject());
                    obj.setMessage(contentNew);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                }
            }
            // Outside the recipient block, so an order without an email still returns 1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.orderEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends a new order by email and SMS, using the order passed in. When an email exists it
     * queues the guest confirmation and the store notice as in orderEmailNotification. When a
     * phone exists it sends an SMS from sales_sms_order_guest_template. The company is loaded once
     * if either contact exists. Returns 1 whenever no exception occurs.
     */
    private int orderAllNotification(String company_id, String language_id, Orders order, List<OrderDetails> detail) {
        int uid = -1;
        try {
            // get mail
            String email_receive = "";
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone is chosen by the shipping-first rule, separately from the email.
            String phone_receive = "";
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            // The date and every holder and DAO are created before the contact checks, so a
            // factory failure stops all channels.
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newOrder = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            NewsletterTemplate orderSMSComment = new NewsletterTemplate();
            Company company = new Company();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
            ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
            //content
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                // One company load serves the two emails and the SMS. With no contact it is
                // skipped and nothing is sent.
                uid = companyDao.selectByID(company_id, company);
            }
            // Item rows and both email templates are only needed when an email exists.
            if (!email_receive.equals("")) {
                // Same row format as orderEmailNotification: escaped name, then quantity and unit
                // price as their string forms.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    OrderDetails obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    list_item += String.format("<td>%s</td>", obj.getUnitPrice());
                    list_item += "</tr>";
                }
                // Guest template first, then the store notice template, because the notice reads
                // the guest template's sender name.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_guest_template", confirmGuest);
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_order_template", newOrder);
                // An empty guest template skips the confirmation only; the notice and the SMS are
                // still considered.
                if (company != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String contentGuest = confirmGuest.getTemplateText();
                    contentGuest = contentGuest.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // The guest template's sender address is shown in the body and also used as
                    // the From of this mail.
                    contentGuest = contentGuest.replace("[[email_notification_order]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    contentGuest = contentGuest.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    // Already-escaped row markup, inserted as is.
                    contentGuest = contentGuest.replace("[[list_item]]", list_item);
                    contentGuest = contentGuest.replace("[[sub_total]]", UtilityFormat.formatDouble(order.getOrderAmountAfterDiscount()));
                    contentGuest = contentGuest.replace("[[shipping_fee]]", UtilityFormat.formatDouble(order.getShippingFee()));
                    contentGuest = contentGuest.replace("[[tax]]", UtilityFormat.formatDouble(order.getTaxAmount()));
                    contentGuest = contentGuest.replace("[[grand_total]]", UtilityFormat.formatDouble(order.getGrandTotal()));
                    contentGuest = contentGuest.replace("[[payment_customer_name]]", escapeHtml(order.getCustomerPayment()));
                    contentGuest = contentGuest.replace("[[payment_address]]", escapeHtml(order.getPaymentAddress()));
                    contentGuest = contentGuest.replace("[[payment_city]]", escapeHtml(order.getPaymentCity()));
                    contentGuest = contentGuest.replace("[[payment_state]]", escapeHtml(order.getPaymentState()));
                    contentGuest = contentGuest.replace("[[payment_zip_code]]", escapeHtml(order.getPaymentZipCode()));
                    contentGuest = contentGuest.replace("[[payment_country]]", escapeHtml(order.getPaymentCountryId()));
                    contentGuest = contentGuest.replace("[[payment_cell_phone]]", escapeHtml(order.getPaymentCellPhone()));
                    contentGuest = contentGuest.replace("[[shipping_customer_name]]", escapeHtml(order.getCustomerShipping()));
                    contentGuest = contentGuest.replace("[[shipping_address]]", escapeHtml(order.getShippingAddress()));
                    contentGuest = contentGuest.replace("[[shipping_city]]", escapeHtml(order.getShippingCity()));
                    contentGuest = contentGuest.replace("[[shipping_state]]", escapeHtml(order.getShippingState()));
                    contentGuest = contentGuest.replace("[[shipping_zip_code]]", escapeHtml(order.getShippingZipCode()));
                    contentGuest = contentGuest.replace("[[shipping_country]]", escapeHtml(order.getShippingCountryId()));
                    contentGuest = contentGuest.replace("[[shipping_cell_phone]]", escapeHtml(order.getShippingCellPhone()));

                    MailingQueue obj = new MailingQueue();
                    obj.setEmailFrom(confirmGuest.getTemplateSenderEmail());
                    obj.setEmailTo(email_receive);
                    obj.setSubject(confirmGuest.getTemplateSubject());
                    obj.setMessage(contentGuest);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                }
                // The notice is gated on its own template text, independent of the guest
                // confirmation.
                if (company != null && newOrder != null && newOrder.getTemplateText() != null && !newOrder.getTemplateText().equals("")) {
                    String contentNew = newOrder.getTemplateText();
                    contentNew = contentNew.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // This reads confirmGuest, so the guest template lookup above must run before
                    // this block.
                    contentNew = contentNew.replace("[[name_notification_order]]", escapeHtml(confirmGuest.getTemplateSenderName()));
                    contentNew = contentNew.replace("[[order_code]]", escapeHtml(order.getOrderCode()));
                    contentNew = contentNew.replace("[[customer_name]]", escapeHtml(order.getCustomerName()));

                    MailingQueue obj = new MailingQueue();
                    obj.setEmailFrom(newOrder.getTemplateSenderEmail());
                    // Addressed to the notice template's own sender address, the same value as the
                    // From.
                    obj.setEmailTo(newOrder.getTemplateSenderEmail());
                    obj.setSubject(newOrder.getTemplateSubject());
                    obj.setMessage(contentNew);
                    obj.setDate(current_date);
                    obj.setPriority(0);
                    obj.setStatus(0);
                    obj.setType("");
                    obj.setCompanyId(Long.parseLong(company_id));
                    obj.setState("");
                    mailingDao.insert(company_id, obj);
                }
            }

            // The SMS runs after both emails. An exception in the email part jumps to the catch
            // and skips it.
            if (!phone_receive.equals("")) {
                // The SMS key for a new order, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_order_guest_template", orderSMSComment);
                if (company != null && orderSMSComment != null && orderSMSComment.getTemplateText() != null && !orderSMSComment.getTemplateText().equals("")) {
                    String content = orderSMSComment.getTemplateText();
                    // Raw values. This template has no [[comment]] token, and state and status
                    // come from the order passed in.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // Inserted before sending so the row exists whatever the send does.
                    uid = smsDao.insert(obj);
                    // The return-code update follows only a 0 from the sender.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                }
            }
            // 1 whenever the method reaches here, even if no contact existed and nothing was sent.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.orderAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends only the new-order SMS. It picks the cell phone from the order passed in, loads the
     * company and sales_sms_order_guest_template, fills them with raw values and sends. Returns 1
     * after a send attempt. With no phone it returns -1, since no lookup has run, and with an
     * empty template it returns the template lookup's result.
     */
    private int orderSMSNotification(String company_id, String language_id, Orders order, List<OrderDetails> detail) {
        int uid = -1;
        try {
            // The order is passed in, so there is no lookup before this test. Shipping cell phone
            // first, payment cell phone second.
            String phone_receive = "";
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Without a phone uid is still -1 at the return, because nothing else assigned it.
            if (!phone_receive.equals("")) {
                NewsletterTemplate orderSMSComment = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                // The company is loaded only once a phone is known.
                uid = companyDao.selectByID(company_id, company);
                // The same SMS key as the combined new-order method.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_order_guest_template", orderSMSComment);
                // Null or empty text means no message and no ConfirmMessage row.
                if (company != null && orderSMSComment != null && orderSMSComment.getTemplateText() != null && !orderSMSComment.getTemplateText().equals("")) {
                    // get template and param
                    String content = orderSMSComment.getTemplateText();
                    // A null value throws from replace before the insert.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    // customer_name comes from the order's customer name, not from the shipping or
                    // payment contact names.
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The row is written before the send call.
                    uid = smsDao.insert(obj);
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt, whatever the sender returned.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.orderSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Prepares the customer's shipment email without an order lookup. It takes the recipient from
     * the shipment's own shipping or payment email and builds item rows of name, SKU and quantity.
     * It then loads the company and sales_email_shipment_guest_template, fills the shipment,
     * order, address and method tokens, and stores the text on confirmGuest with
     * setTemplateTextPreprocessed. No MailingQueue row is written here. Returns 1 whenever no
     * exception occurs.
     */
    private int shippingEmailNotification(String company_id, String language_id, SalesShipment shipment, List<SalesShipmentItem> detail) {
        int uid = -1;
        try {
            // The email comes from the shipment, with the shipping customer email first and the
            // payment customer email second.
            String email_receive = "";
            if (shipment.getShippingCustomerEmail() != null && !shipment.getShippingCustomerEmail().equals("")) {
                email_receive = shipment.getShippingCustomerEmail();
            } else if (shipment.getPaymentCustomerEmail() != null && !shipment.getPaymentCustomerEmail().equals("")) {
                email_receive = shipment.getPaymentCustomerEmail();
            }
            // Without an email the method skips everything and returns 1.
            if (!email_receive.equals("")) {
                // Three cells per row: the name and the SKU are escaped, and the quantity is
                // printed by %s as its string form.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    SalesShipmentItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    // The SKU is escaped as well, so a SKU containing & or < stays text inside its
                    // cell.
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getSku()));
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    list_item += "</tr>";
                }
                // get date
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String current_date = dateFormat2.format(date);
                NewsletterTemplate newShipment = new NewsletterTemplate();
                NewsletterTemplate confirmGuest = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                // The company is loaded only when there is an email; its name fills
                // [[company_name]].
                uid = companyDao.selectByID(company_id, company);
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_template", newShipment);
                // The guest template supplies the text that gets filled.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_guest_template", confirmGuest);
                // Null or empty guest template text leaves confirmGuest unchanged.
                if (company != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // The guest template's sender address is shown in the body under its own
                    // token.
                    content = content.replace("[[email_notification_shipping]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    // [[shipping_code]] receives the shipment's increment id, escaped.
                    content = content.replace("[[shipping_code]]", escapeHtml(shipment.getIncrementId()));
                    // The order code is read from the shipment, so no order record is needed.
                    content = content.replace("[[order_code]]", escapeHtml(shipment.getOrderCode()));
                    // Item markup built above, inserted unescaped.
                    content = content.replace("[[list_item]]", list_item);
                    content = content.replace("[[payment_customer_name]]", escapeHtml(shipment.getPaymentCustomerName()));
                    content = content.replace("[[payment_address]]", escapeHtml(shipment.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(shipment.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(shipment.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(shipment.getPaymentZipCode()));
                    // The country token receives the stored country id.
                    content = content.replace("[[payment_country]]", escapeHtml(shipment.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(shipment.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(shipment.getShippingCustomerName()));
                    content = content.replace("[[shipping_address]]", escapeHtml(shipment.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(shipment.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(shipment.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(shipment.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(shipment.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(shipment.getShippingCellPhone()));
                    // The method names come from the shipment, as does every other value in this
                    // body.
                    content = content.replace("[[shipping_method]]", escapeHtml(shipment.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(shipment.getPaymentMethodName()));
                    // The result is kept on the template object. Nothing else in this method uses
                    // it, and it is not queued here.
                    confirmGuest.setTemplateTextPreprocessed(content);
                }
            }
            // Reached whether or not there was an email or a template.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Combined shipment notice: it prepares the guest email text as shipmentEmailNotification
     * does, and it sends an SMS from sales_sms_shipment_guest_template when the shipment has a
     * cell phone. All contacts and values come from the shipment. The company is loaded once if
     * either contact exists. Returns 1 whenever no exception occurs.
     */
    private int shippingAllNotification(String company_id, String language_id, SalesShipment shipment, List<SalesShipmentItem> detail) {
        int uid = -1;
        try {
            // get mail
            String email_receive = "";
            if (shipment.getShippingCustomerEmail() != null && !shipment.getShippingCustomerEmail().equals("")) {
                email_receive = shipment.getShippingCustomerEmail();
            } else if (shipment.getPaymentCustomerEmail() != null && !shipment.getPaymentCustomerEmail().equals("")) {
                email_receive = shipment.getPaymentCustomerEmail();
            }
            // The phone is taken from the shipment, shipping cell phone first, and chosen
            // separately from the email.
            String phone_receive = "";
            if (shipment.getShippingCellPhone() != null && !shipment.getShippingCellPhone().equals("")) {
                phone_receive = shipment.getShippingCellPhone();
            } else if (shipment.getPaymentCellPhone() != null && !shipment.getPaymentCellPhone().equals("")) {
                phone_receive = shipment.getPaymentCellPhone();
            }
            // The date, holders and DAOs are made before the contact checks.
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newShipment = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            NewsletterTemplate smsNewsletter = new NewsletterTemplate();
            Company company = new Company();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
            //content
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                // A single company lookup serves the email text and the SMS.
                uid = companyDao.selectByID(company_id, company);
            }
            // Rows and the guest template are only prepared when there is an email.
            if (!email_receive.equals("")) {
                // Same row layout as shippingEmailNotification: escaped name and SKU, then the
                // quantity.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    SalesShipmentItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getSku()));
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    list_item += "</tr>";
                }
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_template", newShipment);
                // The guest template whose text is filled below.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_shipment_guest_template", confirmGuest);
                // An empty guest template skips only the email text; the SMS below is still sent
                // if a phone exists.
                if (company != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[email_notification_shipping]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    content = content.replace("[[shipping_code]]", escapeHtml(shipment.getIncrementId()));
                    content = content.replace("[[order_code]]", escapeHtml(shipment.getOrderCode()));
                    content = content.replace("[[list_item]]", list_item);
                    content = content.replace("[[payment_customer_name]]", escapeHtml(shipment.getPaymentCustomerName()));
                    content = content.replace("[[payment_address]]", escapeHtml(shipment.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(shipment.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(shipment.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(shipment.getPaymentZipCode()));
                    content = content.replace("[[payment_country]]", escapeHtml(shipment.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(shipment.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(shipment.getShippingCustomerName()));
                    content = content.replace("[[shipping_address]]", escapeHtml(shipment.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(shipment.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(shipment.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(shipment.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(shipment.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(shipment.getShippingCellPhone()));
                    content = content.replace("[[shipping_method]]", escapeHtml(shipment.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(shipment.getPaymentMethodName()));
                    // The filled text is stored on confirmGuest and the method moves on to the
                    // SMS.
                    confirmGuest.setTemplateTextPreprocessed(content);

                }
            }

            // The SMS is independent of the email part. An exception there, though, skips it,
            // since both are in one try.
            if (!phone_receive.equals("")) {
                // The shipment SMS key, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_shipment_guest_template", smsNewsletter);
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    String content = smsNewsletter.getTemplateText();
                    // Only three tokens are filled: company name, the shipment's order code, and
                    // the shipping customer name. Any other token in the template stays as
                    // written.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", shipment.getOrderCode());
                    // customer_name here is the shipping customer's name, because no order is
                    // loaded on this path.
                    content = content.replace("[[customer_name]]", shipment.getShippingCustomerName());
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // Inserted before sending, so the attempt is recorded even if the send throws.
                    uid = smsDao.insert(obj);
                    // updateReturnCode runs only on a 0 return.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                }
            }
            // 1 once the method gets here, whatever was sent.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends only the shipment SMS. It picks the cell phone from the shipment, loads the company
     * and sales_sms_shipment_guest_template, fills three tokens with raw values and sends. Returns
     * 1 after a send attempt, -1 with no phone, or the template lookup's result with an empty
     * template.
     */
    private int shippingSMSNotification(String company_id, String language_id, SalesShipment shipment, List<SalesShipmentItem> detail) {
        int uid = -1;
        try {
            // Shipping cell phone first, payment cell phone second, both read from the shipment
            // passed in.
            String phone_receive = "";
            if (shipment.getShippingCellPhone() != null && !shipment.getShippingCellPhone().equals("")) {
                phone_receive = shipment.getShippingCellPhone();
            } else if (shipment.getPaymentCellPhone() != null && !shipment.getPaymentCellPhone().equals("")) {
                phone_receive = shipment.getPaymentCellPhone();
            }
            // With no phone nothing has assigned uid, so it returns -1.
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                // The company is loaded only after a phone is found.
                uid = companyDao.selectByID(company_id, company);
                // The same SMS key as the combined shipment method.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_shipment_guest_template", smsNewsletter);
                // Null or empty text means no message and no row.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // Unescaped values, and a null one throws before the insert.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", shipment.getOrderCode());
                    // The shipping customer's name fills [[customer_name]].
                    content = content.replace("[[customer_name]]", shipment.getShippingCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The row exists before the send, and its id is attached on a 0 return.
                    uid = smsDao.insert(obj);
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt, whatever the result.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.shippingSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Prepares the customer's invoice email. It reloads the order from invoice.getOrderId() for
     * the recipient, addresses and method names, while the invoice supplies the invoice code,
     * order code, item rows and totals. The filled sales_email_invoice_guest_template text is
     * stored on confirmGuest with setTemplateTextPreprocessed, and no queue row is written.
     * Returns 1 whenever no exception occurs.
     */
    private int invoiceEmailNotification(String company_id, String language_id, SalesInvoice invoice, List<SalesInvoiceItem> detail) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            // The day string is built here; the filled text is only stored on the template object.
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newInvoice = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            Company company = new Company();
            // Filled by the lookup below. Recipient, addresses and method names come from this
            // order, not from the invoice.
            Orders orders = new Orders();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            String email_receive = "";
            // The invoice's numeric order id is looked up as its decimal string.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(invoice.getOrderId()), orders);
            // get mail
            if (orders.getCustomerShippingEmail() != null && !orders.getCustomerShippingEmail().equals("")) {
                // Shipping email first, then payment email, both from the reloaded order.
                email_receive = orders.getCustomerShippingEmail();
            } else if (orders.getCustomerPaymentEmail() != null && !orders.getCustomerPaymentEmail().equals("")) {
                email_receive = orders.getCustomerPaymentEmail();
            }
            //content
            if (!email_receive.equals("")) {
                // get list item
                String list_item = "";
                // Rows hold the escaped item name, then quantity and price as their string forms.
                for (int i = 0; i < detail.size(); i++) {
                    SalesInvoiceItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    // This cell uses the invoice item's price.
                    list_item += String.format("<td>%s</td>", obj.getPrice());
                    list_item += "</tr>";
                }
                // The company is only loaded when there is a recipient.
                uid = companyDao.selectByID(company_id, company);
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_template", newInvoice);
                // The guest template whose text is filled.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_guest_template", confirmGuest);
                // The deciding test is the guest template text. The other conditions hold for the
                // objects created above.
                if (company != null && orders != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    // The guest template's own sender address fills
                    // [[email_notification_invoice]].
                    content = content.replace("[[email_notification_invoice]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    // [[invoice_code]] receives the invoice's increment id.
                    content = content.replace("[[invoice_code]]", escapeHtml(invoice.getIncrementId()));
                    // The order code is taken from the invoice, not from the reloaded order.
                    content = content.replace("[[order_code]]", escapeHtml(invoice.getOrderCode()));
                    content = content.replace("[[list_item]]", list_item);
                    // Sub total and grand total both show the invoice's grand total, formatted by
                    // UtilityFormat.formatDouble.
                    content = content.replace("[[sub_total]]", UtilityFormat.formatDouble(invoice.getGrandTotal()));
                    // Shipping fee and tax are filled with the fixed text 0.
                    content = content.replace("[[shipping_fee]]", "0");
                    content = content.replace("[[tax]]", "0");
                    // The same value as [[sub_total]], so both tokens always match in this mail.
                    content = content.replace("[[grand_total]]", UtilityFormat.formatDouble(invoice.getGrandTotal()));
                    // The payment and shipping blocks come from the reloaded order, with each
                    // value escaped.
                    content = content.replace("[[payment_customer_name]]", escapeHtml(orders.getCustomerPayment()));
                    content = content.replace("[[payment_address]]", escapeHtml(orders.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(orders.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(orders.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(orders.getPaymentZipCode()));
                    content = content.replace("[[payment_country]]", escapeHtml(orders.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(orders.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(orders.getCustomerShipping()));
                    content = content.replace("[[shipping_address]]", escapeHtml(orders.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(orders.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(orders.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(orders.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(orders.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(orders.getShippingCellPhone()));
                    // The method names come from the order.
                    content = content.replace("[[shipping_method]]", escapeHtml(orders.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(orders.getPaymentMethodName()));
                    // The filled text is stored on confirmGuest.
                    confirmGuest.setTemplateTextPreprocessed(content);
                }
            }
            // 1 whether or not a recipient or template text existed.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Combined invoice notice. It reloads the order for contacts and addresses, prepares the guest
     * email text when an email exists, and sends an SMS from sales_sms_invoice_guest_template when
     * a phone exists. The company is loaded once if either contact exists. Returns 1 whenever no
     * exception occurs.
     */
    private int invoiceAllNotification(String company_id, String language_id, SalesInvoice invoice, List<SalesInvoiceItem> detail) {
        int uid = -1;
        try {
            // The order is reloaded below from the invoice's order id. Both contacts and most
            // token values come from it.
            Orders order = new Orders();
            String email_receive = "";
            String phone_receive = "";
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newInvoice = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            NewsletterTemplate smsNewsletter = new NewsletterTemplate();
            Company company = new Company();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
            // One lookup serves the email text and the SMS.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(invoice.getOrderId()), order);
            // get mail
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                // Shipping email first, payment email as fallback.
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone uses the same shipping-first rule, chosen independently of the email.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // One company lookup when either contact exists; with neither, nothing is sent.
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                uid = companyDao.selectByID(company_id, company);
            }
            // get list item
            if (!email_receive.equals("")) {
                // The same row layout as invoiceEmailNotification.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    SalesInvoiceItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    list_item += String.format("<td>%s</td>", obj.getQuantity());
                    list_item += String.format("<td>%s</td>", obj.getPrice());
                    list_item += "</tr>";
                }
                //content
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_template", newInvoice);
                // The guest template used for the email text.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_guest_template", confirmGuest);
                // Null or empty text skips only the email part.
                if (company != null && order != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[email_notification_invoice]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    content = content.replace("[[invoice_code]]", escapeHtml(invoice.getIncrementId()));
                    content = content.replace("[[order_code]]", escapeHtml(invoice.getOrderCode()));
                    content = content.replace("[[list_item]]", list_item);
                    // The sub total here is the order's amount after discount, not a value from
                    // the invoice.
                    content = content.replace("[[sub_total]]", UtilityFormat.formatDouble(order.getOrderAmountAfterDiscount()));
                    content = content.replace("[[shipping_fee]]", "0");
                    content = content.replace("[[tax]]", "0");
                    // Shipping fee, tax and grand total are filled with the fixed text 0 in this
                    // variant.
                    content = content.replace("[[grand_total]]", "0");
                    content = content.replace("[[payment_customer_name]]", escapeHtml(order.getCustomerPayment()));
                    content = content.replace("[[payment_address]]", escapeHtml(order.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(order.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(order.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(order.getPaymentZipCode()));
                    content = content.replace("[[payment_country]]", escapeHtml(order.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(order.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(order.getCustomerShipping()));
                    content = content.replace("[[shipping_address]]", escapeHtml(order.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(order.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(order.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(order.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(order.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(order.getShippingCellPhone()));
                    content = content.replace("[[shipping_method]]", escapeHtml(order.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(order.getPaymentMethodName()));
                    // The filled text is stored on confirmGuest before the SMS step.
                    confirmGuest.setTemplateTextPreprocessed(content);
                }
            }

            // The SMS runs after the email part, in the same try.
            if (!phone_receive.equals("")) {
                // The invoice SMS key, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_guest_template", smsNewsletter);
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    String content = smsNewsletter.getTemplateText();
                    // Raw values from the order, plus the invoice code below.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    // [[invoice_code]] receives the invoice's increment id, unescaped.
                    content = content.replace("[[invoice_code]]", invoice.getIncrementId());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // Inserted before the send call.
                    uid = smsDao.insert(obj);
                    // Only a 0 return leads to the update.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                }
            }
            // 1 whenever the method reaches here.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends only the invoice SMS. It reloads the order from the invoice's order id for the phone
     * and fields, fills sales_sms_invoice_guest_template with raw values including the invoice
     * code, and sends. Returns 1 after a send attempt, otherwise the last lookup's result.
     */
    private int invoiceSMSNotification(String company_id, String language_id, SalesInvoice invoice, List<SalesInvoiceItem> detail) {
        int uid = -1;
        try {
            // The order gives the phone, code, state, status and customer name, and the invoice
            // adds its increment id.
            Orders order = new Orders();
            OrdersModel ordersDao = OrdersModelFactory.getDaoSQL();
            // The invoice's order id is turned into a string for the lookup.
            uid = ordersDao.selectByOrderID(company_id, String.valueOf(invoice.getOrderId()), order);
            String phone_receive = "";
            // Shipping cell phone first and payment cell phone as fallback.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Without a phone the method returns the order lookup's result.
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                // The company is loaded only after a phone is found.
                uid = companyDao.selectByID(company_id, company);
                // The same SMS key as the combined invoice method.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_guest_template", smsNewsletter);
                // Null or empty text means no SMS and no row.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // Unescaped values. A null one throws before the insert, so nothing is
                    // recorded.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    // The invoice's increment id fills [[invoice_code]].
                    content = content.replace("[[invoice_code]]", invoice.getIncrementId());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The row is inserted before the send.
                    uid = smsDao.insert(obj);
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt whatever the sender returned.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.invoiceSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Prepares the customer's credit memo email. It reloads the order from creditmemo.getOrderId()
     * for the recipient, addresses and method names, while the credit memo supplies the codes,
     * item rows and totals. It fills the invoice guest template key and stores the text on
     * confirmGuest with setTemplateTextPreprocessed, and no queue row is written. Returns 1
     * whenever no exception occurs.
     */
    private int creditmemoEmailNotification(String company_id, String language_id, SalesCreditMemo creditmemo, List<SalesCreditMemoItem> detail) {
        int uid = -1;
        try {
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newInvoice = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            Company company = new Company();
            Orders orders = new Orders();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            String email_receive = "";
            // The credit memo's numeric order id is looked up as its decimal string.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(creditmemo.getOrderId()), orders);
            // get mail
            if (orders.getCustomerShippingEmail() != null && !orders.getCustomerShippingEmail().equals("")) {
                // Shipping email first, payment email second, from the reloaded order.
                email_receive = orders.getCustomerShippingEmail();
            } else if (orders.getCustomerPaymentEmail() != null && !orders.getCustomerPaymentEmail().equals("")) {
                email_receive = orders.getCustomerPaymentEmail();
            }
            //content
            if (!email_receive.equals("")) {
                // get list item
                String list_item = "";
                // Rows hold the escaped item name, then the quantity and price as their string
                // forms.
                for (int i = 0; i < detail.size(); i++) {
                    SalesCreditMemoItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    // The quantity comes from getQty on the credit memo item.
                    list_item += String.format("<td>%s</td>", obj.getQty());
                    list_item += String.format("<td>%s</td>", obj.getPrice());
                    list_item += "</tr>";
                }
                // The company is loaded only when there is a recipient.
                uid = companyDao.selectByID(company_id, company);
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_template", newInvoice);
                // The invoice guest template key is the one filled for credit memos.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_guest_template", confirmGuest);
                // The deciding test is the template text.
                if (company != null && orders != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[email_notification_invoice]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    // [[invoice_code]] receives the credit memo's increment id.
                    content = content.replace("[[invoice_code]]", escapeHtml(creditmemo.getIncrementId()));
                    content = content.replace("[[order_code]]", escapeHtml(creditmemo.getOrderCode()));
                    content = content.replace("[[list_item]]", list_item);
                    // Sub total and grand total both show the credit memo's grand total; shipping
                    // fee and tax are the fixed text 0.
                    content = content.replace("[[sub_total]]", UtilityFormat.formatDouble(creditmemo.getGrandTotal()));
                    content = content.replace("[[shipping_fee]]", "0");
                    content = content.replace("[[tax]]", "0");
                    content = content.replace("[[grand_total]]", UtilityFormat.formatDouble(creditmemo.getGrandTotal()));
                    // The address blocks come from the reloaded order, each value escaped.
                    content = content.replace("[[payment_customer_name]]", escapeHtml(orders.getCustomerPayment()));
                    content = content.replace("[[payment_address]]", escapeHtml(orders.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(orders.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(orders.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(orders.getPaymentZipCode()));
                    content = content.replace("[[payment_country]]", escapeHtml(orders.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(orders.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(orders.getCustomerShipping()));
                    content = content.replace("[[shipping_address]]", escapeHtml(orders.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(orders.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(orders.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(orders.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(orders.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(orders.getShippingCellPhone()));
                    content = content.replace("[[shipping_method]]", escapeHtml(orders.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(orders.getPaymentMethodName()));
                    // The filled text is stored on confirmGuest.
                    confirmGuest.setTemplateTextPreprocessed(content);
                }
            }
            // 1 whether or not a recipient or template text existed.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoEmailNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Combined credit memo notice. It reloads the order for contacts and addresses, prepares the
     * guest email text from the invoice guest template when an email exists, and sends an SMS from
     * sales_sms_invoice_guest_template when a phone exists. Returns 1 whenever no exception
     * occurs.
     */
    private int creditmemoAllNotification(String company_id, String language_id, SalesCreditMemo creditmemo, List<SalesCreditMemoItem> detail) {
        int uid = -1;
        try {
            Orders order = new Orders();
            String email_receive = "";
            String phone_receive = "";
            // get date
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String current_date = dateFormat2.format(date);
            NewsletterTemplate newInvoice = new NewsletterTemplate();
            NewsletterTemplate confirmGuest = new NewsletterTemplate();
            NewsletterTemplate smsNewsletter = new NewsletterTemplate();
            Company company = new Company();
            NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
            CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
            OrdersModel orderDao = OrdersModelFactory.getDaoSQL();
            ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
            // The order reached through the credit memo's order id supplies both contacts and most
            // token values.
            uid = orderDao.selectByOrderID(company_id, String.valueOf(creditmemo.getOrderId()), order);
            // get mail
            if (order.getCustomerShippingEmail() != null && !order.getCustomerShippingEmail().equals("")) {
                email_receive = order.getCustomerShippingEmail();
            } else if (order.getCustomerPaymentEmail() != null && !order.getCustomerPaymentEmail().equals("")) {
                email_receive = order.getCustomerPaymentEmail();
            }
            // The phone is chosen by the shipping-first rule, separately from the email.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            if (!email_receive.equals("") || !phone_receive.equals("")) {
                // One company lookup when either contact exists, serving both channels.
                uid = companyDao.selectByID(company_id, company);
            }
            // get list item
            if (!email_receive.equals("")) {
                // The same row layout as creditmemoEmailNotification, using getQty.
                String list_item = "";
                for (int i = 0; i < detail.size(); i++) {
                    SalesCreditMemoItem obj = detail.get(i);
                    list_item += "<tr>";
                    list_item += String.format("<td>%s</td>", escapeHtml(obj.getItemName()));
                    list_item += String.format("<td>%s</td>", obj.getQty());
                    list_item += String.format("<td>%s</td>", obj.getPrice());
                    list_item += "</tr>";
                }
                //content
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_template", newInvoice);
                // The invoice guest template key is used for the credit memo email text.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_email_invoice_guest_template", confirmGuest);
                // Null or empty text skips only the email part.
                if (company != null && order != null && confirmGuest != null && confirmGuest.getTemplateText() != null && !confirmGuest.getTemplateText().equals("")) {
                    String content = confirmGuest.getTemplateText();
                    content = content.replace("[[company_name]]", escapeHtml(company.getCompanyName()));
                    content = content.replace("[[email_notification_invoice]]", escapeHtml(confirmGuest.getTemplateSenderEmail()));
                    // The credit memo's increment id fills [[invoice_code]].
                    content = content.replace("[[invoice_code]]", escapeHtml(creditmemo.getIncrementId()));
                    content = content.replace("[[order_code]]", escapeHtml(creditmemo.getOrderCode()));
                    content = content.replace("[[list_item]]", list_item);
                    // The sub total here is the order's amount after discount.
                    content = content.replace("[[sub_total]]", UtilityFormat.formatDouble(order.getOrderAmountAfterDiscount()));
                    content = content.replace("[[shipping_fee]]", "0");
                    content = content.replace("[[tax]]", "0");
                    // Shipping fee, tax and grand total are the fixed text 0 in this variant.
                    content = content.replace("[[grand_total]]", "0");
                    content = content.replace("[[payment_customer_name]]", escapeHtml(order.getCustomerPayment()));
                    content = content.replace("[[payment_address]]", escapeHtml(order.getPaymentAddress()));
                    content = content.replace("[[payment_city]]", escapeHtml(order.getPaymentCity()));
                    content = content.replace("[[payment_state]]", escapeHtml(order.getPaymentState()));
                    content = content.replace("[[payment_zip_code]]", escapeHtml(order.getPaymentZipCode()));
                    content = content.replace("[[payment_country]]", escapeHtml(order.getPaymentCountryId()));
                    content = content.replace("[[payment_cell_phone]]", escapeHtml(order.getPaymentCellPhone()));
                    content = content.replace("[[shipping_customer_name]]", escapeHtml(order.getCustomerShipping()));
                    content = content.replace("[[shipping_address]]", escapeHtml(order.getShippingAddress()));
                    content = content.replace("[[shipping_city]]", escapeHtml(order.getShippingCity()));
                    content = content.replace("[[shipping_state]]", escapeHtml(order.getShippingState()));
                    content = content.replace("[[shipping_zip_code]]", escapeHtml(order.getShippingZipCode()));
                    content = content.replace("[[shipping_country]]", escapeHtml(order.getShippingCountryId()));
                    content = content.replace("[[shipping_cell_phone]]", escapeHtml(order.getShippingCellPhone()));
                    content = content.replace("[[shipping_method]]", escapeHtml(order.getShippingMethodName()));
                    content = content.replace("[[payment_method]]", escapeHtml(order.getPaymentMethodName()));
                    confirmGuest.setTemplateTextPreprocessed(content);
                }
            }

            // The SMS follows the email part in the same try.
            if (!phone_receive.equals("")) {
                // The credit memo SMS uses the invoice SMS key, looked up for language_id.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_guest_template", smsNewsletter);
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    String content = smsNewsletter.getTemplateText();
                    // Raw values from the order. There is no [[invoice_code]] replacement here, so
                    // that token stays as written if the template has it.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // Inserted before the send call.
                    uid = smsDao.insert(obj);
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                }
            }
            // 1 whenever the method reaches here.
            uid = 1;
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoAllNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }

    /**
     * Sends only the credit memo SMS. It reloads the order from the credit memo's order id, picks
     * the cell phone, fills sales_sms_invoice_guest_template with raw order values and sends.
     * Returns 1 after a send attempt, otherwise the last lookup's result.
     */
    private int creditmemoSMSNotification(String company_id, String language_id, SalesCreditMemo creditmemo, List<SalesCreditMemoItem> detail) {
        int uid = -1;
        try {
            Orders order = new Orders();
            OrdersModel ordersDao = OrdersModelFactory.getDaoSQL();
            // The credit memo gives only its order id here, and every token value comes from the
            // order.
            uid = ordersDao.selectByOrderID(company_id, String.valueOf(creditmemo.getOrderId()), order);
            String phone_receive = "";
            // Shipping cell phone first and payment cell phone as fallback.
            if (order.getShippingCellPhone() != null && !order.getShippingCellPhone().equals("")) {
                phone_receive = order.getShippingCellPhone();
            } else if (order.getPaymentCellPhone() != null && !order.getPaymentCellPhone().equals("")) {
                phone_receive = order.getPaymentCellPhone();
            }
            // Without a phone the method returns the order lookup's result.
            if (!phone_receive.equals("")) {
                NewsletterTemplate smsNewsletter = new NewsletterTemplate();
                Company company = new Company();
                NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
                CompanyModel companyDao = CompanyModelFactory.getDaoSQL();
                ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
                // The company is loaded only after a phone is found.
                uid = companyDao.selectByID(company_id, company);
                // The same invoice SMS key as the combined credit memo method.
                uid = newsletterDao.selectByID(company_id, language_id, "sales_sms_invoice_guest_template", smsNewsletter);
                // Null or empty text means no SMS and no ConfirmMessage row.
                if (company != null && smsNewsletter != null && smsNewsletter.getTemplateText() != null && !smsNewsletter.getTemplateText().equals("")) {
                    // get template and param
                    String content = smsNewsletter.getTemplateText();
                    // Unescaped values. A null one throws before the insert.
                    content = content.replace("[[company_name]]", company.getCompanyName());
                    content = content.replace("[[order_code]]", order.getOrderCode());
                    content = content.replace("[[state]]", order.getOrderState());
                    content = content.replace("[[order_status]]", order.getOrderStatus());
                    // Five tokens are filled, and [[invoice_code]] is not among them.
                    content = content.replace("[[customer_name]]", order.getCustomerName());
                    // send SMS
                    ConfirmMessage obj = new ConfirmMessage();
                    String APIKey = Config.getConfigParam("sms", "Api_Key");
                    String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
                    String UrlKey = Config.getConfigParam("sms", "URL_Key");
                    String Vendors = Config.getConfigParam("sms", "Brand");
                    obj.setConfirmNumber("");
                    obj.setVendors(Vendors);
                    obj.setMessage(content);
                    obj.setPhoneNumber(phone_receive);
                    // The row is written before the send.
                    uid = smsDao.insert(obj);
                    // Only a 0 from the sender leads to updateReturnCode.
                    if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(obj, Vendors, APIKey, SecretKey, UrlKey) == 0) {
                        obj.setConfirmId(uid);
                        smsDao.updateReturnCode(obj);
                    }
                    // Set after the send attempt, whatever the sender returned.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("OrderNotification.creditmemoSMSNotification: " + ex.getMessage(), ex);
        }
        return uid;
    }
}
