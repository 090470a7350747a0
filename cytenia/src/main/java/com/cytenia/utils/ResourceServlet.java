/*
 * Serves static resources and exported resource bundles over HTTP. doGet strips the context path
 * and rejects paths that contain "./" or ".\" or point into WEB-INF or META-INF.
 * processResourceRequest then requires a known MIME type. It either renders a bundle as XML or
 * streams a file found in the web application, or on the classpath for /jsx/ paths. File responses
 * honor If-Modified-Since and are marked cacheable for a year. init must run first, because it
 * creates the logger and reads the setting overrides.
 */
package com.cytenia.utils;

import com.cytenia.faces.jsx.resource.ResourceExport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResourceServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	private static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;

	private LoggerWrapper log = null;

	/**
	 * Paths ending with this are answered as bundles, and the suffix is cut off to get the bundle
	 * name.
	 */
	public String BUNDLE_SUFFIX = ".resource.xml";

	private String ENCODING = "utf-8";

	private int BUFFER_SIZE = 1024;

	public ResourceServlet() {
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		doGet(request, response);
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException {

		String reqUri = request.getRequestURI();
		// Removes the context path prefix, so /app/jsx/a.js under context /app becomes /jsx/a.js.
		String pathInfo = reqUri.replaceAll("^" + request.getContextPath()
				+ "(.+)$", "$1");

		try {
			// Security check
			if (pathInfo.indexOf("./") >= 0 || pathInfo.indexOf(".\\") >= 0
					|| isPrivatePath(pathInfo)) {

				// Any "../" also contains "./", so relative segments are refused with 400 before
				// any lookup.
				response.sendError(HttpServletResponse.SC_BAD_REQUEST);
				return;
			}

			log.debug("Trying to access resource %s", pathInfo);
			processResourceRequest(pathInfo, request, response);

		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	private ResourceBundle getResourceBundle(String pathInfo, Locale locale) {

		// The last path segment less the suffix: a name exported by a ResourceExport, then
		// _lang[_COUNTRY] if any.
		String resourceInfo = pathInfo.substring(pathInfo.lastIndexOf('/') + 1, pathInfo.length()
				- BUNDLE_SUFFIX.length());

		log.debug("File info for resource bundle = %s", resourceInfo);

		// The name is split on '_'. Two parts set a language and three set a language and country,
		// so "messages_de_AT" gives de_AT. Any other count keeps the request locale.
		String[] portions = resourceInfo.split("_");

		switch (portions.length) {

		case 2:
			locale = new Locale(portions[1]);
			break;

		case 3:
			locale = new Locale(portions[1], portions[2]);
			break;
		}

		try {

			// The bundle base name comes from a servlet context attribute keyed by the export
			// prefix plus the name, so only names registered there resolve.
			return ResourceBundle.getBundle((String) getServletContext().getAttribute(
					ResourceExport.EXPORT_KEY_PREFIX + portions[0]), locale);

		} catch (Throwable t) {

			// Any failure, including a missing attribute or bundle, is logged and gives null,
			// which the caller answers with 404.
			log.debug("Error getting resource bundle %s", t, pathInfo);
		}

		return null;
	}

	private void writeResource(
		URLConnection connection, 
		HttpServletResponse response) throws IOException {
		
		InputStream input = connection.getInputStream();

		if (input != null) {
			
			OutputStream output = response.getOutputStream();
			byte[] buffer = new byte[BUFFER_SIZE];
			int bytesRead = 0;
			
			try {
				// The copy ends when read returns 0 or -1. The output is closed here, and finally
				// closes the input in every case.
				while ((bytesRead = input.read(buffer)) > 0) {
					
					output.write(buffer, 0, bytesRead);
				}
				
				output.flush();
				output.close();
			} finally {
				input.close();
			}
		}
	}

	private void processResourceRequest(
		String path, 
		HttpServletRequest request,
		HttpServletResponse response) throws Exception {

		String mime = getServletContext().getMimeType(path);

		// A path whose extension has no MIME type in the container gets 403, even before the
		// bundle check.
		if (mime == null) {
			
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}

		// A bundle is no file: it is answered from the bundle exported under its name.
		if (path.endsWith(BUNDLE_SUFFIX)) {

			writeResourceBundle(path, request, response);
			return;
		}
		
		URL resource = getResource(path, request);

		if (resource != null) {
			
			URLConnection connection = resource.openConnection();
			long lastModified = connection.getLastModified();
			
			// Checked before any headers are set, so a 304 carries no caching headers.
			if (!isModified(request, lastModified)) {
				
				response.sendError(HttpServletResponse.SC_NOT_MODIFIED);
				log.debug("%s is not modified", path);
				
				return;
			}
			
			log.info("%s is accessing %s", request.getRemoteAddr(), path);
			response.setCharacterEncoding(ENCODING);
			response.setContentType(mime);
			response.setDateHeader("Last-Modified", lastModified);
			response.setDateHeader("Expires", System.currentTimeMillis()
					+ ONE_YEAR);
			
			// A ".gz" anywhere past the first character marks the bytes as already
			// gzip-compressed, and they are sent unchanged.
			if (path.indexOf(".gz") > 0) {
				
				response.addHeader("Content-Encoding", "gzip");
			}
			
			writeResource(connection, response);

		} else {
			
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			log.warn(path + " does not exist.");
			
		}
	}

	/**
	 * Returns URL of resource for given path.
	 */
	private URL getResource(String path, HttpServletRequest request) throws MalformedURLException {

		URL resourceURL = getServletContext().getResource(path);

		// Returns URL of resource if exists.
		if (resourceURL != null) {
			
			return resourceURL;
		}

		// Try to check whether resource can be exported.
		if (canExport(path)) {

			// With a leading slash, Class.getResource resolves the path from the classpath root.
			return getClass().getResource(path);
		}

		return null;
	}

	/**
	 * Check whether resource can be exported (what can be exported is resource
	 * is outside context): only the scripts under the classpath folder /jsx.
	 */
	private boolean canExport(String path) {

		// For example, /jsx/util.js may be exported, while /jsx/A.CLASS is refused because the
		// check ignores case.
		return path.startsWith("/jsx/") && !path.toLowerCase(Locale.ENGLISH).endsWith(".class");
	}

	/**
	 * Checks whether path points into the WEB-INF or META-INF directory.
	 */
	private boolean isPrivatePath(String path) {

		// Backslashes become slashes and every leading slash is dropped, so //web-inf/x also
		// matches, compared case-insensitively.
		String normalized = path.replace('\\', '/');

		while (normalized.startsWith("/")) {

			normalized = normalized.substring(1);
		}

		String upper = normalized.toUpperCase(Locale.ENGLISH);

		return upper.equals("WEB-INF") || upper.startsWith("WEB-INF/")
				|| upper.equals("META-INF") || upper.startsWith("META-INF/");
	}

	/**
	 * Compares modification date of resource with if-modified-since parameter.
	 */
	private boolean isModified(HttpServletRequest request, long lastModified) 
			throws Exception {
		
		// Truncate the last modification date and time to whole seconds
		lastModified = (lastModified / 1000) * 1000;

		// getDateHeader returns -1 when the header is absent, so the resource then counts as
		// modified. The header has whole-second precision, which is why lastModified is truncated
		// above.
		long modifiedSince = request.getDateHeader("if-modified-since");

		log.debug("Comparing if-modified-since : %s to lastModified : %s",
				modifiedSince, lastModified);
		
		if (modifiedSince >= lastModified) {
			
			return false;
		}

		return true;
	}
	
	private void writeResourceBundle(
		String path, 
		HttpServletRequest request,
		HttpServletResponse response) throws IOException {
	
		ResourceBundle rb = getResourceBundle(path, request.getLocale());

		if (rb == null) {

			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		response.setCharacterEncoding(ENCODING);
		response.setContentType(getServletContext().getMimeType(path));
		Enumeration<String> keys = rb.getKeys();

		PrintWriter w = response.getWriter();
		w.write("<?xml version=\"1.0\" encoding=\"");
		w.write(ENCODING);
		w.write("\"?>");
		w.write("<resource>");

		// Each key and value passes through escape before being placed in the name attribute and
		// the text content.
		while (keys.hasMoreElements()) {

			String key = keys.nextElement();

			w.write("<property name=\"");
			w.write(escape(key));
			w.write("\">");
			w.write(escape(rb.getString(key)));
			w.write("</property>");
		}

		w.write("</resource>");
		w.flush();
		w.close();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	public void init(ServletConfig config) throws ServletException {

		super.init(config);

		// A logger-name init parameter selects the logger by name; without it the class is used.
		if (config.getInitParameter("logger-name") != null) {

			log = LoggerWrapperFactory.getLogger(config
					.getInitParameter("logger-name"));

		} else {

			log = LoggerWrapperFactory.getLogger(ResourceServlet.class);
		}

		// encoding, bundle-mask and buffer-size override the defaults only when present, and a
		// non-numeric buffer-size makes init throw NumberFormatException.
		ENCODING = config.getInitParameter("encoding") == null ? ENCODING
				: config.getInitParameter("encoding");
		BUNDLE_SUFFIX = config.getInitParameter("bundle-mask") == null ? BUNDLE_SUFFIX
				: config.getInitParameter("bundle-mask");
		BUFFER_SIZE = config.getInitParameter("buffer-size") == null ? BUFFER_SIZE
				: Integer.parseInt(config.getInitParameter("buffer-size"));
	}
}
