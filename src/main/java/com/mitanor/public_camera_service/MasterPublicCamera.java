/*
 * Holds one public camera record: its id, name, maker, image path, model, network address and
 * port, login name and password, creator, creation date, status and URL. It is a plain data holder
 * with one getter and setter per field. MasterPublicCameraHandler builds it from request JSON with
 * Gson, passes it to the data access layer and puts it into its responses.
 */
package com.mitanor.public_camera_service;

public class MasterPublicCamera {
	/**
	 * Stays 0 until set; after a successful insert the handler writes the id returned by the data
	 * access layer here before echoing the record back.
	 */
	private long master_camera_id;
	private String master_camera_name;
	private String manufactory_name;
	private String image_path;
	private String model;
	private String ip_address;
	/**
	 * A primitive int, so a request that omits the port yields 0 rather than null.
	 */
	private int port;
	private String users_name;
	private String password;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Kept as text; no date parsing or format check is done here.
	 */
	private String created_date;
	/**
	 * Starts at 1 for any instance made with new, and also when Gson builds one through the
	 * implicit no-argument constructor, so a request that omits status still carries 1.
	 */
	private int status = 1;
	private String url;
	public long getMasterCameraId(){
		return master_camera_id;
	}
	public void setMasterCameraId(long _master_camera_id){
		this.master_camera_id = _master_camera_id;
	}      
	public String getMasterCameraName(){
		return master_camera_name;
	}
	public void setMasterCameraName(String _master_camera_name){
		this.master_camera_name = _master_camera_name;
	}    
	public String getManufactoryName(){
		return manufactory_name;
	}
	public void setManufactoryName(String _manufactory_name){
		this.manufactory_name = _manufactory_name;
	}   
	public String getImagePath(){
		return image_path;
	}
	public void setImagePath(String _image_path){
		this.image_path = _image_path;
	}   
	public String getModel(){
		return model;
	}
	public void setModel(String _model){
		this.model = _model;
	}          
	public String getIpAddress(){
		return ip_address;
	}
	public void setIpAddress(String _ip_address){
		this.ip_address = _ip_address;
	}      
	public int getPort(){
		return port;
	}
	public void setPort(int _port){
		this.port = _port;
	}    
	public String getUsersName(){
		return users_name;
	}
	public void setUsersName(String _users_name){
		this.users_name = _users_name;
	}  
	public String getPassword(){
		return password;
	}
	public void setPassword(String _password){
		this.password = _password;
	}  
	public long getCreatedById(){
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id){
		this.created_by_id = _created_by_id;
	}
	public String getCreatedByName(){
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name){
		this.created_by_name = _created_by_name;
	}
	public String getCreatedDate(){
		return created_date;
	}
	public void setCreatedDate(String _created_date){
		this.created_date = _created_date;
	}
	public int getStatus(){
			return status;
	}
	public void setStatus(int value){
		this.status=value;
	}	         
	public String getURL(){
		return url;
	}
	public void setURL(String value){
		this.url=value;
	} 
}
