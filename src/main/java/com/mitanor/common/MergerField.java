/*
 * Copies per-company document templates into a resident-service folder, optionally fills merge
 * fields into the copy, and stores the resulting public paths on a ResidentRequestService. File
 * paths are built as the configured upload root, then company_<id>, then a subfolder, using the
 * platform separator. Response paths use '/' and are prefixed with the configured context path.
 * Before any copy, each target path is resolved canonically and must sit directly inside its
 * expected folder. Merge values come from a JSON parameter list: each value is read from the
 * response JSON and defaulted by its declared type.
 */
package com.mitanor.common;

import com.google.gson.Gson;
import com.mitanor.mailmerge.WordFieldsMerger;
import com.mitanor.report_service.JsonParameter;
import com.mitanor.report_service.JsonParameterReqInfo;
import com.mitanor.room_service.service_template.ResidentRequestService;
import com.mitanor.room_service.service_template.RoomServiceTemplate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class MergerField {	
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static MergerField _instance = null;    
	/**
	 * One Gson instance is shared by all calls; it is used only to parse the parameter list.
	 */
	private static final Gson _gson = new Gson();	
	/**
	 * Both config values are read once, when the class initializes, and every path builder depends
	 * on them.
	 */
	private static final String _uploadFolderPath = Config.getConfigParam("upload", "folder_path");
	private static final String _contextPath = Config.getConfigParam("upload", "context_path");
	/**
	 * Lets genUploadFolder check the upload root only on its first call; after that the check is
	 * skipped.
	 */
	private static boolean _firstUpload = true; 
	
	public static MergerField getInstance()
    {
		if (_instance == null) {            
			createLock_.lock();
            try {
	            if (_instance == null) 
	            {
	            	_instance = new MergerField();
	            }
            }
            finally {
	            createLock_.unlock();
            }
		}		
		return _instance;
    }
	
	/**
	 * Returns true whether the folder already existed or mkdir was just called. mkdir's result is
	 * ignored, so true means only that no exception occurred. mkdir creates only the last path
	 * segment.
	 */
	public boolean checkExistsFolder(String sub) 
	{
		boolean uid = false;
		try 
		{
			File fileSaveDir = new File(sub);
            if (!fileSaveDir.exists()) 
            {
            	fileSaveDir.mkdir();
            	uid = true;
            }
            else
            	uid = true;
		} 
		catch (Exception ex) 
		{
			logger.error("MergerField.checkExistsFolder: "+ex.getMessage(), ex);
		}
		
		return uid;
	}
    
	public void genUploadFolder() 
	{
		try 
		{
			if(_firstUpload)		    
			{
				File fileSaveDir = new File(_uploadFolderPath);
	            if (!fileSaveDir.exists()) 
	            {
	            	fileSaveDir.mkdir();
	            }
	            _firstUpload = false;
			}
		} 
		catch (Exception ex) 
		{
			logger.error("MergerField.genUploadFolder: "+ex.getMessage(), ex);
		}
	}    
    
    /**
     * FilenameUtils returns the extension without the dot, for example "docx" for "a.docx", and an
     * empty string when there is none.
     */
    public String getExtensionFileName(String fileName)
    {
    	return FilenameUtils.getExtension(fileName);
    }
    
    public String genNewFileName()
    {
    	String fileName = CommonService.getCurrentTimeFileKey();
    	return fileName;    	
    }	
    
    /**
     * For example, prefix "T1" gives "T1_" followed by the current time key.
     */
    public String genNewFileName(String refix)
    {    	
    	String fileName = refix + "_" + CommonService.getCurrentTimeFileKey();
    	return fileName;
    }
    
    /**
     * With company "7", type "resident_service" and file "x.docx", this yields
     * "/company_7/resident_service/x.docx" on a '/' platform. An empty company returns "", leaving
     * the caller at the upload root itself.
     */
    private String getRelativePath(String companyId, String rsType, String fileName) 
    {
        StringBuilder relativePath = new StringBuilder();
        
        if (companyId != null && !companyId.isEmpty()) 
        {
            relativePath.append(File.separator).append("company_").append(companyId);
        }
        else
        	return relativePath.toString();
        
        if (rsType != null && !rsType.isEmpty()) 
        {
            relativePath.append(File.separator).append(rsType);
        }
        
        relativePath.append(File.separator).append(fileName);
        
        return relativePath.toString();
    }
    
    /**
     * getCanonicalFile resolves ".." and symbolic links before comparing. The check requires the
     * folder to be the file's immediate parent, so "tpl/../x.docx" and "tpl/sub/x.docx" both fail
     * for folder "tpl".
     */
    private boolean isInsideFolder(String folder, String path) throws IOException
    {
        File dir = new File(folder).getCanonicalFile();
        File file = new File(path).getCanonicalFile();
        return dir.equals(file.getParentFile());
    }
    
    /**
     * Same layout as getRelativePath, but always with '/', for links returned to clients.
     */
    private String getRelativePathResponse(String companyId, String rsType, String fileName) 
    {
        StringBuilder relativePath = new StringBuilder();
        
        if (companyId != null && !companyId.isEmpty()) 
        {
            relativePath.append("/").append("company_").append(companyId);
        }
        else
        	return relativePath.toString();
        
        if (rsType != null && !rsType.isEmpty()) 
        {
            relativePath.append("/").append(rsType);
        }
        
        relativePath.append("/").append(fileName);
        
        return relativePath.toString();
    }
    
    private String getRelativePath(String companyId, String rsType) 
    {
        StringBuilder relativePath = new StringBuilder();
        
        if (companyId != null && !companyId.isEmpty()) 
        {
            relativePath.append(File.separator).append("company_").append(companyId);
        }
        else
        	return relativePath.toString();
        
        if (rsType != null && !rsType.isEmpty()) 
        {
            relativePath.append(File.separator).append(rsType);
        }
        
        return relativePath.toString();
    } 
    
    /**
     * Deletes each file in directory whose name contains users_name; an empty users_name matches
     * every file. listFiles returns null for a missing directory, so the loop throws and -1 is
     * returned.
     */
    public int deleteAllFile(String directory, String users_name)
    {
    	int uid = -1;    	
    	try
    	{
    		File[] faFiles = new File(directory).listFiles();
    		for (File file : faFiles) 
    		{
    			if (file.getName().matches("^(.*?)") && file.getName().contains(users_name))
    			{
				    File afile =new File(directory + File.separator + file.getName());
				    afile.delete();
				    afile = null;
		        }
		    }
    		uid = 1;
    	}
    	catch (Exception ex)
    	{
    		logger.error("MergerField.deleteAllFile: "+ex.getMessage(), ex);
    	}
    	return uid;
    }
    
    /**
     * First ensures the company's resident_service folder exists, then copies file_template to
     * new_file_template.
     */
    public int copyTemplateFile(String company_id, String users_name, String file_template, String new_file_template)
    {
    	int uid = -1;
    	String _service_folder = _uploadFolderPath+getRelativePath(company_id, "resident_service");
		if (checkExistsFolder(_service_folder))
		{
			InputStream inStream = null;
	    	OutputStream outStream = null;

	    	try
	    	{
		    	File afile = new File(file_template);
		    	File bfile = new File(new_file_template);
		    	
		    	inStream = new FileInputStream(afile);
		    	outStream = new FileOutputStream(bfile);
		    	
		    	byte[] buffer = new byte[1024];
		    	
		    	int length;
		    	//copy the file content in bytes 
		    	while ((length = inStream.read(buffer)) > 0)
		    	{
		    		outStream.write(buffer, 0, length);
		    	}
		    	
		    	inStream.close();
		    	outStream.close();
		    	uid = 1;
			}
			catch (IOException ex)
			{
				logger.error("MergerField.copyTemplateFile: "+ex.getMessage(), ex);
			}
		}
		
		return uid;
    }
    
    /**
     * Returns every parameter processed before any exception. If the JSON does not parse into a
     * request info object, the result is an empty map.
     */
    public HashMap<String, String> getMergerFieldHashMap(String json_paramter, String json_response, String json_object)
    {
    	HashMap<String, String> keyValueMap = new HashMap<String, String>();
    	try
    	{
    		JsonParameterReqInfo reqInfo = _gson.fromJson(json_paramter, JsonParameterReqInfo.class);
    		List<JsonParameter> list_parameter = reqInfo.getListJsonParameter();
    		
    		if(list_parameter != null && list_parameter.size() > 0)
    		{
		    	for (int i = 0 ; i < list_parameter.size(); i ++)
		    	{
		    		JsonParameter obj = list_parameter.get(i);
		    		String value_object = JsonParserUtil.getProperties(json_object, json_response, obj.getParameterName());    		
		    		String value = "";

		    		// Numeric and boolean types turn an empty value into "0". "fulldate" appends "
		    		// 23:59:59.998" to values of 10 characters or fewer, and to the current date
		    		// when the value is empty. Longer values pass through unchanged.
		    		switch(obj.getParameterType())
		    		{
		    			case "int":
		    				value = value_object.equals("") ? "0" : value_object;
		    				break;
		    			case "long":
		    				value = value_object.equals("") ? "0" : value_object;
		    				break;
		    			case "double":
		    				value = value_object.equals("") ? "0" : value_object;
		    				break;
		    			case "boolean":
		    				value = value_object.equals("") ? "0" : value_object;
		    				break;
		    			case "datetime":
		    				value = value_object;
		    				break;
		    			case "fulldate":
		    				if (value_object == null || value_object.equals(""))
		    				{
		    					value = CommonService.getCurrentJustDate()+" 23:59:59.998";		    				
		    				}
		    				else
		    					value = value_object.length() <= 10 ? value_object+" 23:59:59.998" : value_object;
		    				break;
		    			default:
		    				value = value_object;
		    				break;
		    		}	    		
		    		// A repeated parameter name overwrites the earlier value.
		    		keyValueMap.put(obj.getParameterName(), value);
		    	}
    		}
    	}
    	catch (Exception ex)
    	{
    		logger.error("MergerField.getMergerFieldHashMap: "+ex.getMessage(), ex);
    	}
    	return keyValueMap;
    }
    
	/**
	 * Copies the template without merging fields; both links then point to the same copy.
	 */
	public int getMergerFieldDocx(String company_id, String language_id, ResidentRequestService request, RoomServiceTemplate template)
	{
		int uid = -1;
		try
		{		
			genUploadFolder();			
			
			// Takes the segment after the last '/' of the template link as the template file name.
			String[] arr = template.getLinkDownload().split("\\/"); 
			
			String rootTemplateName = arr[arr.length - 1];										
			// Built as creator name, "_", template id, "_", time key, ".", template extension.
			String rootCopyFileName = request.getCreatedByName()+"_"+genNewFileName(template.getRoomServiceTemplateId()) + "." + getExtensionFileName(rootTemplateName);
			
			String tempFile = _uploadFolderPath+getRelativePath(company_id, "room_service_template", rootTemplateName);
			String copyFile = _uploadFolderPath+getRelativePath(company_id, "resident_service", rootCopyFileName);								
			
			// The creator name and template name come from request data. This rejects any name
			// whose canonical path does not land directly in its folder, and returns -1 before
			// anything is copied.
			if (!isInsideFolder(_uploadFolderPath+getRelativePath(company_id, "room_service_template"), tempFile)
					|| !isInsideFolder(_uploadFolderPath+getRelativePath(company_id, "resident_service"), copyFile))
			{
				logger.error("MergerField.getMergerFieldDocx: invalid file name");
				return uid;
			}
			
			if(copyTemplateFile(company_id, request.getCreatedByName(), tempFile, copyFile) > 0)
			{				
				request.setLinkUploadLoad(_contextPath+getRelativePathResponse(company_id, "resident_service", rootCopyFileName));
				request.setLinkDownloadLoad(_contextPath+getRelativePathResponse(company_id, "resident_service", rootCopyFileName));
				
				uid = 1;
			}
		}
		catch (Exception ex)
		{		
			logger.error("MergerField.getMergerFieldDocx: "+ex.getMessage(), ex);
		}  
		return uid;
	}
	
	/**
	 * Copies the template, then merges keyValueMap into a second file. The upload link points to
	 * the unmerged copy, and the download link to the merged result.
	 */
	public int getMergerFieldDocx(String company_id, String language_id, ResidentRequestService request, RoomServiceTemplate template, String json_paramter, String json_response, String obj_response)
	{
		int uid = -1;
		try
		{								
			genUploadFolder();
			
			// Built before any file work, so a JSON failure produces an empty map rather than
			// stopping the copy.
			HashMap<String,String> keyValueMap = getMergerFieldHashMap(json_paramter, json_response, obj_response);
			
			String[] arr = template.getLinkDownload().split("\\/"); 
			
			String rootTemplateName = arr[arr.length - 1];										
			String rootCopyFileName = request.getCreatedByName()+"_"+genNewFileName(template.getRoomServiceTemplateId()) + "." + getExtensionFileName(rootTemplateName);
			// Built like rootCopyFileName with a fresh time key; its extension is taken from the
			// copy's name and so matches the template's.
			String rootNewFileName = request.getCreatedByName()+"_"+genNewFileName(template.getRoomServiceTemplateId()) + "." + getExtensionFileName(rootCopyFileName);
			
			String tempFile = _uploadFolderPath+getRelativePath(company_id, "room_service_template", rootTemplateName);
			String copyFile = _uploadFolderPath+getRelativePath(company_id, "resident_service", rootCopyFileName);
			String newFile = _uploadFolderPath+getRelativePath(company_id, "resident_service", rootNewFileName);			
			
			if (!isInsideFolder(_uploadFolderPath+getRelativePath(company_id, "room_service_template"), tempFile)
					|| !isInsideFolder(_uploadFolderPath+getRelativePath(company_id, "resident_service"), copyFile)
					|| !isInsideFolder(_uploadFolderPath+getRelativePath(company_id, "resident_service"), newFile))
			{
				logger.error("MergerField.getMergerFieldDocx: invalid file name");
				return uid;
			}
			
			if(copyTemplateFile(company_id, request.getCreatedByName(), tempFile, copyFile) > 0)
			{				
				// Reads the copied file and writes the merged document to newFile.
				WordFieldsMerger.performMerge(copyFile, newFile, keyValueMap);
				
				request.setLinkUploadLoad(_contextPath+getRelativePathResponse(company_id, "resident_service", rootCopyFileName));
				request.setLinkDownloadLoad(_contextPath+getRelativePathResponse(company_id, "resident_service", rootNewFileName));
				
				uid = 1;
			}			
		}
		catch (Exception ex)
		{		
			logger.error("MergerField.getMergerFieldDocx: "+ex.getMessage(), ex);
		}  
		return uid;
	}	
}
