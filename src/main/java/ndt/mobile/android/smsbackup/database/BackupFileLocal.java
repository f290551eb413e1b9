/*
 * Mutable holder for one backup file on the device: its file name, full path and last-modified
 * date. BackupFileLocalDao persists it with the name as primary key and every column declared NOT
 * NULL.
 */
package ndt.mobile.android.smsbackup.database;

import java.util.Date;

public class BackupFileLocal {
	private String name;
	private String path;
	private Date lastModifyDate;
	
	public BackupFileLocal() {
		
	}
	
	public BackupFileLocal(String name, String path, Date lastModifyDate) {
		this.name = name;
		this.path = path;
		this.lastModifyDate = lastModifyDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLastModifyDate(Date lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getLastModifyDate() {
		return lastModifyDate;
	}

	
}
