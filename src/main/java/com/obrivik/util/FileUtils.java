/*
 * Reads a whole file as UTF-8 text and writes a String over a file, printing any failure instead
 * of throwing it, and closes the buffered stream before the file stream in finally blocks.
 */
package com.obrivik.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
	/**
	 * Returns null for a null or empty path or a missing file; if reading fails partway, the text
	 * read before the failure is returned.
	 */
	public static String readStr(String filePath) {
		String result = null;
		if(filePath!=null&&!filePath.equals("")){
			File file = new File(filePath);
			if(file.exists()){
				StringBuffer sb = new StringBuffer();
				FileInputStream fis = null;
				BufferedInputStream bis = null;
				try{
					fis = new FileInputStream(file);
					bis = new BufferedInputStream(fis);
					// Decoded as one stream, so a character split between two reads stays whole.
					InputStreamReader reader = new InputStreamReader(bis, "UTF-8");
					char[] bfs = new char[1024];
					int len;
					while((len = reader.read(bfs, 0, bfs.length))!=-1){
						sb.append(bfs,0,len);
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}finally{
					closeRead(fis,bis);
				}
				// Runs after a caught failure too, so a file that cannot be opened gives "" rather
				// than null.
				result = sb.toString();
			}
		}
		return result;
	}
	/**
	 * Opening the stream empties any existing file; with null data getBytes throws, the exception
	 * is printed and the file stays empty.
	 */
	public static void writeStr(String filePath,String data) {
		if(filePath!=null){
			File file = new File(filePath);
			FileOutputStream fos = null;
			BufferedOutputStream bos= null;
			try{
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				bos.write(data.getBytes());
				bos.flush();
			}catch(Exception ex){
				ex.printStackTrace();
			}finally{
				closeWrite(fos,bos);
			}
		}
	}

	private static void closeRead(FileInputStream fis,BufferedInputStream bis) {
		try {
			if (bis != null) {
				bis.close();
			}
			if (fis != null) {
				fis.close();
			}
		} catch (IOException ex) {
			
		}
	}
	private static void closeWrite(FileOutputStream fos,BufferedOutputStream bos) {
		try {
			if (bos != null) {
				bos.close();
			}
			if (fos != null) {
				fos.close();
			}
		} catch (IOException ex) {
		
		}
	}
}
