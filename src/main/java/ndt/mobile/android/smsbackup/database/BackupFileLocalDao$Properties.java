package ndt.mobile.android.smsbackup.database;

import a.a.a.f;

import java.util.Date;

/**
 * Ordinals 0 to 2 must match the column order in createTable.
 */
public class BackupFileLocalDao$Properties {
    public final static f Name = new f(0, String.class, "name", true, "NAME");
    public final static f Path = new f(1, String.class, "path", false, "PATH");
    public final static f LastModifyDate = new f(2, Date.class, "lastModifyDate", false, "LAST_MODIFY_DATE");
}
