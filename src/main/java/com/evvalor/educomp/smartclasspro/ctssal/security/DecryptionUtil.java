/*
 * Decrypts protected content into a scratch folder on external storage and picks the page to open
 * from it. decryptFolder empties or creates that folder, then printFnames walks the source tree,
 * mirrors each directory and passes each file to decryptFile. decryptFile picks a cipher mode,
 * decrypts or copies the bytes, rewrites HTML pages and writes the result out. Any failure during
 * the walk sets the shared decryptFailed flag, which decryptFolder checks afterwards and turns
 * into an empty result. The two cipher-mode objects are built lazily and kept in fields, so later
 * calls reuse them, and the single-file helpers hand straight off to them.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security;

import android.os.Environment;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeCustom;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES;
import com.evvalor.educomp.smartclasspro.ctssal.security.modes.InterfaceChiperMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DecryptionUtil {

	/**
	 * Set before each file is decrypted, so after a folder walk it holds the last file visited,
	 * even if writing that file failed.
	 */
	private String decryptedFilePath;
	private ChiperModeDES des;
	private ChiperModeCustom desv;
	/**
	 * decryptFolder clears it before each walk, and printFnames or decryptFile sets it on error.
	 * The walk does not stop at the first failure; the flag is only read after the walk ends.
	 */
	private boolean decryptFailed;
	private final String TAG = "DecryptionUtil";
	public String SharedPath;
	/**
	 * When false, decryptFile copies the source bytes unchanged instead of decrypting them.
	 */
	public boolean IsProtected=true;

	public String getDecryptedFilePath() {
		return decryptedFilePath;
	}

	public void setDecryptedFilePath(String decryptedFilePath) {
		this.decryptedFilePath = decryptedFilePath;
	}

	/**
	 * Selects the branch in decrypt(String). "Custom" is matched case-sensitively and uses the
	 * custom mode. "Standardtablet" is matched in any case and uses the DES tablet reader. Any
	 * other value uses the DES getData path.
	 */
	public String EncryptionMode = "Standard";

    /**
     * Every call wipes earlier output, so only one decrypted folder exists at a time. The result
     * of mkdirs is not checked, so the returned folder may not exist.
     */
    public static File createTempDirectory() throws IOException
    {
        String s2 =Environment.getExternalStorageDirectory().getPath() + "/temp/ts";
        File file = new File(s2);
        {
            if (file.exists()) {
                DecryptionUtil.cleanUpFolder(file);
            }
            else
            {
                file.mkdirs();
            }
        }
        return file;
    }
    /**
     * Deletes everything inside folderPath, depth first, but keeps the folder itself. Subfolders
     * are emptied before they are deleted because File.delete fails on a non-empty directory. If
     * listFiles returns null, the loop throws a NullPointerException, which the catch prints.
     */
    public static void cleanUpFolder(File folderPath)
    {
        try
        {
            if (folderPath.exists()==false) {
                return;
            }
            File[] files = folderPath.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanUpFolder(file);
                    file.delete();
                } else {
                    file.delete();
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * When true, decryptFile replaces the shared-data marker in HTML output.
     */
    public boolean ShouldReplaceSharedValue = true;

	/**
	 * Returns the decrypted bytes of one file. Returns null only when the chosen mode throws one
	 * of the four caught cipher exceptions; the exceptions in the throws clause still reach the
	 * caller.
	 */
	public byte[] decrypt(String fileName) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IOException {
		if ("Custom".equals(EncryptionMode)) {
			if (desv == null) {
				desv = new ChiperModeCustom();
			}
			try {
				return desv.getData(fileName);
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
			} catch (BadPaddingException e) {
				e.printStackTrace();
			}
		}
		else if(EncryptionMode.equalsIgnoreCase("Standardtablet"))
		{
			Log.i(TAG, "Standardtablet");
			if (des == null) {
				des = new ChiperModeDES();
			}
			try {
				// Uses the DES mode's tablet reader instead of getData; it shares the des instance
				// with the other paths.
				return des.getTabData(fileName);
			} catch (InvalidKeySpecException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
		else {
			if (des == null) {
				des = new ChiperModeDES();
			}
			try {
				return des.getData(fileName);
			} catch (InvalidKeySpecException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (InvalidAlgorithmParameterException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (IllegalBlockSizeException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			} catch (BadPaddingException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}
		}
		// Reached only after a caught cipher exception in one of the three branches.
		return null;
	}

	/**
	 * Decrypts the whole parent folder of folderPath and returns the path of the page to open, or
	 * "" on failure. Paths are mapped by swapping that parent for the scratch path. For example,
	 * folderPath "/x/book/start.html" walks "/x/book", so that file lands at "<temp>/start.html",
	 * which is the path the default branch returns.
	 */
	public String decryptFolder(String folderPath,String indexFile)
	{
		try {
			File temp=createTempDirectory();
			File file=new File(folderPath);
			String folderName=file.getName();
			// Cleared here because it is an instance field and would otherwise carry a failure
			// over from an earlier call.
			decryptFailed = false;
			printFnames(file.getParent(), file.getParent(), temp.getAbsolutePath());
			if (decryptFailed) {
				return "";
			}
			String returnFilePath="";
            // Only this branch checks that the file exists. The other branches return their path
            // whether or not that file was written.
            if (indexFile.equals("topicsynopsis.html"))
			{
                // fall back to start.html, then index.html
                returnFilePath = temp.getAbsolutePath() + "/topicsynopsis.html";
                File temfile = new File(returnFilePath);
                if (!temfile.exists()) {
                    returnFilePath = temp.getAbsolutePath() + "/start.html";
                    temfile = new File(returnFilePath);
                    if(!temfile.exists()){
                        returnFilePath = temp.getAbsolutePath() + "/index.html";
                    }
                }
			}
			else if(indexFile.equals("phethtml5.html"))//phet simulation file
			{
				returnFilePath=temp.getAbsolutePath() + "/phethtml5.html";
			}
			else if(indexFile.equals("H5P"))//H5P content
			{
				// Returns the scratch folder plus the last name in folderPath. For example,
				// ".../pack/item" gives "<temp>/item".
				returnFilePath=temp.getAbsolutePath() + "/"+folderName;
			}
			else {
				returnFilePath=temp.getAbsolutePath() + "/start.html";
			}

			return returnFilePath;

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached when createTempDirectory throws.
		return "";

	}

	/**
	 * Recurses into each subfolder after creating its copy under desDir, and decrypts each file it
	 * finds. Destination paths come from String.replace, which swaps every occurrence of rootPath
	 * in the absolute path, not only the leading one. A null listing, for a missing or unreadable
	 * sDir, marks the walk as failed.
	 */
	public void printFnames(String sDir, String rootPath, String desDir) {
        File[] faFiles = new File(sDir).listFiles();
        if (faFiles == null) {
            decryptFailed = true;
            return;
        }
        for (File file : faFiles) {
            if (file.isDirectory()) {
                File destPath=new File(file.getAbsolutePath().replace(rootPath, desDir));
               if(!destPath.exists())
            	destPath.mkdirs();
        		
                printFnames(file.getAbsolutePath(), rootPath, desDir);
            } else {
            	String sourceFile=file.getAbsolutePath();
            	String destFile =sourceFile.replace(rootPath, desDir);
                setDecryptedFilePath(destFile);
            	// The key is read from preferences again for every file. It is null when the key
            	// generator has no context.
            	byte[] keyArray=EducompKeyGenerator.getEncryptionDecrytionKey();
            	decryptFile(sourceFile,destFile,keyArray);
            }
        }
    }

	/**
	 * The custom mode is used for a name ending in ".mp4" (case-sensitive) or when EncrMode equals
	 * "custom" in any case; otherwise DES is used. The target file is opened, which truncates it,
	 * before the source is read, so a failed decrypt leaves an empty file. Any Throwable sets
	 * decryptFailed instead of propagating.
	 */
	public void decryptFile(String sourceFileName, String targetFileName, byte[] keyArray) {
		try {
			InterfaceChiperMode chiperMode = null;
			if (sourceFileName.endsWith(".mp4")
                    || EncrMode.equalsIgnoreCase("custom")) {
				if(desv==null)
				{			
					desv = new ChiperModeCustom();
				}
				 chiperMode=	desv;
				 System.out.println("Mode: Custom");
			} else {
				if(des==null)
				{
			   des = new ChiperModeDES();
				}
				chiperMode = des;
			}
			
			File targetfile=new File(targetFileName);
			if(!targetfile.exists())
			{
				targetfile.createNewFile();
			}
				FileOutputStream ouputFile = new FileOutputStream(targetfile);
				try {
				byte[] data=null;
				if(IsProtected)
				{
					data=chiperMode.getData(sourceFileName, keyArray);
				}
				else
				{
					data=readFile(sourceFileName);
				}
				
				// Each named ending also ends in ".html", so the last test alone decides. Any file
				// whose lowercased name ends in ".html" is decoded as UTF-8, edited and encoded
				// again.
				if(sourceFileName.toLowerCase().endsWith("index.html") || sourceFileName.toLowerCase().endsWith("topicsynopsis.html") || sourceFileName.toLowerCase().endsWith("start.html") || sourceFileName.toLowerCase().endsWith(".html")){
				    String page = new String(data, "UTF-8");

					if (ShouldReplaceSharedValue) {
						page = page.replaceAll("/SHARED_DATA", "file://" + SharedPath);
					}
					data = page.getBytes("UTF-8");
				}	
				ouputFile.write(data);
				} finally {
					ouputFile.close();
				}
		} catch (Throwable e) {
			decryptFailed = true;
			e.printStackTrace();
		}
	}
	
	/**
	 * Sizes the buffer with available(), which for a FileInputStream is the remaining file length.
	 * The loop calls read until the buffer is full or the stream ends. Returns null if the file
	 * cannot be opened or read.
	 */
	private byte[] readFile(String fileName)
	{
		try {
			FileInputStream fis=new FileInputStream(fileName);
			try {
				byte[] buffer=new byte[fis.available()];
				int off=0;
				while (off<buffer.length) {
					int n=fis.read(buffer, off, buffer.length-off);
					if (n<0) {
						break;
					}
					off+=n;
				}
				return buffer;
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Empty by default, so decryptFile chooses the mode from the file extension alone.
	 */
	public String EncrMode = "";

	/**
	 * Returns "" for a missing file; otherwise returns whatever the DES mode's decryptFile
	 * produces.
	 */
	public String decryptFile(String sourceFileName) throws InvalidKeyException, IOException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		boolean isFileExists=(new File(sourceFileName)).exists();
		if( isFileExists == false)
		{
			return "";
		}
		else
		{
			// To set an Object to the ChiperModeDES Class locally
			if (des == null) {
				des = new ChiperModeDES();
			}
			return des.decryptFile(sourceFileName);
		}
	}
	/**
	 * Returns "" for a missing file; otherwise hands the file and encryptedValue to the DES mode.
	 */
	public String decryptFileForDefaultCase(String sourceFileName,String encryptedValue) throws InvalidKeyException, IOException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		boolean isFileExists=(new File(sourceFileName)).exists();
		if( isFileExists == false)
		{
			return "";
		}
		else
		{
			// To set an Object to the ChiperModeDES Class locally
			if (des == null) {
				des = new ChiperModeDES();
			}
			return des.decryptFileDataForDefaultCase(sourceFileName,encryptedValue);
		}
	}

	/**
	 * Returns "" for a missing file; otherwise hands the file to the custom mode.
	 */
	public String decryptVideo(String sourceFileName) throws InvalidKeyException, IOException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		boolean isFileExists=(new File(sourceFileName)).exists();
		if( isFileExists == false)
		{
			return "";
		}
		else
		{
			// To set an Object to the ChiperModeCustom Class locally
			if (desv == null) {
				desv = new ChiperModeCustom();
			}
			return desv.decryptVideo(sourceFileName);
		}



	}
}
