/*
 * Binds server sockets and keeps each one in a static list, so every bound port stays claimed by
 * this process.
 */
package com.jalnotix.net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Vector;

/**
 * Socket helpers.
 */
public class SocketUtil {
	/**
	 * Sockets bound by bind, held so that they stay bound while the process lives.
	 */
	private static Vector boundSockets = new Vector();

	/**
	 * Binds a server socket on host:port and keeps it bound.
	 * @return false when the port cannot be bound, for example because it is taken
	 */
	public static boolean bind(String host, int port) {
		try {
			ServerSocket socket = new ServerSocket();
			socket.bind(new InetSocketAddress(host, port));
			// Kept in the list so the socket stays bound; nothing here ever closes it.
			boundSockets.add(socket);
			return true;
		} catch (IOException ex) {
			return false;
		}
	}
}
