/*
 * File helpers: one takes the file name from a path, the others delete files and directory
 * contents.
 */
package cn.com.mimenix.utils;

import java.io.File;

public class Utils {
public Utils(){
	
}
public  static String getFileName(String picPath){
	
	String fileName="";
	
	String []segments=null;
	// A null or empty path gives "". Otherwise the text after the last "/" is returned, so
	// "a/b/c.jpg" gives "c.jpg".
	if(picPath!=null&&!picPath.equals("")){
	
		segments=picPath.split("/");
	    fileName=segments[segments.length-1]; 

	}
	return fileName;
}
/**
	 * 删除文件，或文件夹内的全部内容
	 */
	public static void deletePath(String path) {
		File temp = new File(path);
		deleteRecursive(temp);
	}
	
	/**
	 * Empties directories depth-first and deletes each child after its own contents. The directory
	 * passed in is kept, but a plain file passed in is deleted. Any exception stops the work
	 * silently.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		try {
			if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				for (File current : files) {
					deleteRecursive(current);
					current.delete();
				}
			}else{
				fileOrDirectory.delete();
			}
		} catch (Exception e) {
		}
	}
}
