/*
 * Sorts BackupFileItem objects by the last-modified date of their file.
 */
package ndt.mobile.android.smsbackup.model;

import java.util.Comparator;

public class BackupFileDateComparator implements Comparator {
	private int sortOrder = 1 ;
	
	public BackupFileDateComparator(boolean sortDown){
		if (sortDown) 
		sortOrder =  -1;
	}
    public int compareByDate(BackupFileItem o1, BackupFileItem o2) {
    	// With o1 older, compareTo is negative; sortOrder -1 makes it positive, so newer files
    	// come first.
    	return sortOrder*o1.getFile().getLastModifyDate().compareTo(o2.getFile().getLastModifyDate());
    }
	@Override
	public int compare(Object arg0, Object arg1) {
		return compareByDate((BackupFileItem) arg0, (BackupFileItem) arg1);
	}
}
