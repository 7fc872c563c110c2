package com.mitanor;

import com.mitanor.common.Config;
import com.mitanor.push_notification_service.NotifyController;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.servlet.WebSocketServlet;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

/**
 * Starts the API server on the port of config.ini's server section: POST /<service> for the
 * handlers, and the websocket /notify (query parameter session_id) for pushed notifications.
 */
public class ApiServer {

	public static Server start(int port) throws Exception {
		Server server = new Server(port);
		ServletContextHandler context = new ServletContextHandler();
		context.addServlet(new ServletHolder(new ApiServlet()), "/*");
		context.addServlet(new ServletHolder(new WebSocketServlet() {
			@Override
			public void configure(WebSocketServletFactory factory) {
				factory.setCreator((request, response) -> NotifyController.getInstance());
			}
		}), "/notify");
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(Config.getConfigParam("server", "port"))).join();
	}
}
