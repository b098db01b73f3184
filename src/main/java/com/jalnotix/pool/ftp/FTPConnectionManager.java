/*
 * Builds and manages a pool of logged-in FTP sessions on top of ConnectionManager. makeObject
 * connects and logs in an FTPClient using the address and credentials from FTPConnectionConfig,
 * retrying once a second until it succeeds or the pool closes. It then wraps the client in an
 * inner delegate. getConnection borrows one of these delegates, validateObject probes it with PWD,
 * and destroyObject logs out and disconnects. The delegate forwards each FTPConnection call to its
 * own FTPClient, and its close() returns it to this manager through returnObject.
 */
package com.jalnotix.pool.ftp;

import com.jalnotix.pool.core.ConnectionManager;
import com.jalnotix.pool.core.Delegate;
import com.jalnotix.util.DataHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.parser.FTPFileEntryParserFactory;

/**
 * <p>Description: FTP Connection连接池管理对象</p>
 */
public class FTPConnectionManager extends ConnectionManager {

	/**
	 * Kept with its FTP-specific type so the server address, port and credentials can be read
	 * without casting the base config handed to super.
	 */
	private FTPConnectionConfig config;
	
	public FTPConnectionManager(FTPConnectionConfig config) {
		super(config);
		this.config = config;
	}

	/**
	 * Borrows from the inherited pool and casts the result. The cast relies on makeObject being
	 * the creator of pooled objects. Callers should call close() on the result to return it rather
	 * than discard it.
	 */
	public final FTPConnection getConnection() throws Exception {
		FTPConnectionDelegate dlg = (FTPConnectionDelegate) super.borrowObject();
		return dlg;
	}

	/**
	 * Blocks the calling thread for as long as the server is unreachable or rejects the login. The
	 * loop exits without a connection only when isClosed() turns true, and then it returns null.
	 * For example, with a server that refuses connections, each pass throws in connect, sleeps
	 * 1000 ms and tries again with a fresh FTPClient.
	 */
	@Override
	public final Delegate makeObject() {
		getLogger().info("Connecting to FTP Server " + config.getServerIP() + ":" + config.getServerPort());
		while(!isClosed()) {
			FTPClient ftp = new FTPClient();
			try {
				// A network failure throws here, but a server that answers with a refusal does
				// not. The reply code check below catches that case: a 220 greeting passes, while
				// a 421 fails because only 2xx codes count as positive completion.
				ftp.connect(config.getServerIP(), config.getServerPort());
				if(!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
					getLogger().error("Connect to FTP Server fail: " + ftp.getReplyString() + ", retrying...");
					// Disconnects before sleeping so the socket is not held open during the
					// one-second wait. The next pass creates a new FTPClient.
					ftp.disconnect();
					Thread.sleep(1000);
					continue;
				}
				// A rejected login returns false rather than throwing. Bad credentials are
				// therefore retried every second, just like an unreachable server.
				if (!ftp.login(config.getUserName(), config.getPassword())) {
					getLogger().error("Connect to FTP Server fail: " + ftp.getReplyString() + ", retrying...");
					ftp.disconnect();
					Thread.sleep(1000);
					continue;
				}
				getLogger().info("Connect to FTP Server " + config.getServerIP() + ":"
						+ config.getServerPort() + " successfull.");
				// Passes this manager so the delegate's close() returns the session to this pool.
				return new FTPConnectionDelegate(ftp, this);
			} catch (Exception ex) {
				// Also reached by an InterruptedException from the sleeps above. It is logged like
				// any other failure, and the loop continues.
				getLogger().error("Connect to FTP Server fail (" + ex.getMessage() + "), retrying...");
				// a client left connected by the failure is dropped before the retry
				try {
					if (ftp.isConnected()) ftp.disconnect();
				} catch (IOException e) {
				}
				// An interrupt during this sleep is ignored. The loop then rechecks isClosed()
				// before trying again.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
		// Reached only after the pool has been closed.
		return null;
	}

	/**
	 * Sends PWD as a round-trip probe. The session counts as valid when the call completes without
	 * an IOException, for example when the control connection is still open. Only IOException is
	 * caught, so a runtime exception from the client propagates to the caller.
	 */
	@Override
	public final boolean validateObject(Delegate object) {
		FTPConnectionDelegate dlg = (FTPConnectionDelegate) object;
		try {
			dlg.printWorkingDirectory();
			return true;
		} catch (IOException ex) {
			getLogger().error(DataHelper.getString(ex));
			return false;
		}
	}

	/**
	 * Logs out first and then disconnects in the finally block, so the socket is closed even if
	 * logout throws. An exception from logout still propagates once disconnect has run.
	 */
	@Override
	public final void destroyObject(Delegate object) throws Exception {
		getLogger().info("Terminate FTP Server connection " + config.getServerIP() + ":"
				+ config.getServerPort());
		FTPConnectionDelegate dlg = (FTPConnectionDelegate) object;
		try {
			((FTPClient)dlg.getDelegate()).logout();
		} finally {
			((FTPClient)dlg.getDelegate()).disconnect();
		}
	}
	
	/**
	 * Wraps one logged-in FTPClient that only this wrapper and the manager's destroyObject touch.
	 * Every FTPConnection method forwards to that client unchanged, with the same arguments,
	 * return value and exceptions.
	 */
	private class FTPConnectionDelegate implements FTPConnection {

		private FTPClient ftpClient;
		/**
		 * Holds the manager that close() returns this object to. makeObject always passes the
		 * enclosing manager.
		 */
		private ConnectionManager manager;
		
		public FTPConnectionDelegate(FTPClient client, ConnectionManager manager) {
			this.ftpClient = client;
			this.manager = manager;
		}
		
		/**
		 * Does not disconnect. The live client goes back to the pool for reuse, and only
		 * destroyObject ends the FTP session.
		 */
		@Override
		public void close() throws Exception {
			this.manager.returnObject(this);
		}
		
		/**
		 * Exposes the raw FTPClient. destroyObject uses it to log out and disconnect. Changes made
		 * through it directly stay on the pooled client, just as changes made through this wrapper
		 * do.
		 */
		@Override
		public Object getDelegate() {
			return this.ftpClient;
		}

		@Override
		public boolean abort() throws IOException {
			return this.ftpClient.abort();
		}

		@Override
		public boolean allocate(int bytes) throws IOException {
			return this.ftpClient.allocate(bytes);
		}

		@Override
		public boolean allocate(int bytes, int recordSize) throws IOException {
			return this.ftpClient.allocate(bytes, recordSize);
		}

		@Override
		public boolean appendFile(String remote, InputStream local) throws IOException {
			return this.ftpClient.appendFile(remote, local);
		}

		@Override
		public OutputStream appendFileStream(String remote) throws IOException {
			return this.ftpClient.appendFileStream(remote);
		}

		@Override
		public boolean changeToParentDirectory() throws IOException {
			return this.ftpClient.changeToParentDirectory();
		}

		@Override
		public boolean changeWorkingDirectory(String pathname) throws IOException {
			return this.ftpClient.changeWorkingDirectory(pathname);
		}

		/**
		 * Pairs with the stream-returning methods such as retrieveFileStream and storeFileStream.
		 * It must be called after their stream is closed and before the session is used again or
		 * returned with close().
		 */
		@Override
		public boolean completePendingCommand() throws IOException {
			return this.ftpClient.completePendingCommand();
		}

		@Override
		public void configure(FTPClientConfig config) {
			this.ftpClient.configure(config);
		}

		@Override
		public boolean deleteFile(String pathname) throws IOException {
			return this.ftpClient.deleteFile(pathname);
		}

		@Override
		public void enterLocalActiveMode() {
			this.ftpClient.enterLocalActiveMode();
		}

		@Override
		public void enterLocalPassiveMode() {
			this.ftpClient.enterLocalPassiveMode();
		}

		@Override
		public boolean enterRemoteActiveMode(InetAddress host, int port) throws IOException {
			return this.ftpClient.enterRemoteActiveMode(host, port);
		}

		@Override
		public boolean enterRemotePassiveMode() throws IOException {
			return this.ftpClient.enterRemotePassiveMode();
		}

		@Override
		public int getBufferSize() {
			return this.ftpClient.getBufferSize();
		}

		@Override
		public int getDataConnectionMode() {
			return this.ftpClient.getDataConnectionMode();
		}

		@Override
		public boolean getListHiddenFiles() {
			return this.ftpClient.getListHiddenFiles();
		}

		@Override
		public String getModificationTime(String pathname) throws IOException {
			return this.ftpClient.getModificationTime(pathname);
		}

		@Override
		public String getPassiveHost() {
			return this.ftpClient.getPassiveHost();
		}

		@Override
		public int getPassivePort() {
			return this.ftpClient.getPassivePort();
		}

		@Override
		public long getRestartOffset() {
			return this.ftpClient.getRestartOffset();
		}

		@Override
		public String getStatus() throws IOException {
			return this.ftpClient.getStatus();
		}

		@Override
		public String getStatus(String pathname) throws IOException {
			return this.ftpClient.getStatus(pathname);
		}

		@Override
		public String getSystemName() throws IOException {
			return this.ftpClient.getSystemName();
		}

		@Override
		public FTPListParseEngine initiateListParsing() throws IOException {
			return this.ftpClient.initiateListParsing();
		}

		@Override
		public FTPListParseEngine initiateListParsing(String parserKey, String pathname) throws IOException {
			return this.ftpClient.initiateListParsing(parserKey, pathname);
		}

		@Override
		public FTPListParseEngine initiateListParsing(String pathname) throws IOException {
			return this.ftpClient.initiateListParsing(pathname);
		}

		@Override
		public boolean isRemoteVerificationEnabled() {
			return this.ftpClient.isRemoteVerificationEnabled();
		}

		@Override
		public FTPFile[] listFiles() throws IOException {
			return this.ftpClient.listFiles();
		}

		@Override
		public FTPFile[] listFiles(String pathname) throws IOException {
			return this.ftpClient.listFiles(pathname);
		}

		@Override
		public String listHelp() throws IOException {
			return this.ftpClient.listHelp();
		}

		@Override
		public String listHelp(String command) throws IOException {
			return this.ftpClient.listHelp(command);
		}

		@Override
		public String[] listNames() throws IOException {
			return this.ftpClient.listNames();
		}

		@Override
		public String[] listNames(String pathname) throws IOException {
			return this.ftpClient.listNames(pathname);
		}

		@Override
		public boolean makeDirectory(String pathname) throws IOException {
			return this.ftpClient.makeDirectory(pathname);
		}

		/**
		 * Also serves as the liveness probe in validateObject.
		 */
		@Override
		public String printWorkingDirectory() throws IOException {
			return this.ftpClient.printWorkingDirectory();
		}

		@Override
		public boolean remoteAppend(String filename) throws IOException {
			return this.ftpClient.remoteAppend(filename);
		}

		@Override
		public boolean remoteRetrieve(String filename) throws IOException {
			return this.ftpClient.remoteRetrieve(filename);
		}

		@Override
		public boolean remoteStore(String filename) throws IOException {
			return this.ftpClient.remoteStore(filename);
		}

		@Override
		public boolean remoteStoreUnique() throws IOException {
			return this.ftpClient.remoteStoreUnique();
		}

		@Override
		public boolean remoteStoreUnique(String filename) throws IOException {
			return this.ftpClient.remoteStoreUnique(filename);
		}

		@Override
		public boolean removeDirectory(String pathname) throws IOException {
			return this.ftpClient.removeDirectory(pathname);
		}

		@Override
		public boolean rename(String from, String to) throws IOException {
			return this.ftpClient.rename(from, to);
		}

		@Override
		public boolean retrieveFile(String remote, OutputStream local) throws IOException {
			return this.ftpClient.retrieveFile(remote, local);
		}

		/**
		 * Returns an open data stream. The transfer is not finished until the caller closes it and
		 * calls completePendingCommand.
		 */
		@Override
		public InputStream retrieveFileStream(String remote) throws IOException {
			return this.ftpClient.retrieveFileStream(remote);
		}

		@Override
		public boolean sendNoOp() throws IOException {
			return this.ftpClient.sendNoOp();
		}

		@Override
		public boolean sendSiteCommand(String arguments) throws IOException {
			return this.ftpClient.sendSiteCommand(arguments);
		}

		@Override
		public void setBufferSize(int bufSize) {
			this.ftpClient.setBufferSize(bufSize);
		}

		@Override
		public void setDataTimeout(int timeout) {
			this.ftpClient.setDataTimeout(timeout);
		}

		@Override
		public boolean setFileStructure(int structure) throws IOException {
			return this.ftpClient.setFileStructure(structure);
		}

		@Override
		public boolean setFileTransferMode(int mode) throws IOException {
			return this.ftpClient.setFileTransferMode(mode);
		}

		@Override
		public boolean setFileType(int fileType) throws IOException {
			return this.ftpClient.setFileType(fileType);
		}

		@Override
		public boolean setFileType(int fileType, int formatOrByteSize) throws IOException {
			return this.ftpClient.setFileType(fileType, formatOrByteSize);
		}

		@Override
		public void setListHiddenFiles(boolean listHiddenFiles) {
			this.ftpClient.setListHiddenFiles(listHiddenFiles);
		}

		@Override
		public void setParserFactory(FTPFileEntryParserFactory parserFactory) {
			this.ftpClient.setParserFactory(parserFactory);
		}

		@Override
		public void setRemoteVerificationEnabled(boolean enable) {
			this.ftpClient.setRemoteVerificationEnabled(enable);
		}

		/**
		 * The offset is stored on the shared client and applies to the next transfer made through
		 * this session.
		 */
		@Override
		public void setRestartOffset(long offset) {
			this.ftpClient.setRestartOffset(offset);
		}

		@Override
		public boolean storeFile(String remote, InputStream local) throws IOException {
			return this.ftpClient.storeFile(remote, local);
		}

		@Override
		public OutputStream storeFileStream(String remote) throws IOException {
			return this.ftpClient.storeFileStream(remote);
		}

		@Override
		public boolean storeUniqueFile(InputStream local) throws IOException {
			return this.ftpClient.storeUniqueFile(local);
		}

		@Override
		public boolean storeUniqueFile(String remote, InputStream local) throws IOException {
			return this.ftpClient.storeUniqueFile(remote, local);
		}

		@Override
		public OutputStream storeUniqueFileStream() throws IOException {
			return this.ftpClient.storeUniqueFileStream();
		}

		@Override
		public OutputStream storeUniqueFileStream(String remote) throws IOException {
			return this.ftpClient.storeUniqueFileStream(remote);
		}

		@Override
		public boolean structureMount(String pathname) throws IOException {
			return this.ftpClient.structureMount(pathname);
		}
		
	}

}
