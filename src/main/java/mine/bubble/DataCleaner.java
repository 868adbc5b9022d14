/*
 * Keeps a fixed list of directories, each named relative to the app's cache or files folders, and
 * trims them by size. initDirs fills the list; until it runs, checkCacheSize has nothing to check.
 * checkCacheSize measures each entry with getDirectorySize, which adds up file lengths under both
 * the internal and external folder for that type. It deletes any entry over the single limit
 * outright, then deletes the largest remaining entries until the total fits. Deletion goes through
 * removeCacheDir, which resolves the name the same way and calls the recursive removeDirAndFiles.
 * One instance is shared through getInstance.
 */
package mine.bubble;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class DataCleaner 
{
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; a directory larger than this is deleted without being
	 * counted toward the total.
	 */
	private final static int SINGLE_MAX_SIZE_BYTES = 10 * 1024 * 1024; // 10 MB
	/**
	 * 40 * 1024 * 1024 = 41,943,040 bytes; the combined size of the directories kept in the first
	 * pass must not exceed this.
	 */
	private final static int TOTAL_MAX_SIZE_BYTES = 40 * 1024 * 1024; // 40 MB
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static DataCleaner m_instance = null;
	/**
	 * Each initDirs call appends the same seven entries again, so calling it twice measures and
	 * deletes every directory twice.
	 */
	private ArrayList<CacheDirectory> m_cache_dirs = new ArrayList<CacheDirectory>();

	/**
	 * The type code picks which pair of app folders, files or cache, a relative name resolves
	 * against.
	 */
	public static class EDirectoryType
	{
		public final static int CACHE = 1;
		public final static int FILES = 2;
	}
	
    public static DataCleaner getInstance()
    {
    	if(m_instance == null)
    	{
    		m_instance = new DataCleaner();
    	}
   
		return m_instance;
    }
	
	/**
	 * Deletes every registered directory over SINGLE_MAX_SIZE_BYTES outright, then removes the
	 * largest of the rest until the total fits TOTAL_MAX_SIZE_BYTES.
	 */
	public void checkCacheSize()
	{
		// Sums only the directories that survive the single-size check.
		int total_size = 0;
		LinkedList<CacheDirectory> dirs_and_sizes = new LinkedList<CacheDirectory>();
		
		for (CacheDirectory dir : m_cache_dirs) 
		{
			// The measured size covers the internal and external copies together.
			double current_size = getDirectorySize(dir.m_name, dir.m_type);
			if(current_size > SINGLE_MAX_SIZE_BYTES)
			{
				// Remove the folder if it has more than SINGLE_MAX_SIZE_BYTES.
				removeCacheDir(dir);
				// An oversized directory is left out of the candidates even if its removal fails.
				continue;
			}
			
			total_size += current_size;
			// The size is stored on the entry so that the sort and the later subtraction reuse it
			// without measuring again.
			dir.m_size = current_size;
			dirs_and_sizes.add(dir);
		}
		
		// Example: kept sizes of 9, 8, 8, 8 and 8 MB sum to 41 MB, which is over 40 MB; the 9 MB
		// entry is removed first, leaving 32 MB, and the loop stops.
		if(total_size > TOTAL_MAX_SIZE_BYTES)
		{
			// Sort the list by size, first element will have the biggest size.
			Collections.sort(dirs_and_sizes, new Comparator<CacheDirectory>() {
			    @Override
			    public int compare(CacheDirectory o1, CacheDirectory o2) 
			    {
			        // Puts the larger size first, so the list is in descending order.
			        return o1.m_size < o2.m_size ? 1 : -1;
			    }
			});
			
			// pop runs even when removal fails, so the loop ends once the total fits or the
			// candidates run out.
			while(total_size > TOTAL_MAX_SIZE_BYTES && !dirs_and_sizes.isEmpty())
			{
				// Try to delete the biggest folders.
				CacheDirectory biggest = dirs_and_sizes.pop();
				if(removeCacheDir(biggest))
				{
					// The total drops only when removeCacheDir reports that something was deleted.
					total_size -= biggest.m_size;
				}
			}
		}
	}
	
    /**
     * A relative name is deleted under both the internal and external folder of its type, and the
     * result is true if either deletion succeeded. An absolute path is deleted directly. A
     * relative name with an unknown type returns false.
     */
    private boolean removeCacheDir(CacheDirectory p_dir) 
    {
    	boolean isDirRemoved = false;
		
    	if(!new File(p_dir.m_name).isAbsolute())
    	{
    		if(p_dir.m_type == EDirectoryType.FILES)
	    	{
	    		String full_path_internal = new File(BubbleShooterOriginal._activity.getFilesDir(), p_dir.m_name).getPath();
	    			
	    		String full_path_external = new File(BubbleShooterOriginal._activity.getExternalFilesDir(null), p_dir.m_name).getPath();  
	    		
	    		boolean isInternalRemoved = removeDirAndFiles(full_path_internal);
				boolean isExternalRemoved = removeDirAndFiles(full_path_external);
				// Both removals run before their results are combined, so a success on the
				// internal copy does not skip the external one.
				isDirRemoved = isInternalRemoved || isExternalRemoved;
	    	}
	    	else if(p_dir.m_type == EDirectoryType.CACHE)
	    	{
	    		String full_path_internal = new File(BubbleShooterOriginal._activity.getCacheDir(), p_dir.m_name).getPath();
	    		String full_path_external = new File(BubbleShooterOriginal._activity.getExternalCacheDir(), p_dir.m_name).getPath();  
	    		
	    		boolean isInternalRemoved = removeDirAndFiles(full_path_internal);
				boolean isExternalRemoved = removeDirAndFiles(full_path_external);
				isDirRemoved = isInternalRemoved || isExternalRemoved;
	    	}
    	}
    	else
    	{
    		isDirRemoved = removeDirAndFiles(p_dir.m_name);
    	}
    	
    	return isDirRemoved;
    }
    
    /**
     * Deletes a file or directory tree. The result is false if the path does not exist or a
     * SecurityException is thrown, and true only if every child and the path itself were deleted.
     */
    private boolean removeDirAndFiles(String p_path)
    {
    	boolean isDeleted = true;
    	
    	try
    	{
    		File file = new File(p_path);
    		if(file.exists())
    		{
	    		File[] contents = file.listFiles();
	    		if (contents != null) 
	    		{
	    			for (File f : contents) 
					{
						if(f.isDirectory())
						{
							isDeleted &= removeDirAndFiles(f.getAbsolutePath());
						}
						else
						{
							isDeleted &= f.delete();
						}
					}
	    		}
				
				// listFiles returns null for a plain file, so a file path reaches delete here; a
				// directory is deleted only if all its children went first.
				if(isDeleted || file.listFiles() == null)
				{
					isDeleted &= file.delete();
				}
				return isDeleted;
    		}
    		return false;
    	}
    	catch (SecurityException e)
    	{
			return false;
    	}
    }

	/**
	 * "app_webview" is registered twice, once under each type, so its cache and files copies are
	 * measured separately.
	 */
	public void initDirs()
	{
		m_cache_dirs.add(new CacheDirectory("supersonicads", EDirectoryType.CACHE));
    	m_cache_dirs.add(new CacheDirectory("UnityAdsCache", EDirectoryType.CACHE));
    	m_cache_dirs.add(new CacheDirectory("app_webview", EDirectoryType.CACHE));
    	
    	m_cache_dirs.add(new CacheDirectory("app_webview", EDirectoryType.FILES));
    	m_cache_dirs.add(new CacheDirectory("al", EDirectoryType.FILES));
    	m_cache_dirs.add(new CacheDirectory("adc3", EDirectoryType.FILES));
    	m_cache_dirs.add(new CacheDirectory(".vungle", EDirectoryType.FILES));
	}
	
	private double getDirectorySize(String path, int directoryType)
	{	
		double result = -1;
		double dirSize = 0;

		try
		{
			// This File is discarded; the call only checks that the path can be turned into a
			// File, and returns -1 if it cannot.
			new File(path);
		} 
		catch (NullPointerException e) 
		{
			e.printStackTrace();
			return result;
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
			return result;
		}

		try 
		{
			File dir = new File(path);

			// A path that is not an existing directory as given is treated as a name under the app
			// folders for the type, and the internal and external sizes are added.
			if(!dir.isDirectory()) 
			{
				String nameOfDir = path;
				File dir1 = null;
				File dir2 = null;
				
				if(directoryType == EDirectoryType.FILES)
				{
					dir1 = new File(BubbleShooterOriginal._activity.getFilesDir().getAbsolutePath(), nameOfDir);
					if(dir1.isDirectory()) 
				    {
				    	dirSize += getDirectorySizeRecursive(dir1);
				    }

					dir2 = new File(BubbleShooterOriginal._activity.getExternalFilesDir(null).getAbsolutePath(), nameOfDir);
				    if(dir2.isDirectory()) 
				    {
				    	dirSize += getDirectorySizeRecursive(dir2);
				    }
				}
				else if(directoryType == EDirectoryType.CACHE)
				{
					dir1 = new File(BubbleShooterOriginal._activity.getCacheDir().getAbsolutePath(), nameOfDir);
				    if(dir1.isDirectory()) 
				    {
				    	dirSize += getDirectorySizeRecursive(dir1);
				    }
				    
				    dir2 = new File(BubbleShooterOriginal._activity.getExternalCacheDir().getAbsolutePath(), nameOfDir);
				    if(dir2.isDirectory()) 
				    {
				    	dirSize += getDirectorySizeRecursive(dir2);
				    }
				}
			}
			else 
			{
				dirSize = getDirectorySizeRecursive(dir);
			}
		} 
		catch (NullPointerException e) 
		{

		} 
		catch (IllegalArgumentException e)
		{

		} 
		catch (Exception e) 
		{
		    // doesn't matter why
		}

		// If an exception is thrown partway, the size summed up to that point is returned.
		result = dirSize;

		return result;
	}

	/**
	 * Adds up file lengths through all subdirectories; a directory that cannot be listed counts as
	 * 0.
	 */
	private double getDirectorySizeRecursive(File directory)
	{
	    File[] files = directory.listFiles();
	    double total_size = 0;
	     
	    if(files != null)
	    {
	    	for (File file : files) 
	    	{
	    		if(file.isDirectory())
	    		{
	    			total_size += getDirectorySizeRecursive(file);
	    		}
	    		else
	    		{
	    			total_size += file.length();
	    		}
	    	}
	    }
	    	
	    return total_size;	    
	}
	
	/**
	 * An inner, non-static class, so each instance needs an enclosing DataCleaner. m_size stays 0
	 * until checkCacheSize measures the entry.
	 */
	public class CacheDirectory
	{
		public CacheDirectory(String name, int type) 
		{
			m_size = 0;
			m_name = name;
			m_type = type;
		}
		
		public CacheDirectory(String path, double size, int type) 
		{
			m_size = size;
			m_name = path;
			m_type = type;
		}
		
		public double m_size;
		public String m_name;
		public int m_type;
	}
}
