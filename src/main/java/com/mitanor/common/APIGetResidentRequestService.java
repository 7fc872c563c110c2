/*
 * Asks a merger_field endpoint under a caller-given base URL for a download link and an upload
 * link, and writes both onto the ResidentRequestService passed in. The form body uses cm=request
 * and the caller's data as dt. The reply counts as success only when its err field is the text 0.
 */
package com.mitanor.common;

import com.mitanor.room_service.service_template.ResidentRequestService;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class APIGetResidentRequestService {
        
    private static APIGetResidentRequestService _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());       
    
    //#service resident_request_service
    private final String _Header_Content_Type = "content-type";
    private final String _Header_Content_Type_Info = "application/x-www-form-urlencoded";
    
    public static APIGetResidentRequestService getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new APIGetResidentRequestService();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }    
 
    /**
     * Returns 1 after setting both links; returns -1 and leaves residentRequestService unchanged
     * on any other err value, a missing err, or an exception.
     */
    public int getCallAPIResidentRequestService(String data, String UrlKey, ResidentRequestService residentRequestService) {
        
        int uid = -1;
        // merger_field is appended directly, so UrlKey must already end with a path separator.
        UrlKey = UrlKey+"merger_field";
        
        // data goes into dt without URL encoding, so it must already be form-encoded.
        String body_data = "cm=request&dt="+ data ;

        MediaType Media = MediaType.parse("application/x-www-form-urlencoded;");
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(null, body_data);
        Request request = new Request.Builder()
                .url(UrlKey)
                .post(body)
                .addHeader(_Header_Content_Type, _Header_Content_Type_Info)
                .build();
        
        try {
            
            Response response =  client.newCall(request).execute();
            String body_response =  response.body().string();
            // msg holds the reply's err field, not a message; only the exact text 0 counts as
            // success.
            String msg =  JsonParserUtil.parseStringValue(body_response,"err");
            
            if (( msg != null) && (msg.equals("0") )){
            
                // dt holds a nested JSON text, and the two links are looked up inside its
                // resident_request_service object.
                String dt = JsonParserUtil.parseStringValue(body_response,"dt");
                String link_download_load = JsonParserUtil.parseStringValue(dt,"resident_request_service","link_download_load");
                String link_upload_load = JsonParserUtil.parseStringValue(dt,"resident_request_service","link_upload_load");     
                
                residentRequestService.setLinkDownloadLoad(link_download_load);
                residentRequestService.setLinkUploadLoad(link_upload_load);
                
                
                uid = 1;
            }
            
        } catch (Exception ex) {
            logger.error("APIGetResidentRequestService.getCallAPIResidentRequestService: " + ex.getMessage(), ex);
        }

        return uid;
    }    
    
}
