/*
 * Collects backup files ending in .ndtbak from the smsstorage folder and every subfolder beneath
 * it, wrapping each as a BackupFileItem with its name, path and last-modified date. getBackups
 * walks the top level and hands subfolders to scanDirectory, which recurses. Both pass plain files
 * to addBackupFile.
 */
package ndt.mobile.android.smsbackup.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.model.BackupFileItem;

public class BackupFileFinder {

	public static final String BACKUP_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "smsstorage" + File.separator;
	
	private ArrayList<BackupFileItem> backups;
	
	public BackupFileFinder(){
		backups = new ArrayList<BackupFileItem>();
	}
	
	/**
	 * Depth-first recursion; listFiles returns null for a folder it cannot read, and such folders
	 * are skipped.
	 */
	private void scanDirectory(File dir){
		if(dir != null){
			File[] files = dir.listFiles();
			if(files != null && files.length > 0){
				for(File f: files){				
					if(f.isDirectory()){
						scanDirectory(f);
					}else{
						addBackupFile(f);
					}
				}
			}
		}		
	}
	
	// Empty backup files are deleted instead of listed
	private void addBackupFile(File f){
		if(f.getName().endsWith(".ndtbak")){
			if(f.length() > 0){
				BackupFileItem file = new BackupFileItem();		
				BackupFileLocal local = new BackupFileLocal();
				local.setName(f.getName());
				local.setPath(f.getPath());
					
				File fstats = new File(f.getPath());
				// lastModified gives milliseconds since the epoch, or 0 if the time cannot be
				// read.
				Date lastModDate = new Date(fstats.lastModified());
	
				local.setLastModifyDate(lastModDate);
				
				file.setFile(local);
				backups.add(file);
			}else{
				f.delete();
			}			
		}
	}
	
	/**
	 * Each call appends to the same list and never clears it.
	 */
	public ArrayList<BackupFileItem> getBackups(){
		if(BACKUP_DIR != null){
			File dir = new File(BACKUP_DIR);
			File[] files = dir.listFiles();
			if(files != null && files.length > 0){
				for(File f: files){				
					if(f.isDirectory()){
						scanDirectory(f);
					}else{
						addBackupFile(f);
					}
				}
			}
		}

		return backups;
	}
}
