package com.cytenia.showcase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Pattern;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;

/**
 * The showcase in Jetty for the web tests: {@code WebServer.start()} returns the base URL
 * ({@code http://127.0.0.1:PORT}, context path "/"), {@code WebServer.get("/faces/index.xhtml")}
 * the body of a page. One server serves every test of the JVM; start() may be called by each.
 * It serves src/main/webapp with src/test/webapp over it (test pages), on a free loopback port,
 * with the test classpath (the library jar among it) as the web application's classes.
 */
public final class WebServer {

	private static String base;

	private WebServer() {
	}

	public static synchronized String start() throws Exception {
		if (base == null) {
			Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
			WebAppContext context = new WebAppContext();
			context.setContextPath("/");
			context.setBaseResource(new ResourceCollection(new String[] { "src/test/webapp", "src/main/webapp" }));
			context.setParentLoaderPriority(true);
			// JSP: the tag libraries are read from the library jar and from jsf-impl.
			context.setAttribute(WebInfConfiguration.CONTAINER_JAR_PATTERN,
					codeSource(com.cytenia.faces.jsx.JSXViewTag.class) + "|" + codeSource(com.sun.faces.taglib.jsf_core.ViewTag.class));
			context.setAttribute("org.eclipse.jetty.containerInitializers",
					Collections.singletonList(new ContainerInitializer(new JettyJasperInitializer(), null)));
			context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
			context.addBean(new ServletContainerInitializersStarter(context), true);
			server.setHandler(context);
			server.start();
			base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
		return base;
	}

	/**
	 * The body of a GET of path; an error status throws with the body in the message.
	 */
	public static String get(String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
		int status = connection.getResponseCode();
		String body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
		if (status >= 400) {
			throw new IOException(status + " for " + path + ": " + body);
		}
		return body;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static String codeSource(Class<?> type) throws Exception {
		return Pattern.quote(type.getProtectionDomain().getCodeSource().getLocation().toURI().toString());
	}
}
