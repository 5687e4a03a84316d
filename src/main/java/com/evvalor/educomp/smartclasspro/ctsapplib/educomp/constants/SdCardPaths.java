/*
 * Finds the storage root that holds an Educomp/Content folder and caches it in SD_CARD_DIR, which
 * ContentPaths uses as the base of its paths. initSdCardPath scans '/mnt' for a child whose folder
 * names end in those words. When nothing is cached, getSdCardPath calls getEducompSdCardPath
 * instead, which searches '/mnt' and then '/storage' by exact name. In web data mode getSdCardPath
 * replaces the cached value with AppSettings.LocationUrl.
 */
package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants;

import android.os.Environment;
import android.util.Log;

import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.DataUtils;
import com.evvalor.educomp.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;

public class SdCardPaths
{
	private static final String DEFAULT_SD_CARD_DIR = "/mnt/external_sd/";
	
	private static final String EDUCOMP_CONFIG_FILE_NAME="educompconfig.xml";
	
	/**
	 * Built once at class load from the external storage directory; the last entry, '/mnt', is the
	 * folder initSdCardPath scans.
	 */
	private static String[] configPath = {Environment.getExternalStorageDirectory().getPath()+"/educomp" ,Environment.getExternalStorageDirectory().getPath(),"/storage", "/mnt" };

	private static String SD_CARD_DIR ;
	
	public static void initSdCardPath()
	{
		String filepath;
		// Stops before the last entry, so only the first three folders are checked for
		// educompconfig.xml, and the loop ends at the first one that reads back non-null.
		for(int i=0;i<configPath.length-1;i++)
		{
			filepath = configPath[i]+"/"+EDUCOMP_CONFIG_FILE_NAME;
			File configFile = new File(filepath);
			if(configFile.exists())
			{
				byte[] xml = DataUtils.getFileData(filepath);
				if(xml!=null)
				{
					break;
				}
			}

		}

        FilenameFilter educompFilenameFilter = new FilenameFilter()
        {
            @Override
            public boolean accept(File dir, String filename)
            {
               return filename.endsWith("Educomp");
            }
        };

		FilenameFilter contentFilenameFilter = new FilenameFilter()
		{
			@Override
			public boolean accept(File dir, String filename)
			{
				return filename.endsWith("Content");
			}
		};

        File mntDir = new File(configPath[configPath.length -1]);
		
		File[] mntFiles = mntDir.listFiles();
		// listFiles returns null when the folder is missing or unreadable, hence the empty-array
		// fallback.
		for(File path: mntFiles != null ? mntFiles : new File[0])
			{
				String[] educompNames = path.list(educompFilenameFilter);
	
				if(educompNames != null && educompNames.length >0)
				{
					

					// Only the first matching name is checked, and suffix matching also accepts
					// names such as 'MyEducomp'.
					String[] content = new File(path.getAbsolutePath()+"/"+ educompNames[0]).list(contentFilenameFilter);
					
						if(content != null && content.length >0)
						{
							SD_CARD_DIR = path.getAbsolutePath()+"/";
							Log.i("SdCardPaths",SD_CARD_DIR);
							return;
						}
				}
			}	
	}	

	public static  String getEducompSdCardPath()
	{
		String[] tempPath = {Environment.getExternalStorageDirectory().getPath()+"/educomp",Environment.getExternalStorageDirectory().getPath(),"/storage", "/mnt" };

		String sdCardDir = null;

		// Search /mnt and /storage for an Educomp/Content folder one or two levels down
		for(int i=tempPath.length-1;i>=tempPath.length-2 && sdCardDir==null;i--)
		{
		// i starts at '/mnt' (index 3) and tries '/storage' (index 2) only if nothing was found
		// there.
		File folder = new File(tempPath[i]);



		File[] folderFiles = folder.listFiles();
		for (File fileEntry : folderFiles != null ? folderFiles : new File[0])
		{
			File[] files = fileEntry.listFiles();

			if(files != null)
			{
				for(File file1 : files)
				{
					if(file1.getName().equals("Educomp"))
					{
						File[]  educomps = file1.listFiles();
						
						if(educomps != null)
						{
							for(File file2 : educomps)
							{
								
								if(file2.getName().equals("Content"))
								{
									// One level down: '/mnt/sdcard/Educomp/Content' gives
									// '/mnt/sdcard/'. The break only leaves the innermost loop, so
									// a later match in the same top folder overwrites this one.
									sdCardDir = fileEntry.getAbsolutePath()+"/";
										break;
								}
							}
						}
					}
					else
					{
						File[] files2 = file1.listFiles();
						
						if(files2 != null)
						{
							for(File file2 : files2)
							{
								if(file2.getName().equals("Educomp"))
								{
									File[]  educomps = file2.listFiles();
									
									if(educomps != null)
									{
										for(File file3 : educomps)
										{
											if(file3.getName().equals("Content"))
											{
												// Two levels down:
												// '/storage/emulated/0/Educomp/Content' gives
												// '/storage/emulated/0/'.
												sdCardDir = file1+"/" ;
												break;
											}
										}
									}

								}

							}

						}
						
					}
					
				}
			}
		}
	}		
		return sdCardDir;
	}
	
	public static String getSdCardPath()
	{
		if (StringUtils.isNullOrEmpty(SD_CARD_DIR))
		{
			SD_CARD_DIR = getEducompSdCardPath();
		}

		// Runs on every call, and the URL stays cached afterwards because getSdCardPath does not
		// recompute a non-empty SD_CARD_DIR, even if DATA_MODE returns to local.
		if (ContentPaths.DATA_MODE == ContentPaths.DATA_MODE_WEB)
		{
			SD_CARD_DIR = AppSettings.LocationUrl ;
		}

		return SD_CARD_DIR;
	}
}
