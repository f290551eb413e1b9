/*
 * Pairs one BackupFileLocal with a selected flag that BackupFileAdapter overwrites on each
 * getView, so the flag reflects the last drawn state.
 */
package ndt.mobile.android.smsbackup.model;

import ndt.mobile.android.smsbackup.database.BackupFileLocal;

public class BackupFileItem {
	private boolean selected;
	private BackupFileLocal f;
	
	public void setFile(BackupFileLocal f) {
		this.f = f;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public BackupFileLocal getFile() {
		return f;
	}
	
	
}
