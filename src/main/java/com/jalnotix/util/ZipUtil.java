/*
 * Compresses and decompresses whole byte arrays in GZIP format, entirely in memory.
 */
package com.jalnotix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩/解压缩数据包
 */
public class ZipUtil {
	/**
	 * 压缩
	 * @param data 数据
	 * @return 压缩后的数据
	 * @throws IOException
	 */
	public static byte[] compress(byte[] data) throws IOException{
		ByteArrayInputStream bi=new ByteArrayInputStream(data);
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		GZIPOutputStream out=new GZIPOutputStream(bo);
		// available on a ByteArrayInputStream is the count of unread bytes, so d ends up holding a
		// full copy of data.
		byte[] d=new byte[bi.available()];
		bi.read(d);
		out.write(d);
		// finish writes the remaining deflated data and the GZIP trailer before the bytes are
		// taken; without it the result would be cut short.
		out.finish();
		byte[] ret=bo.toByteArray();
		bi.close();
		out.close();
		return ret;
	}
	/**
	 * 解压缩
	 * @param data
	 * @return
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] data) throws IOException{
		ByteArrayInputStream bi=new ByteArrayInputStream(data);
		ByteArrayOutputStream bo=new ByteArrayOutputStream();
		// An empty or non-GZIP array makes this constructor throw an IOException before any data
		// is read.
		GZIPInputStream in=new GZIPInputStream(bi);
		byte[] d=new byte[1024];
		int len;
		// Copies up to 1024 bytes per pass until read returns -1 at the end of the compressed
		// stream.
		while((len=in.read(d))!=-1){
		bo.write(d,0,len);
		}
		bo.flush();
		byte[] ret=bo.toByteArray();
		in.close();
		bo.close();
		return ret;
	}
}
