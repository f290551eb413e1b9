/*
 * Lists the local backup files and restores the chosen one. onCreateView opens the DAO on
 * "backup.db", wires the restore button and the tap and long-press listeners, starts
 * LoadBackupFilesTask and registers NewFileReceiver so that files created later join the list.
 * backupFiles, adapter and selectedItem are package-private because the listener classes in this
 * package read and change them directly. requestDefaultSmsApp opens the system's default-SMS-app
 * prompt, and an answer that is not cancelled returns to onActivityResult, which can restore
 * selectedItem.
 */
package ndt.mobile.android.smsbackup.backup;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.database.BackupFileLocalDao;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.model.BackupFileAdapter;
import ndt.mobile.android.smsbackup.model.BackupFileItem;
import ndt.mobile.android.smsbackup.util.Logger;

/**
 * Fragment listing the local backup files and restoring the selected one.
 */
public class RestoreFragment extends Fragment {

	 /**
	  * The listener classes also use this as their log tag.
	  */
	 static final String TAG = RestoreFragment.class.getSimpleName();

	 private static final int RESTORE_REQUEST_CODE = 1;
	
     /**
      * onActivityResult restores only while this is non-null.
      */
     String defaultSmsPackage;
	
     ListView listView;
	
     BackupFileLocalDao backupDao;

	 /**
	  * Stays null until it is filled; RestoreClickListener and DeleteConfirmListener treat null as
	  * not loaded and do nothing.
	  */
	 ArrayList<BackupFileItem> backupFiles = null;
	
	 BackupFileAdapter adapter = null;
	
	 /**
	  * RestoreClickListener sets this, and onActivityResult reads it again after the default-SMS
	  * prompt.
	  */
	 BackupFileItem selectedItem = null;


    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    /**
     * Kept in a field because unregisterReceiver in onDestroy needs the same instance that was
     * registered.
     */
    private BroadcastReceiver newFileReceiver = new NewFileReceiver(this);

    /**
     * Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT exists from API 19, so callers must check the
     * version. The answer arrives in onActivityResult with RESTORE_REQUEST_CODE.
     */
    @TargetApi(19)
    final void requestDefaultSmsApp() {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, getActivity()
                .getPackageName());
        startActivityForResult(intent, RESTORE_REQUEST_CODE);
    }

    /**
     * Shows a confimation dialog when user click delete on a backup file item.
     */
    void showDeleteConfirmDialog(BackupFileItem item, Context context, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        // Not cancelable, so the user must answer yes or no; the back key or an outside tap does
        // not close it.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes,
                new DeleteConfirmListener(this, item));
        builder.setNegativeButton(android.R.string.no, new DialogDismissListener(this));
        AlertDialog myDialog = builder.create();
        myDialog.show();
    }

    /**
     * Registers newFileReceiver; onDestroy() unregisters it, so these two must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restore, container,
                false);

        backupDao = SQLHelper.getDaoMaster(getActivity(), "backup.db")
                .newSession().getBackupFileLocalDao();

        view.findViewById(R.id.restore_button).setOnClickListener(
                new RestoreClickListener(this));
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        new LoadBackupFilesTask(this).execute();

        // register file created action
        IntentFilter filter = new IntentFilter();
        // The action string must match the one the new-file broadcast is sent with.
        filter.addAction("ndt.mobile.android.smsbackup.ACTION_HAVE_NEW_FILE");
        getActivity().registerReceiver(newFileReceiver, filter);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");
        // RESULT_CANCELED, such as the user declining the prompt, ends here with no restore.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case RESTORE_REQUEST_CODE:
                // Both must be set, and the restore uses the item that was chosen before the
                // prompt.
                if (defaultSmsPackage != null && selectedItem != null)
                    new BackupRestoreTask(this).execute(selectedItem.getFile().getPath());
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters before calling super, while getActivity() is still used for the receiver registered in
     * onCreateView(...).
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(newFileReceiver);
        super.onDestroy();
    }

}
