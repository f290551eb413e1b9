/*
 * Feeds BackupFileItem rows to a list view with single selection. setSelectedPosition stores one
 * position and forces a redraw; getView then checks only the row at that position and rewrites
 * each drawn item's selected flag to match. Row views are recycled through a BackupFileViewHolder
 * kept in the view's tag. Each row shows the file name without its suffix, plus the last-modified
 * date.
 */
package ndt.mobile.android.smsbackup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ndt.mobile.android.smsbackup.R;

public class BackupFileAdapter extends ArrayAdapter<BackupFileItem> {
	protected static final String TAG = BackupFileAdapter.class.getSimpleName();
	private Context context;
	private List<BackupFileItem> items;
	/**
	 * INVALID_POSITION matches no row, so every drawn row is unchecked.
	 */
	private int selectedPosition = AdapterView.INVALID_POSITION;
	private CheckBox selectedCheckBox;

	public BackupFileAdapter(Context context, int resource,
			List<BackupFileItem> backupFileItems) {
		super(context, resource, backupFileItems);
		this.context = context;
		this.items = backupFileItems;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BackupFileViewHolder holder;
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.item_backup_file_info, null);
			holder = new BackupFileViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.pathView = (TextView) convertView.findViewById(R.id.path);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			// The tag carries the holder, so a recycled view skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (BackupFileViewHolder) convertView.getTag();
		}
		BackupFileItem p = items.get(position);
		
		if (selectedPosition != position) {
			p.setSelected(false);
			holder.checkBox.setChecked(false);
		} else{
			
			p.setSelected(true);
			holder.checkBox.setChecked(true);
			if (selectedCheckBox != null) {
				if (holder.checkBox != selectedCheckBox) {
					selectedCheckBox = holder.checkBox;
				}
			}
			
		}
		
		// Assumes the name ends with the 7-character ".ndtbak" suffix and cuts it off: "a.ndtbak"
		// shows "a".
		holder.nameView.setText(p.getFile().getName().substring(0,p.getFile().getName().length() - ".ndtbak".length()));
		String pattern = "dd MMMM yyyy HH:mm:ss";
	    // The pattern gives the day, the full month name in the device locale, the year and
	    // 24-hour time.
	    SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		holder.pathView.setText(sdf.format((p.getFile().getLastModifyDate())));
		return convertView;
	}

}
