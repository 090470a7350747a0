/*
 * Sends one request for the index page to the started web server with a unique User-Agent and a
 * set Referer, then reads the PostgreSQL requests table to check that exactly one row was stored
 * for that agent, with the expected URI, referer and source.
 */
package com.cytenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.cytenia.showcase.WebServer;

/**
 * The filter as web.xml installs it, against the PostgreSQL database its URL names (.ci/run
 * creates it).
 */
public class WebStatisticsFilterTest {

	@Test
	public void aRequestLeavesARow() throws Exception {
		// The nanoTime suffix keeps earlier runs' rows from matching the query below.
		String agent = "WebStatisticsFilterTest " + System.nanoTime();
		HttpURLConnection request = (HttpURLConnection) new URL(WebServer.start() + "/faces/index.xhtml").openConnection();
		request.setRequestProperty("User-Agent", agent);
		request.setRequestProperty("Referer", "http://example.org/start");
		// Reading the response code sends the request and waits for the reply before the table is
		// read.
		assertEquals(200, request.getResponseCode());

		Connection db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/cytenia?user=cytenia&password=cytenia");
		try {
			PreparedStatement query = db.prepareStatement("select request_uri, referer, source_url from requests where user_agent = ?");
			query.setString(1, agent);
			ResultSet rows = query.executeQuery();
			assertTrue(rows.next());
			assertEquals("/faces/index.xhtml", rows.getString(1));
			assertEquals("http://example.org/start", rows.getString(2));
			assertEquals("127.0.0.1", rows.getString(3));
			// A second row would mean the request was recorded twice.
			assertFalse(rows.next());
		} finally {
			db.close();
		}
	}
}
