/*
 * Holds the client's settings in one shared instance that must be filled before any lookup.
 * Settings come either from a properties file, through init(String), or from a Properties object,
 * through init(Properties). The file path first checks that the file exists, then records its
 * path, and only then loads from it. After that, getProperty returns a stored value or throws; it
 * never returns null.
 */
package com.zennoria.ins.core.tq.client.config;

import com.zennoria.ins.core.tq.api.TaskQException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class Configuration {
	public static final String JDBC_4_CLIENT_URI = "jdbc.weblogic.uri";
	public static final String JDBC_4_CLIENT_NAME = "jdbc.weblogic.name";
	
	public static final String RMI_4_CLIENT_URI = "taskq.rmi.uri";
	public static final String RMI_4_CLIENT_NAME = "taskq.rmi.name";
	public static final String RMI_4_CLIENT_USER = "taskq.rmi.user";
	public static final String RMI_4_CLIENT_PASSWORD = "taskq.rmi.password";
	
	public static final String CLIENT_HANDLER_TYPE = "taskq.client.handler.type";

	/**
	 * Set to true only after a load succeeds or a non-null Properties object is handed in;
	 * getProperty refuses every call while this is false.
	 */
	private boolean inited = false;
	private String configurationFile = null;
	/**
	 * init(Properties) replaces this with the caller's own object, so later changes to that object
	 * show through. A file load adds keys to whatever object is current, so a second file init
	 * merges over earlier keys rather than clearing them.
	 */
	private Properties innerProp = new Properties();
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	public static final Configuration INSTANCE = new Configuration();
	
	public String getProperty(String key){
		if(!inited){
			throw new IllegalStateException("COSMainQClient's configuration hasn't been initialized!");
		}
		
		// A missing key is reported with IllegalArgumentException, so callers cannot test for a
		// missing setting by checking for null.
		if(!innerProp.containsKey(key)){
			throw new IllegalArgumentException(new StringBuilder("COSMainQClient's configuration key:")
					.append(key).append(" isn't exist!").toString());
		}
		
		return innerProp.getProperty(key);
	}
	
	/**
	 * The order matters: checkConfigFileValid stores configurationFile, and loadProperties then
	 * opens that path.
	 */
	public void init(String configFile) throws TaskQException{
		checkConfigFileValid(configFile);
		loadProperties();
	}
	
	public void init(Properties configProperties) throws TaskQException{
		if(configProperties == null)
			throw new TaskQException("COSMainQClient's configuration properties can't be null!");
		
		innerProp = configProperties;
		inited = true;
	}
	
	/**
	 * configurationFile stays null until a file init passes its checks, including after
	 * init(Properties), and new File(null) throws NullPointerException.
	 */
	public File getConfigurationFile(){
		return new File(configurationFile);
	}
	
	public boolean hasInitialized(){
		return this.inited;
	}
	
	private void checkConfigFileValid(String configFile) throws TaskQException{
		//检查文件不能为空
		if(configFile == null){
			throw new TaskQException("COSMainQClient's configuration file can't be null!");
		}
		
		File file = new File(configFile);
		// Only existence is checked here. A directory passes this check, then fails to open in
		// loadProperties and is reported as a TaskQException.
		if(!file.exists()){
			throw new TaskQException(new StringBuilder("COSMainQClient's configuration file:")
				.append(file.getAbsolutePath()).append(" isn't exist!").toString());
		}
		
		this.configurationFile = configFile;
	}
	
	private void loadProperties() throws TaskQException{
		FileInputStream in = null;
		
		try {
			in = new FileInputStream(configurationFile);
			innerProp.load(in);
			// Reached only when load completes. On failure the flag keeps its earlier value, which
			// may be true from an earlier init.
			this.inited = true;
		} catch (FileNotFoundException e) {
			throw new TaskQException(new StringBuilder("Load COSMainQClient's configuration file error,caused by ")
				.append(e.getMessage()).toString(),e);
		} catch (IOException e) {
			throw new TaskQException(new StringBuilder("Load COSMainQClient's configuration file error,caused by ")
				.append(e.getMessage()).toString(),e);
		}
		finally{
			// If close also throws after an exception in the try block, the exception from close
			// replaces the first one.
			if(in != null)
				try {
					in.close();
				} catch (IOException e) {
					throw new TaskQException(new StringBuilder("Load COSMainQClient's configuration file error,caused by ")
						.append(e.getMessage()).toString(),e);
				}
		}
	}

	private Configuration(){
		
	}
}
