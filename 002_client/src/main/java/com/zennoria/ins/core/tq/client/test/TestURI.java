/*
 * Small console program that loads the TaskQ client configuration in several ways and prints
 * selected properties. main runs four steps in order: init from a file path, init from a
 * Properties object read from the same file, a lookup of an extra key, and a lookup with no init
 * of its own. That last step depends on the earlier steps having loaded Configuration.INSTANCE.
 * Each step prints its exceptions and lets the next one run.
 */
package com.zennoria.ins.core.tq.client.test;

import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.client.config.Configuration;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * 测试URI
 */
public class TestURI {
	/**
	 * The configuration file the steps read: the first argument, or the fixed path when none is
	 * given.
	 */
	private static String configFile = "Y:\\Workspace\\ClientTest\\config\\qclient-60-org.conf";

	/**
	 * 启动类
	 * @param args
	 */
	public static void main(String[] args) {
		// Only the first argument is used; any others are ignored.
		if (args.length > 0)
			configFile = args[0];
		testInitByConfigurationFile();
		testInitByConfigurationProperties();
		testArtificialKey();
		testInit();
	}
	
	public static void testInitByConfigurationFile() {
		try {
			// All file-based tests use configFile, so it must exist on the machine that runs them.
			Configuration.INSTANCE.init(configFile);
			printInConsole();
		} catch (TaskQException e) {
			e.printStackTrace();
		}
	}
	
	public static void testInitByConfigurationProperties() {
		FileInputStream in = null;
		Properties prop = new Properties();
		try {
			in = new FileInputStream(configFile);
			try {
				prop.load(in);
				Configuration.INSTANCE.init(prop);
				printInConsole();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (TaskQException e) {
			e.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void testArtificialKey() {
		try {
			Configuration.INSTANCE.init(configFile);
			// The returned value is discarded; the step only shows whether init and the lookup
			// throw.
			Configuration.INSTANCE.getProperty("Key1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void testInit() {
		try {
			Configuration.INSTANCE.getProperty("taskq.client.handler.type");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints five taskq properties, one per line, from whatever configuration was loaded last.
	 */
	private static void printInConsole(){
		System.out.println(Configuration.INSTANCE.getProperty("taskq.client.handler.type"));
		System.out.println(Configuration.INSTANCE.getProperty("taskq.rmi.name"));
		System.out.println(Configuration.INSTANCE.getProperty("taskq.rmi.password"));
		System.out.println(Configuration.INSTANCE.getProperty("taskq.rmi.uri"));
		System.out.println(Configuration.INSTANCE.getProperty("taskq.rmi.user"));
	}
	
}
