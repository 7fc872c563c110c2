/*
 * Turns a command name and a JSON request string into one call on the SQL-backed address store,
 * and appends a formatted response to the caller's builder. process routes add, update, delete,
 * detail and list to one method each. Each of those methods gets the store from
 * CustomerAddressBooksModelFactory, parses the input, appends exactly one response, and returns 0
 * on success or -1 otherwise. Exceptions are logged and turned into the -1 response, including a
 * null store or a request without a customer_address_books object.
 */
package com.mitanor.customer_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerAddressBooksHandler
{
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    private static CustomerAddressBooksHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls. Its default settings map JSON keys to the exact field names of
     * the request classes.
     */
    private static final Gson _gson = new Gson();

    private CustomerAddressBooksHandler()
    {
    }

    public static CustomerAddressBooksHandler getInstance()
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new CustomerAddressBooksHandler();
                }
            }
            finally
            {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Appends to respContent in every branch. verifyContent is appended to only for an unknown
     * command, which gets code -1 and the text Not support.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        int err = -1;
        switch (cmd)
        {
            case "add":
                err = addCustomerAddressBooks(data, respContent);
                break;
            case "update":
                err = updateCustomerAddressBooks(data, respContent);
                break;
            case "delete":
                err = deleteCustomerAddressBooks(data, respContent);
                break;
            case "detail":
                err = getCustomerAddressBooksById(data, respContent);
                break;
            case "list":
                err = getListCustomerAddressBooks(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                verifyContent.append(CommonService.FormatResponse(err, "",""));
                break;
        }
    }

    /**
     * Acts as an upsert: a positive customer_address_books_id updates that row, and anything else
     * inserts a new row. After an insert, the generated key is copied back into the object so the
     * response carries it. Example: id 0 inserts, the store returns 42, and the response holds the
     * object with id 42 and code 0.
     */
    public int addCustomerAddressBooks(String data, StringBuilder content)
    {
        long uid = 0;
        int ret = -1;
        CustomerAddressBooks obj = null;
        try
        {
            CustomerAddressBooksModel dao = CustomerAddressBooksModelFactory.getDaoSQL();
            CustomerAddressBooksReqInfo reqInfo = _gson.fromJson(data, CustomerAddressBooksReqInfo.class);
            obj = reqInfo.getCustomerAddressBooks();
            if (obj.getCustomerAddressBooksId() > 0)
            {
                uid = dao.updateByID(obj);
            }
            else
            {
                uid = dao.insert(obj);
                obj.setCustomerAddressBooksId(uid);
            }

            // The store returns -1 on a SQL error and, for updates, 0 when no row had that id.
            // Both cases fall through to the empty -1 response.
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "",
                        "customer_address_books", obj));
                return ret ;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksHandler.addCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     * Unlike add, this method always calls updateByID and never inserts.
     */
    public int updateCustomerAddressBooks(String data, StringBuilder content)
    {
        int ret = -1;
        int uid = 0;
        CustomerAddressBooks obj = null;
        try
        {
            CustomerAddressBooksModel dao = CustomerAddressBooksModelFactory.getDaoSQL();
            CustomerAddressBooksReqInfo reqInfo = _gson.fromJson(data, CustomerAddressBooksReqInfo.class);
            obj = reqInfo.getCustomerAddressBooks();
            uid = dao.updateByID(obj);
            if (uid > 0)
            {
                ret = 0;
            }
        }
       catch (Exception ex)
        {
            logger.error("CustomerAddressBooksHandler.updateCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        // The object is echoed only when the update touched a row. Otherwise, including after an
        // exception, the response carries no payload.
        if (obj != null && uid>0)
        {
            content.append(CommonService.FormatResponse(ret, "", "customer_address_books", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Success depends only on the delete statement running without error. The store returns 1 even
     * when no row had the given id, so deleting a missing id still answers 0.
     */
    public int deleteCustomerAddressBooks(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            CustomerAddressBooksModel dao = CustomerAddressBooksModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_address_books_id");
            int uid = dao.deleteByID(id);
            if (uid > 0)
            {
                ret = 0;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksHandler.deleteCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     * Fills a fresh object from the row with the given id. A missing row or any store error gives
     * -1 and an empty response.
     */
    public int getCustomerAddressBooksById(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            CustomerAddressBooksModel dao = CustomerAddressBooksModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_address_books_id");
            CustomerAddressBooks obj = new CustomerAddressBooks();
            int uid = dao.selectByID(id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "",
                        "customer_address_books", obj));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksHandler.getCustomerAddressBooksById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     * The customer id is read with the keys customer_address_books and customer_id, while detail
     * and delete pass only the id key. The store reports success even for zero rows, so a customer
     * with no addresses gets code 0 and an empty list.
     */
    public int getListCustomerAddressBooks(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            CustomerAddressBooksModel dao = CustomerAddressBooksModelFactory.getDaoSQL();
            List<CustomerAddressBooks> list = new ArrayList<>();
            String customer_id = JsonParserUtil.parseStringValue(data, "customer_address_books","customer_id");
            int uid = dao.selectAll(customer_id, list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "",
                        "customer_address_books_list", list));
                return ret;
            }
        }
        catch (Exception ex)
        {
            logger.error("CustomerAddressBooksHandler.getListCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
}
