/*
 * Declares the operations a pooled FTP session offers, with signatures that match Apache Commons
 * Net FTPClient so an implementation can forward each call one-for-one. Extending Delegate adds
 * close() and getDelegate(). In the manager's implementation, close() hands the session back to
 * the pool instead of disconnecting, and getDelegate() exposes the wrapped FTPClient. The int
 * constants at the end are codes that callers pass straight through to FTPClient.
 */
package com.jalnotix.pool.ftp;

import com.jalnotix.pool.core.Delegate;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;

import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;
import org.apache.commons.net.ftp.parser.FTPFileEntryParserFactory;

/**
 * State set through the setters below (modes, buffer size, file type, hidden-file listing, parser
 * factory) lives on the wrapped FTPClient. The manager's makeObject and validateObject do not
 * reset it, so a session may arrive already configured by whoever used it before.
 */
public interface FTPConnection extends Delegate {

	public abstract boolean abort() throws IOException;

	public abstract boolean allocate(int bytes) throws IOException;

	public abstract boolean allocate(int bytes, int recordSize)
			throws IOException;

	public abstract boolean appendFile(String remote, InputStream local)
			throws IOException;

	/**
	 * Like every method here that returns a stream, this leaves the transfer open. The caller must
	 * close the stream and then call completePendingCommand before sending another command or
	 * closing the connection.
	 */
	public abstract OutputStream appendFileStream(String remote)
			throws IOException;

	public abstract boolean changeToParentDirectory() throws IOException;

	public abstract boolean changeWorkingDirectory(String pathname)
			throws IOException;

	/**
	 * Finishes a transfer started by one of the stream methods by reading the server's final
	 * reply. A false result means the transfer did not complete successfully.
	 */
	public abstract boolean completePendingCommand() throws IOException;

	public abstract void configure(FTPClientConfig config);

	public abstract boolean deleteFile(String pathname) throws IOException;

	/**
	 * In commons-net, this call and enterLocalPassiveMode only change how the next data connection
	 * is opened. No command is sent to the server when they are called.
	 */
	public abstract void enterLocalActiveMode();

	public abstract void enterLocalPassiveMode();

	public abstract boolean enterRemoteActiveMode(InetAddress host, int port)
			throws IOException;

	public abstract boolean enterRemotePassiveMode() throws IOException;

	public abstract int getBufferSize();

	/**
	 * The result is one of the four *_DATA_CONNECTION_MODE constants below.
	 */
	public abstract int getDataConnectionMode();

	public abstract boolean getListHiddenFiles();

	public abstract String getModificationTime(String pathname)
			throws IOException;

	public abstract String getPassiveHost();

	public abstract int getPassivePort();

	/**
	 * In commons-net, the offset applies to the next transfer only and is reset to zero
	 * afterwards.
	 */
	public abstract long getRestartOffset();

	public abstract String getStatus() throws IOException;

	public abstract String getStatus(String pathname) throws IOException;

	public abstract String getSystemName() throws IOException;

	public abstract FTPListParseEngine initiateListParsing() throws IOException;

	public abstract FTPListParseEngine initiateListParsing(String parserKey,
			String pathname) throws IOException;

	public abstract FTPListParseEngine initiateListParsing(String pathname)
			throws IOException;

	public abstract boolean isRemoteVerificationEnabled();

	public abstract FTPFile[] listFiles() throws IOException;

	public abstract FTPFile[] listFiles(String pathname) throws IOException;

	public abstract String listHelp() throws IOException;

	public abstract String listHelp(String command) throws IOException;

	public abstract String[] listNames() throws IOException;

	public abstract String[] listNames(String pathname) throws IOException;

	public abstract boolean makeDirectory(String pathname) throws IOException;

	public abstract String printWorkingDirectory() throws IOException;

	public abstract boolean remoteAppend(String filename) throws IOException;

	public abstract boolean remoteRetrieve(String filename) throws IOException;

	public abstract boolean remoteStore(String filename) throws IOException;

	public abstract boolean remoteStoreUnique() throws IOException;

	public abstract boolean remoteStoreUnique(String filename)
			throws IOException;

	public abstract boolean removeDirectory(String pathname) throws IOException;

	public abstract boolean rename(String from, String to) throws IOException;

	public abstract boolean retrieveFile(String remote, OutputStream local)
			throws IOException;

	public abstract InputStream retrieveFileStream(String remote)
			throws IOException;

	public abstract boolean sendNoOp() throws IOException;

	public abstract boolean sendSiteCommand(String arguments)
			throws IOException;

	public abstract void setBufferSize(int bufSize);

	public abstract void setDataTimeout(int timeout);

	public abstract boolean setFileStructure(int structure) throws IOException;

	public abstract boolean setFileTransferMode(int mode) throws IOException;

	/**
	 * Takes one of the *_FILE_TYPE constants below. The two-argument form adds a text format or
	 * byte size.
	 */
	public abstract boolean setFileType(int fileType) throws IOException;

	public abstract boolean setFileType(int fileType, int formatOrByteSize)
			throws IOException;

	public abstract void setListHiddenFiles(boolean listHiddenFiles);

	public abstract void setParserFactory(FTPFileEntryParserFactory parserFactory);

	public abstract void setRemoteVerificationEnabled(boolean enable);

	public abstract void setRestartOffset(long offset);

	public abstract boolean storeFile(String remote, InputStream local)
			throws IOException;

	public abstract OutputStream storeFileStream(String remote)
			throws IOException;

	public abstract boolean storeUniqueFile(InputStream local)
			throws IOException;

	public abstract boolean storeUniqueFile(String remote, InputStream local)
			throws IOException;

	public abstract OutputStream storeUniqueFileStream() throws IOException;

	public abstract OutputStream storeUniqueFileStream(String remote)
			throws IOException;

	public abstract boolean structureMount(String pathname) throws IOException;

	/**
	 * Line terminator used for ASCII-mode transfers.
	 */
	public static final String NETASCII_EOL = "\r\n";
	public static final int DEFAULT_DATA_PORT = 20;
	public static final int DEFAULT_PORT = 21;
	/**
	 * Character set for the control channel, used for commands and replies.
	 */
	public static final String DEFAULT_CONTROL_ENCODING = "ISO-8859-1";
	/**
	 * These codes go unchanged through the delegate into FTPClient, because nothing translates
	 * them. They must therefore keep the same values as the FTPClient constants of the same names.
	 */
	public static final int ACTIVE_LOCAL_DATA_CONNECTION_MODE = 0;
	public static final int ACTIVE_REMOTE_DATA_CONNECTION_MODE = 1;
	public static final int PASSIVE_LOCAL_DATA_CONNECTION_MODE = 2;
	public static final int PASSIVE_REMOTE_DATA_CONNECTION_MODE = 3;
	/**
	 * Values for setFileType.
	 */
	public static final int BINARY_FILE_TYPE = 2;
	public static final int ASCII_FILE_TYPE = 0;
	public static final int EBCDIC_FILE_TYPE = 1;
	public static final int LOCAL_FILE_TYPE = 3;
	/**
	 * Values for the second argument of setFileType(int, int).
	 */
	public static final int NON_PRINT_TEXT_FORMAT = 4;
	public static final int TELNET_TEXT_FORMAT = 5;
	public static final int CARRIAGE_CONTROL_TEXT_FORMAT = 6;
	/**
	 * Values for setFileStructure.
	 */
	public static final int FILE_STRUCTURE = 7;
	public static final int RECORD_STRUCTURE = 8;
	public static final int PAGE_STRUCTURE = 9;
	/**
	 * Values for setFileTransferMode.
	 */
	public static final int STREAM_TRANSFER_MODE = 10;
	public static final int BLOCK_TRANSFER_MODE = 11;
	public static final int COMPRESSED_TRANSFER_MODE = 12;
}
