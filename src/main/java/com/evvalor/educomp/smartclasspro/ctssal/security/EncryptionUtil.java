/*
 * Encrypts a file or a byte array with one of two cipher modes, each loaded by class name through
 * reflection and used through InterfaceChiperMode. encryptFile picks the mode from the file's
 * extension and the EncryptionMode field, then writes the result to the target path, printing any
 * error instead of throwing it. encryptData always uses the DES mode and returns null on failure.
 */
package com.evvalor.educomp.smartclasspro.ctssal.security;

import com.evvalor.educomp.smartclasspro.ctssal.security.modes.InterfaceChiperMode;

import java.io.File;
import java.io.FileOutputStream;

public class EncryptionUtil {
	private String encryptedFilePath;

	public String getEncryptedFilePath() {
		return encryptedFilePath;
	}
	public void setEncryptedFilePath(String encryptedFilePath) {
		this.encryptedFilePath = encryptedFilePath;
	}
	
	/**
	 * Uses the custom mode for a lowercased name ending in ".mp4" or when EncryptionMode is
	 * "custom" in any case; otherwise uses DES. Encryption runs before the target is opened, so a
	 * failure there leaves an existing target untouched.
	 */
	public void encryptFile(String sourceFileName,String targetFileName,
			byte[] keyArray) {
		try
		{
			byte[] data =null;
			if ( sourceFileName.toLowerCase().endsWith(".mp4")
                      ||   EncryptionMode.equalsIgnoreCase("custom") ) {

                Class es = Class.forName("com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeCustom");
                InterfaceChiperMode chiperMode = (InterfaceChiperMode)es.getConstructor().newInstance();
                data= chiperMode.encryptFile(sourceFileName, keyArray) ;

			} else {

                Class es = Class.forName("com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES");
                InterfaceChiperMode chiperMode = (InterfaceChiperMode)es.getConstructor().newInstance();
                data= chiperMode.encryptFile(sourceFileName, keyArray) ;

			}
			File targetfile=new File(targetFileName);
			if(!targetfile.exists())
			{
				targetfile.createNewFile();
			}
	 
	        // Opening the stream truncates any existing target before the encrypted bytes are
	        // written.
	        FileOutputStream encryptedOutputFile =new FileOutputStream(targetfile);
	 
	        try {
	            encryptedOutputFile.write(data);
	        } finally {
	            encryptedOutputFile.close();
	        }
		} 
		catch(Throwable e)
		{
			e.printStackTrace();
		}
 
    }

	/**
	 * A new DES instance is created on each call. Returns null if loading the class or encrypting
	 * fails.
	 */
	public byte[] encryptData(byte[] data,byte[] keyArray)
	{

        try {
            Class es = Class.forName("com.evvalor.educomp.smartclasspro.ctssal.security.modes.ChiperModeDES");
            InterfaceChiperMode chiperMode = (InterfaceChiperMode)es.getConstructor().newInstance();
            data = chiperMode.encryptData(data, keyArray) ;

            return data;
        }  catch(Throwable e)
        {
            e.printStackTrace();
        }
		return null;
	}


	 /**
	  * Empty by default, so encryptFile chooses the mode from the extension alone.
	  */
	 public String EncryptionMode = "";
	    
	


}
