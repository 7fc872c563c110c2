/*
 * Keeps a process-wide registry of open Jetty WebSocket sessions and pushes JSON notifications to
 * them. The registry maps company id to CompanyCollectionsMap, then user id to
 * UsersCollectionsMap, then device id to DeviceLoginSession. onConnect reads the session_id query
 * parameter, extracts the three ids from it and files the session under them, creating any missing
 * level. onClose removes the device entry, but only while that entry still holds the closing
 * session. sendMessageToClients finds one user and writes the same message to each of that user's
 * device sessions, and onText answers only the msg_type 1 ping.
 */
package com.mitanor.push_notification_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.JsonParserUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;

@WebSocket
public class NotifyController {
    
    private final           Logger        logger                      =   Logger.getLogger(this.getClass());
    private final           Gson          gson                        =   new Gson();
    /**
     * Guards only the creation of the singleton; the registry is protected by its own map monitor.
     */
    private static final    Lock createLock_                          =   new ReentrantLock();
    /**
     * Static, so the getInstance singleton and any other instance share one registry. The
     * synchronized wrapper makes single calls atomic, while onConnect also locks this map so its
     * whole find-or-create sequence runs as one unit.
     */
    private static final    Map<String, CompanyCollectionsMap> _companyCollectionsMap  = Collections.synchronizedMap(new LinkedHashMap<String, CompanyCollectionsMap>());
    
    private static NotifyController   instance                        =   null;
    /**
     * Idle timeout given to each registered session: 1000*60*10 = 600000 ms, which is ten minutes.
     */
    private final                  int  time_out = 1000*60*10;//10 phut;
    
    /**
     * Builds {"err": error, "dt": {objName: objData}}. For example, error 0 with objName
     * "owner_complain" gives {"err":0,"dt":{"owner_complain":{...}}}, with objData converted by
     * Gson into JSON properties.
     */
    public String FormatResponse( long error, String objName, Object objData ) {
        JsonObject json = new JsonObject();
        json.addProperty( "err", error );
        JsonObject jsonParent = new JsonObject();
        jsonParent.add( objName, gson.toJsonTree(objData) );
        json.add( "dt", jsonParent );
        return gson.toJson( json );
    }
    
    /**
     * Same shape as FormatResponse but with msg_type in place of err. This is the text
     * sendMessageToClients writes to every device, so the payload sits under dt.objName.
     */
    public String getNotificationMessage( int msg_type, String objName, Object objData ) {
        //{ "msg_type": 0, "dt": { objName: objData } } 
        JsonObject jsonMain = new JsonObject();
        jsonMain.addProperty("msg_type", msg_type );
        JsonObject jsonParent = new JsonObject();
        jsonParent.add( objName, gson.toJsonTree(objData) );
        jsonMain.add("dt", jsonParent );
        return gson.toJson( jsonMain );
    }

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static NotifyController getInstance() {
        if( instance == null ) { 
            createLock_.lock();
            try {
                if( instance == null ) { 
                    instance  = new NotifyController();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return instance;
    }
    /**
     * Joins the three ids with underscores, so company 7, user 42 and device ab give 7_42_ab; it
     * only labels log lines.
     */
    private String getHttpCookieId( String company_id, String users_id, String device_id) {
        return String.format("%s_%s_%s",company_id,users_id,device_id);
        
    }
    
    /**
     * Registers a newly opened session under the company, user and device ids that
     * JsonParserUtil.getProperties reads from the first session_id value. A missing, empty or
     * "undefined" value closes the connection without registering anything.
     */
    @OnWebSocketConnect
    public void onConnect(Session session) {
        try {
            Map<String, List<String>> params = session.getUpgradeRequest().getParameterMap();
            String data = "";
            String company_id = "";
            String users_id = "";
            String device_id= "";
            List<String> paramter = params.get( "session_id" );
            if( paramter == null || paramter.isEmpty() ) {
                session.close();
                return;
            }            
            data = paramter.get(0);
            if(data == null || ( data.equals("") == true ) || data.equals("undefined")) {
                logger.info( "NotifyController.onConnect: error parameter = " + data );
                session.close();
                return; 
            }
            company_id          = JsonParserUtil.getProperties( data, "company", "company_id" );
            users_id            = JsonParserUtil.getProperties( data, "users", "users_id" );
            device_id           = JsonParserUtil.getProperties( data, "device", "device_id" );
            logger.info( "NotifyController :  onConnect = " + getHttpCookieId( company_id,users_id, device_id ) );
            DeviceLoginSession     _deviceLoginSession   = null;
            UsersCollectionsMap     _usersCollectionsMap = null; 
            CompanyCollectionsMap _companyCollectionsMap = null;
            
            // The lock is the wrapper map's own monitor, the same one Collections.synchronizedMap
            // uses internally. Because of it, two devices of a new company that connect at once
            // cannot each create a CompanyCollectionsMap and overwrite each other. Inside this
            // block the local _companyCollectionsMap shadows the static field, and
            // this._companyCollectionsMap still reaches the registry.
            synchronized (NotifyController._companyCollectionsMap) {
            _companyCollectionsMap = this._companyCollectionsMap.get(company_id);
            if(_companyCollectionsMap != null ){                
                _usersCollectionsMap = _companyCollectionsMap.getUsersCollectionsMap().get(users_id);
                if( _usersCollectionsMap != null ) {
                    _deviceLoginSession = _usersCollectionsMap.getDeviceLoginSessionMap().get(device_id);
                    // Known device reconnecting: the existing DeviceLoginSession is kept and only
                    // its Session is swapped, so later sends and onClose's identity check use the
                    // new connection.
                    if( _deviceLoginSession !=  null ){
                        logger.info( "NotifyController.onConnect: Cập nhật thông tin device = " + device_id);
                        session.setIdleTimeout(this.time_out);
                        _deviceLoginSession.setSession(session);
                        if(!_usersCollectionsMap.getDeviceLoginSessionMap().containsKey(device_id))
                            _usersCollectionsMap.getDeviceLoginSessionMap().put(device_id, _deviceLoginSession);
                        else
                            _usersCollectionsMap.getDeviceLoginSessionMap().replace(device_id, _deviceLoginSession);
                        logger.info( "NotifyController.onConnect: Cập nhật thông tin users = " + users_id);
                        if(!_companyCollectionsMap.getUsersCollectionsMap().containsKey(users_id))
                            _companyCollectionsMap.getUsersCollectionsMap().put(users_id, _usersCollectionsMap);    
                        else
                            _companyCollectionsMap.getUsersCollectionsMap().replace(users_id, _usersCollectionsMap); 
                        logger.info( "NotifyController.onConnect: Cập nhật thông tin công ty = " + company_id);
                        this._companyCollectionsMap.replace(company_id, _companyCollectionsMap);    
                    }
                    else {
                        // Known user, new device: a fresh entry is added beside the user's other
                        // devices, so one user can hold several live sessions, and each of them
                        // receives every push.
                        logger.info( "NotifyController.onConnect: Tạo thiết bị = " + device_id); 
                        _deviceLoginSession             = new DeviceLoginSession(device_id);
                        _deviceLoginSession.setCompanyId(company_id);
                        _deviceLoginSession.setUsersId(users_id);
                        session.setIdleTimeout(this.time_out);
                        _deviceLoginSession.setSession(session);
                        if(!_usersCollectionsMap.getDeviceLoginSessionMap().containsKey(device_id))
                            _usersCollectionsMap.getDeviceLoginSessionMap().put(device_id, _deviceLoginSession);
                        else
                            _usersCollectionsMap.getDeviceLoginSessionMap().replace(device_id, _deviceLoginSession);
                        logger.info( "NotifyController.onConnect: Cập nhật thông tin users = " + users_id);
                        if(!_companyCollectionsMap.getUsersCollectionsMap().containsKey(users_id))
                            _companyCollectionsMap.getUsersCollectionsMap().put(users_id, _usersCollectionsMap);
                        else
                            _companyCollectionsMap.getUsersCollectionsMap().replace(users_id, _usersCollectionsMap);
                        logger.info( "NotifyController.onConnect: Cập nhật thông tin công ty = " + company_id);
                        this._companyCollectionsMap.replace(company_id, _companyCollectionsMap);  
                    }
                }
                else {
                    // Known company, new user: builds the user level with this device as its only
                    // entry and attaches it under the company.
                    logger.info( "NotifyController.onConnect: Tạo thiết bị = " + device_id);
                    _deviceLoginSession             = new DeviceLoginSession(device_id);
                    _deviceLoginSession.setCompanyId(company_id);
                    _deviceLoginSession.setUsersId(users_id);
                    session.setIdleTimeout(this.time_out);
                    _deviceLoginSession.setSession(session);
                    logger.info( "NotifyController.onConnect: Tạo người dùng = " + device_id);
                    _usersCollectionsMap    = new UsersCollectionsMap(users_id); 
                    _usersCollectionsMap.setUsersId(users_id);
                    if(!_usersCollectionsMap.getDeviceLoginSessionMap().containsKey(device_id))
                        _usersCollectionsMap.getDeviceLoginSessionMap().put(device_id, _deviceLoginSession);
                    else
                        _usersCollectionsMap.getDeviceLoginSessionMap().replace(device_id, _deviceLoginSession);
                    logger.info( "NotifyController.onConnect: Gán người dùng vào công ty = " + company_id); 
                    if(!_companyCollectionsMap.getUsersCollectionsMap().containsKey(users_id))
                        _companyCollectionsMap.getUsersCollectionsMap().put(users_id, _usersCollectionsMap);
                    else
                        _companyCollectionsMap.getUsersCollectionsMap().replace(users_id, _usersCollectionsMap);  
                    this._companyCollectionsMap.replace(company_id, _companyCollectionsMap);                 
                }
            }
            else {
                // Unknown company: all three levels are built, and the company goes into the
                // registry last, once it is fully populated.
                logger.info( "NotifyController.onConnect: Tạo thiết bị người dùng = " + device_id); 
                _deviceLoginSession             = new DeviceLoginSession(device_id);
                _deviceLoginSession.setDeviceId(device_id);               
                _deviceLoginSession.setCompanyId(company_id);
                _deviceLoginSession.setUsersId(users_id);
                session.setIdleTimeout(this.time_out);
                _deviceLoginSession.setSession(session);
                logger.info( "NotifyController.onConnect: Tạo người dùng = " + users_id);
                _usersCollectionsMap = new UsersCollectionsMap(users_id);
                _usersCollectionsMap.setUsersId(users_id);
                if(!_usersCollectionsMap.getDeviceLoginSessionMap().containsKey(device_id))
                    _usersCollectionsMap.getDeviceLoginSessionMap().put(device_id, _deviceLoginSession);
                else
                    _usersCollectionsMap.getDeviceLoginSessionMap().replace(device_id, _deviceLoginSession);
                logger.info( "NotifyController.onConnect: Tạo công ty = " + company_id);  
                _companyCollectionsMap = new CompanyCollectionsMap(company_id);
                if(!_companyCollectionsMap.getUsersCollectionsMap().containsKey(users_id))
                    _companyCollectionsMap.getUsersCollectionsMap().put(users_id, _usersCollectionsMap);
                else
                    _companyCollectionsMap.getUsersCollectionsMap().replace( users_id, _usersCollectionsMap); 
                if(!this._companyCollectionsMap.containsKey(company_id))
                    this._companyCollectionsMap.put(company_id, _companyCollectionsMap);
                else
                    this._companyCollectionsMap.replace(company_id, _companyCollectionsMap);  
            }
            }
        } 
        catch (Exception ex) {
           logger.error("NotifyController.onConnect : " + ex.getMessage(),ex);
           // Closes the connection on any failure, so a session that could not be filed does not
           // stay open without being registered.
           session.close();
        }
    }
    
    /**
     * Undoes onConnect for a closing session, recomputing the ids from the same session_id
     * parameter. Company and user entries are left in place even when their maps become empty.
     */
    @OnWebSocketClose
    public void onClose(Session session, int status, String reason) {
        Map<String, List<String>> params = session.getUpgradeRequest().getParameterMap();
        String data = "";

        List<String> paramter = params.get( "session_id" );
        // Without session_id nothing was registered, so the session is only closed.
        if( paramter == null || paramter.isEmpty() ) {
            session.close();
            return;
        }
        
        data = paramter.get(0);
        if(data == null || ( data.equals("") == true ) ) {
            logger.info( "NotifyController.onClose: remove connect");
            return;
        }
        String company_id   = JsonParserUtil.getProperties( data, "company", "company_id" );
        String users_id     = JsonParserUtil.getProperties( data, "users", "users_id" );
        String device_id    = JsonParserUtil.getProperties( data, "device", "device_id" );
        
        DeviceLoginSession     _deviceLoginSession   = null;
        UsersCollectionsMap     _usersCollectionsMap = null;
        CompanyCollectionsMap   _companyCollectionsMap = null;
        
        _companyCollectionsMap = this._companyCollectionsMap.get(company_id);
        if(_companyCollectionsMap != null) {
            _usersCollectionsMap = _companyCollectionsMap.getUsersCollectionsMap().get(users_id);
            if(_usersCollectionsMap != null && _usersCollectionsMap.getDeviceLoginSessionMap() != null && _usersCollectionsMap.getDeviceLoginSessionMap().containsKey(device_id)) {
                _deviceLoginSession = _usersCollectionsMap.getDeviceLoginSessionMap().get(device_id);
                // This compares references, not equals. Example: device ab connects as S1, then
                // reconnects as S2, so its entry now holds S2. When S1 later closes, S2 != S1 and
                // the entry survives.
                if(_deviceLoginSession != null && _deviceLoginSession.getSession() == session) {
                    // Closes the stored session, which here is the one already closing, then drops
                    // the device key.
                    _usersCollectionsMap.getDeviceLoginSessionMap().get(device_id).getSession().close();
                    _usersCollectionsMap.getDeviceLoginSessionMap().remove(device_id);
                }
            }
        }    
        logger.info( "NotifyController.onClose: remove connect");
    }

    /**
     * Only msg_type 1 gets an answer: a msg_type 1001 reply sent back on the same session. Text
     * that yields no JSON object or has no msg_type is only logged. A non-numeric msg_type makes
     * getAsInt throw, and nothing in this method catches it.
     */
    @OnWebSocketMessage
    public void onText(Session session, String message) {
        logger.info("Received message:" + message);
        JsonObject jsonReq   = JsonParserUtil. parseJsonObject( message );
        if( jsonReq != null && jsonReq.has("msg_type") ) {
            int msgTyp = jsonReq.get("msg_type").getAsInt();
            if( msgTyp == 1 ) {
                JsonObject jsonResp   = new JsonObject();
                jsonResp.addProperty("msg_type", 1001);
                jsonResp.addProperty("dt", "Hi! This is pong message response from server" );
                String sendMsgPong    = gson.toJson( jsonResp );
                
                this.sendMessageToClients( session, sendMsgPong );
            }
        }
    }
    
    /**
     * Pushes one notification to every device session registered for company_id and users_id.
     * Returns false when the company or user is absent, or when an exception reaches the outer
     * catch. Once the user is found it returns true even if single sends fail, because each
     * device's error is caught separately and delivery continues to the others.
     */
    public boolean sendMessageToClients( String company_id, String users_id, int msg_type, String objName, Object objData ) {
        UsersCollectionsMap _usersCollectionsMap = null;
        try {
            if(!this._companyCollectionsMap.containsKey(company_id)){
                logger.info( "NotifyController.sendMessageToClients: không tồn tại công ty = " + company_id );
                return false;
            }
            // For an unregistered user the message is still built, but only to log what was not
            // delivered.
            if(!this._companyCollectionsMap.get(company_id).getUsersCollectionsMap().containsKey(users_id)){
                String message = getNotificationMessage(msg_type,objName,objData);
                logger.info("NotifyController.sendMessageToClients: không gởi được cho sesion_id = " + getHttpCookieId(company_id, users_id, users_id)  + ", là:"+message.toString());
                return false;
            }
            
            _usersCollectionsMap = this._companyCollectionsMap.get(company_id).getUsersCollectionsMap().get(users_id); 
            
            if(_usersCollectionsMap == null)
                return false;
            
            for( DeviceLoginSession _deviceLoginSession : _usersCollectionsMap.getDeviceLoginSessionMap().values() ) {
                String message = getNotificationMessage(msg_type,objName,objData);
                try {
                    // sendString blocks until the text is written; a closed or broken session
                    // throws, which is caught just below.
                    _deviceLoginSession.getSession().getRemote().sendString(message.toString());    
                    logger.info("NotifyController.sendMessageToClients: response to sesion_id = " + getHttpCookieId(company_id, users_id, users_id) + ", là:"+message.toString());
                } catch (Exception ex) {
                    logger.error("NotifyController.sendMessageToClients : " + ex.getMessage(),ex);
                }
            }
            
            return true;
        } 
        catch (Exception ex) {
           logger.error("NotifyController.sendMessageToClients : " + ex.getMessage(),ex);
        }
        
        return false;
    }
    
    /**
     * Writes raw text to one session. Returns false only on IOException; any other exception
     * propagates to the caller.
     */
    public boolean sendMessageToClients(Session session, String data) {
        try {
                session.getRemote().sendString(data);
        } catch (IOException ex) {
            logger.error("NotifyController.sendMessageToClients: " + ex.getMessage(),ex);
            return false;
        }       
        return true;
    }
}
