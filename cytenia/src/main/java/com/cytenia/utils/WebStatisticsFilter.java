/*
 * Logs every incoming HTTP request as one row in a SQL table, then passes the request down the
 * filter chain. init reads the connection URL and driver class from the filter's init parameters
 * and instantiates that driver, so it must run before any request. doFilter pulls the client
 * address, URI and two headers and hands them to writeEntry. writeEntry gets the one shared
 * connection from getDatabaseConnection, which opens it lazily and tries to create the table on
 * each open. destroy closes that connection.
 */
package com.cytenia.utils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

public class WebStatisticsFilter implements Filter {
	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(WebStatisticsFilter.class);
	
	/**
	 * One connection shared by all requests; opened on first use, reopened if found closed, and
	 * cleared by destroy.
	 */
	private Connection dbConnection;
	private Driver sqlDriver;
	private String dbConnectionUrl;
	private String sqlDriverClass;
	/**
	 * Run on every open or reopen; its column order matches the insert in writeEntry.
	 */
	private String createTableSql = "CREATE TABLE requests (source_url text, request_uri varchar(200), user_agent varchar(200), referer text, timestamp timestamp);";
	
    public void destroy() {
    	if (dbConnection != null) {
    		try {
				dbConnection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
    	}
    	// Cleared even if close failed, so a later getDatabaseConnection call opens a fresh
    	// connection.
    	dbConnection = null;
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
    	HttpServletRequest    httpRequest   = (HttpServletRequest) request;
    	String                sourceURL     = httpRequest.getRemoteAddr ();
    	String                requestURI    = httpRequest.getRequestURI (); //Returns context path and servlet path, but no query string
    	String                userAgent     = httpRequest.getHeader ("User-Agent");
    	String                referer       = httpRequest.getHeader ("Referer");
    	// The row is written before the chain runs, and writeEntry catches its own errors, so a
    	// database failure never stops the request.
    	writeEntry (sourceURL, requestURI, userAgent, referer);
    	chain.doFilter (request, response);
    }

    // Opens the connection if needed and tries to create the table; a failure (e.g. table exists) is only logged
    private synchronized Connection getDatabaseConnection() {
    	try {
    		if (dbConnection == null || dbConnection.isClosed()) {
    			// No properties are passed, so any login details must be carried in the URL
    			// itself.
    			dbConnection = sqlDriver.connect(dbConnectionUrl, new Properties());
    			Statement s = dbConnection.createStatement();
    			s.execute(createTableSql);
    			s.close();
    		}
		} catch (Exception e) {
			log.warn(e.getMessage());
		}
		// Can be null if the first open failed; writeEntry then drops the entry.
		return dbConnection;
	}
    
    private void writeEntry(String sourceURL, String requestURI, String userAgent, String referer) {
		log.info ("WebStatisticsFilter request %s %s %s %s", sourceURL, requestURI, userAgent, referer);
		
		// The timestamp marks when the row is written, before the rest of the chain handles the
		// request.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		String query = "insert into requests (source_url, request_uri, user_agent, referer, timestamp) values(?,?,?,?,?);";
		
		Connection c = getDatabaseConnection();
		if (c != null) {
			try {
				PreparedStatement s = c.prepareStatement(query);
				s.setString(1, sourceURL);
				s.setString(2, requestURI);
				s.setString(3, userAgent);
				s.setString(4, referer);
				s.setTimestamp(5, ts);
				log.debug("Executing %s", query);
				s.execute();
				s.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public void init(FilterConfig config) throws ServletException {
    	dbConnectionUrl = config.getInitParameter("dbConnectionUrl");
    	sqlDriverClass = config.getInitParameter("sqlDriverClass");
    	// Failing here keeps doFilter from ever running with a null driver or URL.
    	if (dbConnectionUrl == null || sqlDriverClass == null) {
    		throw new ServletException ("WebStatisticsFilter is missing one or more required parameters (dbConnectionUrl, sqlDriverClass)!");
    	}
    	// A missing class, a missing public no-argument constructor, or a class that is not a
    	// Driver all end up as the ServletException below.
    	try { 
    		@SuppressWarnings("unchecked")
			Class<Driver>  driverClass = (Class<Driver>) Class.forName(sqlDriverClass);
    		Constructor<Driver> constructor = driverClass.getConstructor();
    		sqlDriver = constructor.newInstance();
			
		} catch (Exception e) {
			throw new ServletException ("Unable to instantiate SQL driver " + sqlDriverClass);
		}
    }
}
