/*
 * Holds, per downloadable part, the expected version, expected size and file ending, and uses them
 * to delete installed part files that no longer match. The constructor fills the three maps, keyed
 * by the part id text from resources, and runs a one-time removal of old PRC files.
 * checkAppVersionChanged records the installed version code so callers can tell an upgrade
 * happened. updateBases then checks the dictionary parts under the base storage path and the sound
 * parts under the sound storage path, and reports whether anything was deleted. Both public
 * methods rely on the maps the constructor has already filled.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.settings.AppPrefs;

import java.io.File;
import java.util.HashMap;

/**
 * Compares installed base files with the versions and sizes in string resources. Deletes
 * parts that differ.
 */
final public class BaseUpdater {
	final private Context context;
    
    /**
     * Set to -1 when no version code has been saved yet, so the first check reports a change for
     * any positive version code.
     */
    private int storedVersionCode;
    /**
     * Keyed by the part id text, not by resource id; values are the version strings from
     * resources.
     */
    private HashMap versionsById = new HashMap();
    /**
     * Values are size strings that isPartOutdated parses with Long.parseLong, so a non-numeric
     * entry throws NumberFormatException there.
     */
    private HashMap sizesById = new HashMap();
    /**
     * The part's format as DownloadPartList gives it, whose text is the ending of its file.
     */
    private HashMap formatsById = new HashMap();
    /**
     * Index 0 is part 1 and index 1 is part 2; updateBases uses index 0 alone when a full update
     * is needed.
     */
    private int[] dictionaryPartIds;
    private int[] soundPartIds;

    public BaseUpdater(Context ctx){
    	context = ctx;
    	initVersionInfo();
    }
    
    private String getResourceString(int id) {
    	return context.getString(id);
    }
	
	/**
	 * Deletes only when the file exists, and ignores the result of delete().
	 */
	private void deleteOutdatedBase(String basePath, String fileName) {
    	File outdatedFile = getBaseFile(basePath, fileName);
    	if (outdatedFile.exists()) {
    		Log.i("UpdateBase", "Base " + outdatedFile.getAbsolutePath() + " need update");
    		outdatedFile.delete();
    	}
    }
    	
    /**
     * Returns true if at least one part of the group was deleted.
     */
    private boolean removeChangedParts(int[] ids, String basePath)
    {
    	boolean baseChanged = false;
    	for(int id : ids) {
			String partName = getResourceString(id);
			// An empty id marks an unused slot and is skipped. Existence is checked first so
			// BaseReader is never opened on a missing file.
			if (!partName.equals("") && getBaseFile(basePath, partName).exists() && isPartOutdated(basePath, partName)) {
				deleteOutdatedBase(basePath, partName);
				baseChanged = true;
			}
		}
		return baseChanged;		
    }
    
    private File getBaseFile(String basePath, String fileName) {
    	// Example: "/data/base" with "dict" gives "/data/base/dict.sdc", or dict.prc for a part in the
    	// PRC format. A trailing slash is not doubled.
    	return new File(new String(basePath + (!basePath.endsWith("/") ? "/" : "") + fileName  + formatsById.get(fileName)));
    }

    private void initVersionInfo() {
		// The flag is committed before any deletion, so this cleanup runs at most once even if a
		// delete fails.
		if (!AppPrefs.getPreferences(context).getBoolean("is_deleted_old_prc_bases", false)) {
			AppPrefs.getPreferences(context).edit().putBoolean("is_deleted_old_prc_bases", true).commit();
			
			String basePath = EngineLoader.getBasePath(context, AppSettings.getStorageBase());
			// Adds a trailing slash so the PRC file names below join onto the path.
			basePath = basePath + (!basePath.endsWith("/") ? "/" : "");
			String language1 = context.getString(R.string.prcId2language1);
			if (language1.length() > 0) {
				File prc = new File(new String(basePath + AppUtils.getPrcBaseName(language1) + ".prc"));
				prc.delete();
			}				
			
			String language2 = context.getString(R.string.prcId2language2);
			if (language2.length() > 0) {
				File prc = new File(new String(basePath + AppUtils.getPrcBaseName(language2) + ".prc"));
				prc.delete();
			}		
		}	    	
    		
	    storedVersionCode = AppPrefs.getPreferences(context).getInt("versionCode", -1);
	        
	    // ids, versionIds and sizeIds are parallel: index i in each refers to the same part.
	    int ids[] = {
	    		R.string.shdd_id_dictionary_part1, 		R.string.shdd_id_dictionary_part2,
	    		R.string.shdd_id_sound_part1,	 		R.string.shdd_id_sound_part2};
	    
		dictionaryPartIds = new int[] {R.string.shdd_id_dictionary_part1, R.string.shdd_id_dictionary_part2};
		soundPartIds = new int[] {R.string.shdd_id_sound_part1, R.string.shdd_id_sound_part2};
	    		
    	int versionIds[] = {
    			R.string.shdd_id_dictionary_version1,	R.string.shdd_id_dictionary_version2,
    			R.string.shdd_id_sound_version1,		R.string.shdd_id_sound_version2};
    	
	    int sizeIds[] = {
	    		R.string.shdd_id_dictionary_size1,	 	R.string.shdd_id_dictionary_size2,
	    		R.string.shdd_id_sound_size1,	 		R.string.shdd_id_sound_size2};
	    // Two slots whose id texts are equal share one key, so the later slot's version and size
	    // win.
	    for (int i = 0; i < ids.length; ++i) {
	    	String id = getResourceString(ids[i]);
	    	versionsById.put(id, getResourceString(versionIds[i]));
	    	sizesById.put(id, getResourceString(sizeIds[i]));
	    }
	    // Unlike the other maps, this one is filled from DownloadPartList rather than from
	    // resources.
	    for (Object part : DownloadPartList.getInstance(context).getParts())
	    	formatsById.put(((PartInfo) part).id, ((PartInfo) part).format);
    }
    
    /**
     * A file that cannot be opened or read counts as current, so it is kept. Example: a base
     * reporting "1.0" against an expected "1.1" is outdated. If either version is missing or
     * "0.0", size decides: a 1000-byte file against an expected "1024" is outdated.
     */
    private boolean isPartOutdated(String basePath, String id) {
    	BaseReader base = new BaseReader(context);
    	String baseVersion;
        try {
            base.open(getBaseFile(basePath, id));
            baseVersion = base.getVersion();
        } catch (Exception e) {
            return false;
        } finally {
            // The reader is closed on every path, including the early return.
            base.close();
        }
        // without usable version info the file size decides
        if (baseVersion != null && !baseVersion.equals("0.0") && !((String)versionsById.get(id)).equals("0.0")) {
        	return !baseVersion.equals(versionsById.get(id));
        }
        return getBaseFile(basePath, id).length() != Long.parseLong((String)sizesById.get(id));
    }

    /**
     * Returns true only when the installed code is higher than the stored one, and saves the new
     * code. Example: stored -1, installed 5 gives true and saves 5; the next call gives false. An
     * equal or lower code, or a package lookup failure, gives false and saves nothing.
     */
    public final boolean checkAppVersionChanged () {
        try{
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int currentVersionCode = pinfo.versionCode;
            if (currentVersionCode > storedVersionCode) {
                storedVersionCode = currentVersionCode;
                SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();
                editor.putInt("versionCode", storedVersionCode);
                editor.commit();
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Dictionary and sound parts are resolved against separate storage settings, so they can live
     * under different paths. The result comes only from the removeChangedParts calls.
     */
    public final boolean updateBases() {
        boolean baseChanged = false;
        String basePath =  EngineLoader.getBasePath(context, AppSettings.getStorageBase());
        if(AppUtils.needsFullBaseUpdate(context))
        	deleteOutdatedBase(basePath, getResourceString(dictionaryPartIds[0]));
        else
        	baseChanged |= removeChangedParts(dictionaryPartIds, basePath);
        
        basePath =  EngineLoader.getBasePath(context, AppSettings.getStorageSound());
        baseChanged |= removeChangedParts(soundPartIds, basePath);        
        return baseChanged;
    }
}
