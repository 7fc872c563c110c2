/*
 * Sends a key holder's phone, room and validity window as a JSON POST to a key service, under the
 * new or copy path of a caller-given base URL, and stores the service's answer on the
 * ElectricAccessKey passed in. Two pairs of methods do this job, one pair through OkHttp and one
 * through HttpURLConnection. All four build the same body with jsonEscape and use JsonParserUtil
 * to read hash from a success reply or msg from a failure reply. They return 1 once a reply has
 * been turned into an ElectricAccessKeyResponse and -1 when a caught exception occurs, so callers
 * must read the HTTP code stored on that response to tell success from rejection. One shared
 * instance comes from getInstance.
 */
package com.mitanor.common;

import com.mitanor.smart_access_service.ElectricAccessKey;
import com.mitanor.smart_access_service.ElectricAccessKeyResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class APIGetElectricAccessKey {

    /**
     * Created lazily by getInstance; besides the logger the class holds only constant strings, so
     * the single instance can be shared by all callers.
     */
    private static APIGetElectricAccessKey _instance = null;
    /**
     * Guards only the creation step; once _instance is set, getInstance returns it without taking
     * the lock.
     */
    private final static Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());

    private final String _MediaType = "application/json;";
    private final String _Header_Content_Type = "content-type";
    private final String _Header_Content_Type_Info = "application/json";
    private final String _Header_Accept = "accept";
    private final String _Header_Accept_Info = "application/com.mitanor.key-v1+json";
    private final String _Header_Cache_Control = "cache-control";
    private final String _Header_Cache_Control_Info = "no-cache";
    private final String _Header_Postman_Token = "postman-token";
    /**
     * Fixed value sent under the postman-token header name on every request of all four methods;
     * it never varies per call.
     */
    private final String _Header_Postman_Token_Info = "bd2bfec2-b944-555d-16c5-64755289e673";
    /**
     * Field read from the reply body when the service rejects a request.
     */
    private final String _msg = "msg";
    /**
     * Field read from the reply body when the service accepts a request.
     */
    protected final String _hash = "hash";    
    
    public static APIGetElectricAccessKey getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Rechecked under the lock because another thread may have created the instance
                // while this one waited at lock().
                if (_instance == null) {
                    _instance = new APIGetElectricAccessKey();
                }
            } finally {
                // Unlocking in finally keeps a throwing constructor from leaving the lock held for
                // later callers.
                createLock_.unlock();
            }
        }
        return _instance;
    }    
       
    /**
     * Escapes backslashes and double quotes so a value can sit inside a JSON string.
     */
    private static String jsonEscape(Object value) {
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before each quote would itself be doubled. Example: a"b\ becomes a\"b\\.
        // String.valueOf turns null into the text null, so a missing value is sent as that word
        // inside quotes, not as JSON null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Blocks until the service replies. Returns 1 for any reply, 4xx and 5xx included, after
     * storing the code, hash and msg on access; returns -1 and leaves access unchanged if the call
     * or reading the reply throws.
     */
    public int getNewElectricAccessKey(ElectricAccessKey access, String UrlKey) throws IOException {
        
        int uid = -1;
        
        // Get key
        String json = "";
        json = json + "{";
        // A plus sign is written inside the string before the phone, so a stored value of 15550100
        // is sent as "+15550100".
        json = json + "\"phone\":\"+"+ jsonEscape(access.getCellPhone())+"\"";
        // The room code is sent as a one-element array.
        json = json + ",\"rooms\":[\""+ jsonEscape(access.getRoomCode())+"\"]";
        // auths_allow and auths_deny are fixed at [1] and [2] for every key; nothing on access
        // changes them.
        json = json + ",\"auths_allow\":[1]";
        json = json + ",\"auths_deny\":[2]";
        // Dates are not escaped; their string form is concatenated with a noon time, so start and
        // expire reach the service as date text followed by 12:00:00.
        json = json + ",\"start\":\""+access.getEffectiveDate()+" 12:00:00\"";
        json = json + ",\"expire\":\""+access.getToDate()+" 12:00:00\"";
        json = json + ",\"created_by\":\""+ jsonEscape(access.getCreatedById())+"\"";
        json = json + "}";

        MediaType Media = MediaType.parse(_MediaType+";charset=utf-8");
        // A new client is built on each call, so no connection pool or settings carry over between
        // calls.
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(Media, json);
        // The path is appended directly, so a base ending in /keys/ posts to /keys/new. A
        // malformed URL throws here, outside the try, and reaches the caller instead of returning
        // -1.
        Request request = new Request.Builder()
                .url(UrlKey+"new")
                .post(body)
                .addHeader(_Header_Content_Type , _Header_Content_Type_Info)
                .addHeader(_Header_Accept , _Header_Accept_Info)
                .addHeader(_Header_Cache_Control , _Header_Cache_Control_Info)
                .addHeader(_Header_Postman_Token , _Header_Postman_Token_Info)
                .build();

        // try-with-resources closes the Response and frees its connection even when parsing
        // throws.
        try (Response response = client.newCall(request).execute()) {
            
            ElectricAccessKeyResponse res = new ElectricAccessKeyResponse();

            // Codes of 300 and up count as failure and only msg is read; below 300 only hash is
            // read. Each branch reads the body once, as a body can be consumed only once.
            if (response.code() >= 300){
                
                String msg = JsonParserUtil.parseStringValue(response.body().string(),_msg);
                
                // The HTTP code is stored as the error value in both branches, so an accepted
                // request carries 200 or another 2xx here, not zero.
                res.setError(response.code());
                res.setHash("");
                res.setMsg(msg);
                
            }else{
                
                String hash = JsonParserUtil.parseStringValue(response.body().string(),_hash);
                
                res.setError(response.code());
                res.setHash(hash);
                res.setMsg("");                
                              
            }                    
          
            // Reached only when reading and parsing the reply threw nothing.
            uid = 1;
            access.setElectricAccessKeyResponse(res);

        } catch (Exception ex) {
            // The exception is logged and swallowed; access keeps whatever response it held
            // before.
            logger.error("APIGetElectricAccessKey.getNewElectricAccessKey: " + ex.getMessage(), ex);
        }

        return uid;
    }
    
    /**
     * Same body, headers and reply handling as getNewElectricAccessKey, posted to the copy path
     * instead of new.
     */
    public int getCopyElectricAccessKey(ElectricAccessKey access, String UrlKey) throws IOException {
        
        int uid = -1;
        
        // Get key
        String json = "";
        json = json + "{";
        json = json + "\"phone\":\"+"+ jsonEscape(access.getCellPhone())+"\"";
        json = json + ",\"rooms\":[\""+ jsonEscape(access.getRoomCode())+"\"]";
        json = json + ",\"auths_allow\":[1]";
        json = json + ",\"auths_deny\":[2]";
        json = json + ",\"start\":\""+access.getEffectiveDate()+" 12:00:00\"";
        json = json + ",\"expire\":\""+access.getToDate()+" 12:00:00\"";
        json = json + ",\"created_by\":\""+ jsonEscape(access.getCreatedById())+"\"";
        json = json + "}";

        MediaType Media = MediaType.parse(_MediaType+";charset=utf-8");
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(Media, json);
        Request request = new Request.Builder()
                .url(UrlKey+"copy")
                .post(body)
                .addHeader(_Header_Content_Type , _Header_Content_Type_Info)
                .addHeader(_Header_Accept , _Header_Accept_Info)
                .addHeader(_Header_Cache_Control , _Header_Cache_Control_Info)
                .addHeader(_Header_Postman_Token , _Header_Postman_Token_Info)
                .build();

        try (Response response = client.newCall(request).execute()) {
            
            ElectricAccessKeyResponse res = new ElectricAccessKeyResponse();

            if (response.code() >= 300){
                
                String msg = JsonParserUtil.parseStringValue(response.body().string(),_msg);
                
                res.setError(response.code());
                res.setHash("");
                res.setMsg(msg);
                
            }else{
                
                String hash = JsonParserUtil.parseStringValue(response.body().string(),_hash);
                
                res.setError(response.code());
                res.setHash(hash);
                res.setMsg("");                
                              
            }                              
            
            access.setElectricAccessKeyResponse(res);
            uid = 1;

        } catch (Exception ex) {
            logger.error("APIGetElectricAccessKey.getCopyElectricAccessKey: " + ex.getMessage(), ex);
        }

        return uid;
    }    
    
    /**
     * HttpURLConnection form of the new call. Here only status 200 counts as success, so a 201 or
     * 204 lands in the msg branch with an empty hash. Only IOException is caught; other exceptions
     * reach the caller.
     */
    public int getNewElectricAccessKeyHttp(ElectricAccessKey access, String UrlKey) {
        int ret = -1;
        URL url = null;
        HttpURLConnection con = null;
        
        try {
            
            url = new URL(UrlKey+"new");
            con = (HttpURLConnection) url.openConnection();
            // Output must be enabled before getOutputStream is called, or writing the POST body
            // fails.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // Get key
            String postData = "";
            postData = postData + "{";
            postData = postData + "\"phone\":\"+"+ jsonEscape(access.getCellPhone())+"\"";
            postData = postData + ",\"rooms\":[\""+ jsonEscape(access.getRoomCode())+"\"]";
            postData = postData + ",\"auths_allow\":[1]";
            postData = postData + ",\"auths_deny\":[2]";
            postData = postData + ",\"start\":\""+access.getEffectiveDate()+" 12:00:00\"";
            postData = postData + ",\"expire\":\""+access.getToDate()+" 12:00:00\"";
            postData = postData + ",\"created_by\":\""+ jsonEscape(access.getCreatedById())+"\"";
            postData = postData + "}";
            // Fixed-length mode must be set before the connection opens. The byte count uses the
            // platform default charset, as PrintWriter below does, so the declared length matches
            // the bytes written; under UTF-8 a character such as é counts as two bytes, which is
            // why bytes, not characters, are counted.
            con.setFixedLengthStreamingMode(postData.getBytes().length);
            // Headers are set before getOutputStream because they cannot be changed once the
            // request has been sent.
            con.setRequestProperty(_Header_Content_Type,_Header_Content_Type_Info);
            con.setRequestProperty(_Header_Accept, _Header_Accept_Info);
            con.setRequestProperty(_Header_Cache_Control, _Header_Cache_Control_Info);
            con.setRequestProperty(_Header_Postman_Token, _Header_Postman_Token_Info);
            PrintWriter out = new PrintWriter(con.getOutputStream());
            out.print(postData);
            // Closing the writer flushes and completes the fixed-length body before the status is
            // read.
            out.close();
            int responseCode = con.getResponseCode();
            // error responses carry their body on the error stream
            InputStream stream = responseCode >= 400 ? con.getErrorStream() : null;
            // getErrorStream may return null even for 4xx/5xx, and it is not tried below 400;
            // either way the normal stream is used, which throws IOException for 4xx/5xx and makes
            // the method return -1.
            if (stream == null) {
                stream = con.getInputStream();
            }
            StringBuffer response = new StringBuffer();
            String inputLine;
            // Lines are joined without their line breaks and decoded with the default charset
            // before parsing.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }
            
            ElectricAccessKeyResponse res = new ElectricAccessKeyResponse();
                        
            if (responseCode == 200){
                
                String hash = JsonParserUtil.parseStringValue(response.toString(),_hash);
                
                res.setError(responseCode);
                res.setHash(hash);
                res.setMsg("");                
                
            }else{
                
                String msg = JsonParserUtil.parseStringValue(response.toString(),_msg);
                
                res.setError(responseCode);
                res.setHash("");
                res.setMsg(msg); 
                
            }
            
            access.setElectricAccessKeyResponse(res);
            ret = 1;
            
            // Disconnecting here and clearing con keeps the finally block from disconnecting a
            // second time; after an exception the finally block disconnects instead.
            if (con != null) {
                con.disconnect();
                con = null;
            }
            
        } catch (java.io.IOException ex) {
            logger.error("APIGetElectricAccessKey.getNewElectricAccessKeyHttp: " + ex.getMessage(), ex);
            ret = -1;
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (url != null) {
                url = null;
            }
        }
        
        return ret;
    }
    
    /**
     * Copy-path twin of getNewElectricAccessKeyHttp, with the same body, headers, 200-only success
     * rule and stream handling.
     */
    public int getCopyElectricAccessKeyHttp(ElectricAccessKey access, String UrlKey) {
        int ret = -1;
        URL url = null;
        HttpURLConnection con = null;
        
        try {
            
            url = new URL(UrlKey+"copy");
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            // Get key
            String postData = "";
            postData = postData + "{";
            postData = postData + "\"phone\":\"+"+ jsonEscape(access.getCellPhone())+"\"";
            postData = postData + ",\"rooms\":[\""+ jsonEscape(access.getRoomCode())+"\"]";
            postData = postData + ",\"auths_allow\":[1]";
            postData = postData + ",\"auths_deny\":[2]";
            postData = postData + ",\"start\":\""+access.getEffectiveDate()+" 12:00:00\"";
            postData = postData + ",\"expire\":\""+access.getToDate()+" 12:00:00\"";
            postData = postData + ",\"created_by\":\""+ jsonEscape(access.getCreatedById())+"\"";
            postData = postData + "}";
            con.setFixedLengthStreamingMode(postData.getBytes().length);
            con.setRequestProperty(_Header_Content_Type,_Header_Content_Type_Info);
            con.setRequestProperty(_Header_Accept, _Header_Accept_Info);
            con.setRequestProperty(_Header_Cache_Control, _Header_Cache_Control_Info);
            con.setRequestProperty(_Header_Postman_Token, _Header_Postman_Token_Info);
            PrintWriter out = new PrintWriter(con.getOutputStream());
            out.print(postData);
            out.close();
            int responseCode = con.getResponseCode();
            // error responses carry their body on the error stream
            InputStream stream = responseCode >= 400 ? con.getErrorStream() : null;
            if (stream == null) {
                stream = con.getInputStream();
            }
            StringBuffer response = new StringBuffer();
            String inputLine;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
            }
            
            ElectricAccessKeyResponse res = new ElectricAccessKeyResponse();
                        
            if (responseCode == 200){
                
                String hash = JsonParserUtil.parseStringValue(response.toString(),_hash);
                
                res.setError(responseCode);
                res.setHash(hash);
                res.setMsg("");                
                
            }else{
                
                String msg = JsonParserUtil.parseStringValue(response.toString(),_msg);
                
                res.setError(responseCode);
                res.setHash("");
                res.setMsg(msg); 
                
            }
            
            access.setElectricAccessKeyResponse(res);
            ret = 1;
            
            if (con != null) {
                con.disconnect();
                con = null;
            }
            
        } catch (java.io.IOException ex) {
            logger.error("APIGetElectricAccessKey.getCopyElectricAccessKeyHttp: " + ex.getMessage(), ex);
            ret = -1;
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (url != null) {
                url = null;
            }
        }
        
        return ret;
    }    

}
