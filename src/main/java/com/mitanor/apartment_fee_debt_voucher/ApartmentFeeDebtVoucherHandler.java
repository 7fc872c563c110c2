/*
 * Routes apartment-fee debt voucher commands to data-access calls and writes a formatted response
 * for each. process picks a handler by command name. Every handler parses the JSON request with
 * Gson and JsonParserUtil, reads the company id, calls a DAO, and appends one response built by
 * CommonService.FormatResponse to the caller's StringBuilder. The write commands (add, update,
 * delete, payment check) go through ApartmentFeeModel from the fee service, while the read
 * commands (detail, search, report) go through ApartmentFeeDebtVoucherModel. A code of 0 means
 * success and a negative code means failure; exceptions raised inside the handlers are logged and
 * turned into a failure code.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.apartment_fee_service.ApartmentFeeModel;
import com.mitanor.apartment_fee_service.ApartmentFeeModelFactory;
import com.mitanor.apartment_fee_service.ApartmentFeeReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Used as one shared instance that keeps no per-request state, so a single object serves all
 * callers.
 */
public class ApartmentFeeDebtVoucherHandler {
    private static ApartmentFeeDebtVoucherHandler _instance = null;
    /**
     * Guards only the first creation in getInstance.
     */
    private static final Lock createLock_ = new ReentrantLock(); 
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all requests, used only to parse requests and to build response trees.
     */
    private static final Gson _gson = new Gson();
    /**
     * Private so that instances come only from getInstance.
     */
    private ApartmentFeeDebtVoucherHandler()
    {
    }
    public static ApartmentFeeDebtVoucherHandler getInstance()
    {
        // The unlocked check skips the lock once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if(_instance == null)
        {
            createLock_.lock();
            try
            {
                if(_instance == null)
                {
                    _instance = new ApartmentFeeDebtVoucherHandler();
                }
            }
            finally
            {
                // Released in finally so that a failing constructor cannot leave the lock held.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Dispatches on cmd, which must match one of the listed names exactly, including case. Each
     * handler writes its own response to respContent, and verifyContent then gets only the result
     * code. For an unknown command both buffers carry -1.
     */
    public void process(String cmd, String data,StringBuilder respContent,StringBuilder verifyContent)
    {
        // The -1 stays as the code for unknown commands.
        long err = -1;
        switch(cmd){                
            case "add":
                err =  addApartmentFeeDebtVoucher(data, respContent);
                break;
            case "delete":
                err = deleteApartmentFeeDebtVoucher(data, respContent);
                break;
            case "update":
                err = updateApartmentFeeDebtVoucher(data, respContent);
                break;
            case "detail":
                err = getApartmentFeeDebtVoucherById(data, respContent);
                break;
            case "search":
                err = getSearchApartmentFeeDebtVoucher(data, respContent);
                break;
            case "report":
                err = getReportApartmentFeeDebtVoucher(data, respContent);
                break;
            case "check_payment_status":
                err = checkPaymentStatus(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        
        // Runs after every branch, including default, so verifyContent always receives one
        // code-only response per call.
        verifyContent.append(CommonService.FormatResponse(err, "",""));
    }
    
        /**
         * Asks the DAO about the room, month, year and fee category taken from the request's
         * apartment fee, each passed as a string. Returns 0 when the DAO answers with a positive
         * number and -2 when it answers zero or less. Returns -1 when anything throws, such as a
         * request with no apartment fee object. The response carries only the code.
         */
        public int checkPaymentStatus(String data,StringBuilder content)
    {
        int ret = -1;
        ApartmentFee obj = null;
        
        try
        {
            ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
            
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            obj = reqInfo.getApartmentFee();
          
            String company_id = JsonParserUtil.getCompanyId(data);
            
            int _uid = dao.checkPaymentStatus(company_id,String.valueOf(obj.getRoomId()),String.valueOf(obj.getMonth()),String.valueOf(obj.getYear()),String.valueOf(obj.getApartmentFeeCategoryId()));
            
            if( _uid > 0 ) ret = 0; else ret = -2;
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.checkPaymentStatus : " + ex.getMessage() ,ex);
        }
       
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Stores an opening debt voucher built from the request's apartment fee. Before
     * insertFitstDebt is called, all of the record's dates are forced to the first day of its
     * month and year. On a positive id the response echoes the object with that id; otherwise it
     * carries only the failure code.
     */
    public long addApartmentFeeDebtVoucher(String data,StringBuilder content)
    {
        long uid = 0;
        long ret = -1;
        ApartmentFee obj = null;
        
        try
        {
            ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
            
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            obj = reqInfo.getApartmentFee();
            
            // There is no zero padding: month 3 of year Y gives "Y-3-1", and month 12 gives
            // "Y-12-1".
            String effective_date = String.valueOf(obj.getYear()) + "-"+String.valueOf(obj.getMonth())+"-1";
            obj.setIsFirst(1); // day la tao nhan no dau ky
            obj.setCreatedDate(effective_date);
            // Created, old period and period dates all get the same value, so the three never
            // differ for a voucher saved here.
            obj.setOldPeriodDate(effective_date);
            obj.setPeriodDate(effective_date);
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            uid = dao.insertFitstDebt(company_id,obj);
            if( uid > 0 ) ret = 0;
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.addApartmentFeeDebtVoucher : " + ex.getMessage() ,ex);
        }
        
        // The object is echoed only after a successful insert, with its id replaced by the one the
        // DAO returned.
        if(obj != null && uid > 0)
        {
            obj.setApartmentFeeId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_debt_voucher", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Rewrites the record named in the request using the same date handling as add, so after an
     * update the three dates again equal the first of the request's month. Unlike add, the echoed
     * object keeps the id that came in the request.
     */
    public long updateApartmentFeeDebtVoucher(String data,StringBuilder content)
    {
        long ret = -1;
        long uid = 0;
        ApartmentFee obj = null;
        
        try
        {
            ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
            
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            obj = reqInfo.getApartmentFee();
            
            String effective_date = String.valueOf(obj.getYear()) + "-"+String.valueOf(obj.getMonth())+"-1";
            obj.setIsFirst(1); // day la tao nhan no dau ky
            obj.setCreatedDate(effective_date);
            obj.setOldPeriodDate(effective_date);
            obj.setPeriodDate(effective_date);
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            // A return of zero or less is reported as -1, the same code an exception gives.
            uid = dao.updateByID(company_id, obj);
            if( uid > 0 ) ret = 0;
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.updateApartmentFeeDebtVoucher : " + ex.getMessage() ,ex);
        }
        
        
        if(obj != null && uid > 0)
        {
            content.append(CommonService.FormatResponse(ret, "", "apartment_fee_debt_voucher", obj));
        }
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Deletes the record identified by the request's apartment fee. The response is code-only: 0
     * when deleteByID returns a positive number and -1 otherwise.
     */
    public int deleteApartmentFeeDebtVoucher(String data,StringBuilder content)
    {
        int ret = -1;
        ApartmentFee obj = null;
        
        try
        {
            ApartmentFeeModel dao = ApartmentFeeModelFactory.getDaoSQL();
            
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            obj = reqInfo.getApartmentFee();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            int uid = dao.deleteByID(company_id, obj);
            if( uid > 0 ) ret = 0;
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.deleteApartmentFeeDebtVoucher : " + ex.getMessage() ,ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    } 
    /**
     * Loads one record by the id found at apartment_fee.apartment_fee_id in the request, with
     * selectByID filling a fresh ApartmentFee in place. It uses the debt voucher DAO rather than
     * the fee DAO used by the write commands, and it replies under the key apartment_fee rather
     * than apartment_fee_debt_voucher.
     */
    public int getApartmentFeeDebtVoucherById(String data,StringBuilder content)
    {
        int ret = -1;
        
        try
        {
            ApartmentFeeDebtVoucherModel dao = ApartmentFeeDebtVoucherModelFactory.getDaoSQL();
            String id =  JsonParserUtil.parseStringValue(data,"apartment_fee","apartment_fee_id");
            ApartmentFee obj = new ApartmentFee();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
           
            
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if( uid > 0 )
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_fee", obj));
                // Returning here keeps the failure response below from also being appended.
                return ret;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.getApartmentFeeDebtVoucherById: " + ex.getMessage() ,ex);
        }
       
        //khong tim thay ban ghi nao
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
     /**
      * Searches using the request's apartment fee as the filter, paged by page_size and
      * page_index. selectAll fills both the list and the PagingInfo, and the success reply nests
      * them as apartment_fee_list and page in one JSON object.
      */
     public int getSearchApartmentFeeDebtVoucher(String data,StringBuilder content)
    {
        int ret = -1;
        
        try
        {
            ApartmentFeeDebtVoucherModel dao = ApartmentFeeDebtVoucherModelFactory.getDaoSQL();
            
            List<ApartmentFee> list = new ArrayList<>();
         
            
            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            ApartmentFee obj = reqInfo.getApartmentFee();
            String language_id = JsonParserUtil.getLanguageId(data);
            
            
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            PagingInfo page = new PagingInfo();
            
            
            // Only a positive return counts as success. The list itself is not inspected, so an
            // empty list with a positive return still succeeds.
            int uid = dao.selectAll(company_id, language_id, obj,page_size,page_index,list,page);
            if( uid > 0 )
            {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_fee_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                
                content.append(CommonService.FormatResponse(ret, "", json));
                
                return ret;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.getSearchApartmentFeeDebtVoucher : " + ex.getMessage() ,ex);
        }
       
        //khong tim thay ban ghi nao
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
        
    
    /**
     * Works like search but adds room filters (view and room type) from the request's rooms
     * object, plus a location id, and calls the selectAll overload that takes them. The reply has
     * the same shape as the search reply.
     */
    public int getReportApartmentFeeDebtVoucher(String data,StringBuilder content)
    {
        int ret = -1;
        
        try
        {
            ApartmentFeeDebtVoucherModel dao = ApartmentFeeDebtVoucherModelFactory.getDaoSQL();
            
            List<ApartmentFee> list = new ArrayList<>();
        
            
            String company_id = JsonParserUtil.getCompanyId(data);
            
            String language_id = JsonParserUtil.getLanguageId(data);
            
            // The location is passed to the DAO on its own rather than set on the Rooms filter.
            String location_id = JsonParserUtil.getProperties(data,"rooms","location_id");
            
             String room_type_id = JsonParserUtil.getProperties(data,"rooms","room_type_id");
             String room_view_id = JsonParserUtil.getProperties(data,"rooms","view_id");
             
           Rooms rooms = new Rooms();
           rooms.setViewId(room_view_id);
           // A missing or empty room_type_id gives -1, every room type. A non-numeric one makes
           // parseInt throw, and the catch below turns that into -1.
           rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
            
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            PagingInfo page = new PagingInfo();
            ApartmentFeeReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeReqInfo.class);
            ApartmentFee obj = reqInfo.getApartmentFee();
            
            int uid = dao.selectAll(company_id, language_id,rooms,location_id,obj,page_size,page_index,list,page);
            if( uid > 0 )
            {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_fee_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                
                content.append(CommonService.FormatResponse(ret, "", json));
                
                return ret;
            }
        }
        catch(Exception ex)
        {
            this.logger.error("ApartmentFeeDebtVoucherHandler.getReportApartmentFeeDebtVoucher : " + ex.getMessage() ,ex);
        }
       
        //khong tim thay ban ghi nao
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    
}
