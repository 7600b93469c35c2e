/*
 * Computes a document feature string for text through a native method in libiReaderService.so.
 * setPlatform must run first: it moves the library from the plugin directory into the libs
 * directory, then loads it, and only after that can getFeatureStr call the native getDFStr. main
 * stands in for the host so files can be fingerprinted from the command line.
 */
package com.torbedor.iReader.Plug.Service;

import com.torbedor.iReader.Plug.IPlatform;
import com.torbedor.iReader.Plug.IPlug;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 文档指纹服务
 */

public class DocFeature implements IPlugDFService, IPlug
{
	/**
	 * 文档指纹算法版本
	 */
	private static final int DF_VER =1;
	private IPlatform mPlatform;

	public int getVer()
	{
		return DF_VER;
	}
	
	/*
	 * 文档指纹插入点的方向
	 */
	public boolean getDocDirction()
	{
		return false;
	}

	public int getDocStrLen()
	{
		return 10240;
	}
	
	public String getFeatureStr(String str)
	{
		return getDFStr(str);
	}

	public String getPlugInfo()
	{
		return null;
	}

	public boolean  setPlatform(IPlatform plat)
	{
		mPlatform = plat;
		// Paths are joined by plain concatenation, so both platform directories must end with a
		// separator, as main's stub ensures by appending "/".
		String strPlugDir= mPlatform.getPlugDir("DFService");
		String strLibPath=strPlugDir+"libs/libiReaderService.so";
		String strPath=mPlatform.getPlugLibsDir("DFService");
		String strDstFileName=strPath+"libiReaderService.so";

		File srcFile=new File(strLibPath);
		File dstFile=new File(strDstFileName);

		// 将插件目录中的库文件移入库目录后再加载
		if(srcFile.exists())
		{
			// The source file is deleted after a successful copy, so on later calls only the destination
			// copy exists and is loaded directly; a failed copy keeps it and loads nothing.
			if(!copyByNIO(srcFile, dstFile))
			{
				return false;
			}
			srcFile.delete();
		}
		
		// If the library exists in neither place, System.load throws UnsatisfiedLinkError instead
		// of returning false.
		System.load(strDstFileName);
		
		return true;
	}
	
	private boolean copyByNIO(File fromFile,File toFile){
		try (FileInputStream fis=new FileInputStream(fromFile);  
	        FileOutputStream fos=new FileOutputStream(toFile))
		{
	        ByteBuffer buffer = ByteBuffer.allocate(512);  
	        FileChannel inC = fis.getChannel();  
	        FileChannel outC = fos.getChannel();  
	        // Reads 512-byte chunks until read returns -1; flip exposes the bytes just read for
	        // writing, and clear resets the buffer for the next read.
	        while(true){  
	            int i = inC.read(buffer);  
	            if(i == -1){  
	                break;  
	            }  
	            buffer.flip();  
	            outC.write(buffer);  
	            buffer.clear();  
	        }  
	        inC.close();  
	        outC.close();  
	        fis.close();  
	        fos.close();
	        return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
		// Reached only after an exception, whose stack trace has already been printed.
		return false;
	}

	/**
	 * Calling this before setPlatform has loaded the library throws UnsatisfiedLinkError.
	 */
	private native String getDFStr(String str);
	
	// 代替宿主程序，参数：插件目录 库目录 文本文件...
	public static void main(String[] args) throws IOException
	{
		// Creates the libs directory so the copy's output stream can create the library file
		// there.
		new File(args[1]).mkdirs();
		DocFeature df = new DocFeature();
		df.setPlatform(new IPlatform()
		{
			public String getPlugDir(String plugName)
			{
				return new File(args[0]).getAbsolutePath() + "/";
			}

			public String getPlugLibsDir(String plugName)
			{
				return new File(args[1]).getAbsolutePath() + "/";
			}
		});
		for(int i = 2; i < args.length; i++)
		{
			// Each file is read whole and decoded as UTF-8, then printed as the feature string
			// followed by its path.
			System.out.println(df.getFeatureStr(new String(Files.readAllBytes(Paths.get(args[i])), "UTF-8")) + " " + args[i]);
		}
	}
}
