package com.jalnotix.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Reader;

/**
 * Returns a file's lines from last to first. Each byte becomes one char.
 */
public class ReverseFileReader extends Reader {
	private File file;
	private RandomAccessFile randomfile;
	private long position;
	/** Set when the line break read last was the file's first byte, so an empty first line is left. */
	private boolean emptyFirstLine = false;
	
	public ReverseFileReader(String filename) throws Exception {
    	file = new File(filename);
    	randomfile = new RandomAccessFile(file,"r");
        position = randomfile.length();
        
    	// RandomAccessFile.readLine returns null at end of file, so the loop steps back until
    	// position sits on the last byte, or at -1 for an empty file.
    	randomfile.seek(position);
    	String thisLine = randomfile.readLine();
    	while(thisLine == null && position-- > 0){
    		randomfile.seek(position);
    		thisLine = randomfile.readLine();
    		randomfile.seek(position);
    	}
	}
	
	public ReverseFileReader(File file) throws FileNotFoundException,IOException{
		this.file = file;
    	randomfile = new RandomAccessFile(file,"r");
        position = randomfile.length();
        
    	// Same positioning as in the String constructor.
    	randomfile.seek(position);
    	String thisLine = randomfile.readLine();
    	while(thisLine == null && position-- > 0){
    		randomfile.seek(position);
    		thisLine = randomfile.readLine();
    		randomfile.seek(position);
    	}
	}
	
	public long length() throws IOException{
		return randomfile.length();
	}
	
    /**
     * Returns the line ending at position without its line break, or null once the start of the
     * file has been passed.
     */
    public String readLine() throws Exception {
        String finalLine = "";
    	
		if (position < 0) {
			if (emptyFirstLine) {
				emptyFirstLine = false;
				return "";
			}
			return null;
		}
		
		while (position >= 0){
			randomfile.seek(position);
			int thisCode = randomfile.readUnsignedByte();
			char thisChar = (char)thisCode;
			
			if ((thisCode == 13) || (thisCode == 10)){
	            randomfile.seek(Math.max(position - 1, 0)); // at 0 this rereads the same byte, which pairs with nothing
	            int nextCode = randomfile.readByte();
	      		if ((thisCode == 10) && (nextCode == 13)
	      		|| ((thisCode == 13) && (nextCode == 10))){ // a \r\n or \n\r pair counts as one line break
	      			position--;
	      		}
	      		
	      		position--;
	      		emptyFirstLine = position < 0;
	      		break;
			}
			
            // Bytes are read backward, so each one is prepended.
            finalLine = thisChar + finalLine;
  			
			position--;
			
		}        
        return finalLine;
    }

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		return 0;
	}

	@Override
	public void close() throws IOException {
		randomfile.close();
	}
}
