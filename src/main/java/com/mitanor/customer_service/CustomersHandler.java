/*
 * Routes customer commands to their handlers and writes JSON replies into caller-supplied
 * builders. process picks the handler by command name; getListAvatarCustomers gets the shared SQL
 * model from CustomersModelFactory and has it fill a list of avatar records. A code is always
 * appended to verifyContent, and respContent gets a reply on every path.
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

public class CustomersHandler {
	 
	private static CustomersHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();
    private CustomersHandler() { }
    
    /**
     * Lazily creates the one shared handler; the lock is taken only while the instance is still
     * null, and the second check stops two racing threads from each building one.
     */
    public static CustomersHandler getInstance() {
    	if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new CustomersHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Only "list_avatar" is handled; any other command leaves err at -1, so both builders get a -1
     * reply.
     */
    public void process(String cmd, String data,StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch(cmd) {
            case "list_avatar": 
                err = getListAvatarCustomers(data, respContent);
                break;
            default:
            respContent.append(CommonService.FormatResponse(err,"Not support")); 
                break;          
        }
        // Runs after every branch, so verifyContent always carries the same code the command
        // produced.
        verifyContent.append(CommonService.FormatResponse(err,"",""));
    }
	
    /**
     * Returns 0 and appends the list under "customers_list" when the lookup succeeds, otherwise -1
     * with an empty reply; a null model from the factory or a parse failure lands in the catch and
     * takes the -1 path.
     */
    public int getListAvatarCustomers(String data,StringBuilder content){
    	int ret = -1;
        try{
      	 CustomersModel dao = CustomersModelFactory.getDaoSQL();
      	 List<Customers> list = new ArrayList<Customers>();
      	 String list_customer_id = JsonParserUtil.parseStringValue(data,"customers","list_customer_id");
           int uid = dao.selectAllAvatar(list_customer_id,list);
           // selectAllAvatar returns 1 even when no rows match, so an id list with no avatars
           // still yields 0 and an empty list.
           if (uid > 0) {
              ret =  0;
              content.append(CommonService.FormatResponse(ret, "", "customers_list",list));
              return ret;
          }
        } catch (Exception ex) {
            logger.error("CustomersHandler.getListAvatarCustomers : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
   
}
