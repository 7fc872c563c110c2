/*
 * Posts form-style cm and dt fields to a live service and returns the reply. Both methods read the
 * base URL and Authorization token from the live_service configuration section on every call.
 * getProcessLiveService passes the raw reply body back through a caller's StringBuilder, while
 * getAPIMitaNorLive parses err and msg from the reply into a RequestResponse. A single shared
 * instance comes from getInstance.
 */
package com.mitanor.common;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class APIGetLiveService {
    
    private static APIGetLiveService _instance = null;
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());    
    
    public static APIGetLiveService getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new APIGetLiveService();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Returns 1 and appends the whole reply body to response when the status is 200 or more, so
     * 4xx and 5xx replies count too; returns -1 with response unchanged if the call throws.
     */
    public int getProcessLiveService(String service, String cm, String dt, StringBuilder response) {
        
        int uid = -1;
        
        String UrlKey = Config.getConfigParam("live_service","URL_Key");
        String token = Config.getConfigParam("live_service","token");
        
        // cm and dt are inserted as given, without URL encoding, so a raw & or = in dt would split
        // it into extra fields. Example: cm=get and dt=42 give cm=get&dt=42.
        String body_data = "cm="+ cm +"&dt="+ dt ;

        MediaType Media = MediaType.parse("application/x-www-form-urlencoded;");
        OkHttpClient client = new OkHttpClient();

        // The body carries no media type, so the content-type header below is the only type sent.
        RequestBody body = RequestBody.create(null, body_data);
        Request httpRequest = new Request.Builder()
                .url(UrlKey+service)
                .post(body)
                .addHeader("content-type" , "application/x-www-form-urlencoded")
                .addHeader("Authorization" , token)
                .build();

        
        try {
            
            Response httpResponse =  client.newCall(httpRequest).execute();
            
            if (httpResponse.code() >= 200){
                
                response.append(httpResponse.body().string() );
                uid = 1;
            }            

            
        } catch (Exception ex) {
            logger.error("APIGetLiveService.getProcessLiveService: " + ex.getMessage(), ex);
        }

        return uid;
    }     
    
    /**
     * Always returns a RequestResponse; when the call throws, this method sets neither msg nor err
     * on it.
     */
    public RequestResponse getAPIMitaNorLive(String _service, String cm, String dt) {
        
        int uid = -1;
        RequestResponse res = new RequestResponse();
        String UrlKey = Config.getConfigParam("live_service","URL_Key");
        String token = Config.getConfigParam("live_service","token");                
        String body_data = "cm="+ cm +"&dt="+ dt ;
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(null, body_data);
        Request httpRequest = new Request.Builder()
                .url(UrlKey+_service )
                .post(body)
                .addHeader("content-type" , "application/x-www-form-urlencoded")
                .addHeader("Authorization" , token)
                .build();
        
        try {
            
            Response httpResponse =  client.newCall(httpRequest).execute();
            
            if (httpResponse.code() >= 200){
                
                String response = httpResponse.body().string();
                String err = JsonParserUtil.parseStringValue(response,"err");
                
                res.setMsg( JsonParserUtil.parseStringValue(response,"msg") );
                
                // A missing or empty err field becomes -1; otherwise its text is converted, so a
                // reply with "err":"0" stores 0.
                if ( (err != null) && (!err.equals("")) ){
                    res.setErr(UtilityConvert.ConvertInteger(err));
                }else{
                    res.setErr(-1);
                }
                
                uid = 1;
            }    
            
        } catch (Exception ex) {
            logger.error("APIGetLiveService.getAPIMitaNorLive: " + ex.getMessage(), ex);
        }

        return res;
    }     
    
}
