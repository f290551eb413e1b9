/*
 * Mutable holder for one stored backup record with a drive id, a name and a last-modified date.
 * DaoMaster registers BackupFileCloudDao next to the local DAO, so both tables are created and
 * dropped together.
 */
package ndt.mobile.android.smsbackup.database;

import java.util.Date;

public class BackupFileCloud {
	private String driveId;
	private String name;
	private Date lastModifyDate;
	
	public BackupFileCloud() {
		
	}

	/**
	 * Only the drive id is set here; name and date stay null.
	 */
	public BackupFileCloud(String driveId) {
		this.driveId = driveId;
	}
	
	public BackupFileCloud(String driveId, String name, Date lastModifyDate) {
		this.driveId = driveId;
		this.name = name;
		this.lastModifyDate = lastModifyDate;
	}

	public String getDriveId() {
		return driveId;
	}

	public Date getLastModifyDate() {
		return lastModifyDate;
	}

	public String getName() {
		return name;
	}

	public void setDriveId(String driveId) {
		this.driveId = driveId;
	}

	public void setLastModifyDate(Date lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
}
