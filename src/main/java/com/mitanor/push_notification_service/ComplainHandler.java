/*
 * Turns an owner complaint request into a push notification. process dispatches on cmd and writes
 * two JSON replies: the full result into respContent and an err-only reply into verifyContent.
 * addOwnerComplain maps the request JSON onto OwnerComplainReqInfo with Gson, reads the company id
 * from the same text and hands the complaint to NotifyController for delivery.
 */
package com.mitanor.push_notification_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.owner_complain_service.OwnerComplain;
import com.mitanor.owner_complain_service.OwnerComplainReqInfo;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ComplainHandler {
    
    private static         ComplainHandler                        instance           =   null;
    private final static   Lock                                   createLock_        =   new ReentrantLock();
    protected final Logger        logger                      =   Logger.getLogger(this.getClass());
    private final static Gson _gson = new Gson();
    
    private ComplainHandler() {}

    public static ComplainHandler getInstance() {
        if( instance == null ) { 
            createLock_.lock();
            try {
                if( instance == null ) { 
                    instance  = new ComplainHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return instance;
    }
    
    public void process( String cmd, String data, StringBuilder respContent, StringBuilder verifyContent ){
        // Only "add" replaces this value, so any other cmd reports err -1 in both replies.
        int err = -1;
        switch( cmd ) {
            case "add":
                err  = this.addOwnerComplain( data, respContent );
                break;
            default:
                respContent.append( CommonService.FormatResponse( err, "Not support" ) );
                break;
        }
        verifyContent.append( CommonService.FormatResponse( err, "", "" ) );
    }
    
    /**
     * Returns 0 once the notification call finishes without throwing, whatever
     * sendMessageToClients returned. Returns -1 if parsing or sending threw. On success the
     * complaint is echoed under owner_complain with its id set to 1; otherwise only ret is
     * reported, with empty strings.
     */
    public int addOwnerComplain( String data, StringBuilder content ) {
        long uid = 0;
        int ret  = -1;
        OwnerComplain obj = null;
        try {
            OwnerComplainReqInfo  complainReqInfo = _gson.fromJson( data, OwnerComplainReqInfo.class );
            // If fromJson yields null, this line throws and the catch leaves ret at -1.
            obj = complainReqInfo.getOwnerComplain();
            String company_id   =  JsonParserUtil.getCompanyId(data);
            // Sends to the user key "16" under the request's company with msg_type 1, carrying the
            // complaint as the owner_complain payload.
            NotifyController.getInstance().sendMessageToClients(company_id, "16", 1, "owner_complain", obj);
            uid = 1;
            ret = 0;
        }
        catch ( Exception ex ) {
            logger.error("ComplainHandler.addOwnerComplain : " + ex.getMessage(), ex );
        }
        if(obj != null && uid > 0 ) {
            obj.setOwnerComplainId( uid );
            content.append( CommonService.FormatResponse( ret, "", "owner_complain", obj ) );
        }
        else {
            content.append( CommonService.FormatResponse( ret, "", "" ) );
        }
        return ret;
    }
}
