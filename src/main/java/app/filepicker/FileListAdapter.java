/*
 * Feeds a list of file picker rows from FileListItem objects, showing a folder or file icon, the
 * name, and either a parent-directory label or the last-edit date and time. Row views are reused
 * through a ViewHolder stored in each view's tag. Checked state lives in the shared
 * MarkedItemList, keyed by location: each bind reads it to set the checkbox and animation, and
 * each checkbox change writes it back and then calls the NotifyItemChecked listener.
 */
package app.filepicker;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.CallbackDispatcher;
import com.github.angads25.filepicker.model.FileListItem;
import com.github.angads25.filepicker.controller.NotifyItemChecked;
import com.github.angads25.filepicker.model.MarkedItemList;
import com.github.angads25.filepicker.widget.OnCheckedChangeListener;

import com.velbevel.neplustv.R;
import com.github.angads25.filepicker.widget.MaterialCheckbox;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class FileListAdapter extends BaseAdapter {
    public CallbackDispatcher callbackDispatcher;
    /**
     * The caller's list itself, not a copy. Rows are read from it on every getView, so changes
     * show once the adapter is told the data changed.
     */
    public final ArrayList<FileListItem> items;
    public final Context context;
    public final NotifyItemChecked fileItemListener;

    public FileListAdapter(ArrayList<FileListItem> arrayList, Context context, NotifyItemChecked fileItemListener) {
        this.items = arrayList;
        this.context = context;
        this.fileItemListener = fileItemListener;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        Context context = this.context;
        // Inflates and builds a holder only for a new row; a recycled row reuses the holder kept
        // in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dialog_file_list_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final FileListItem fileItem = this.items.get(position);
        String str = fileItem.getLocation();
        // The animation depends on whether this item's location is in MarkedItemList, not on the
        // item's own marked flag.
        if (MarkedItemList.hasItem(str)) {
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.marked_item_animation));
        } else {
            view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.unmarked_item_animation));
        }
        boolean isDirectory = fileItem.isDirectory();
        if (isDirectory) {
            viewHolder.typeIcon.setImageResource(R.mipmap.ic_type_folder);
            // API 23 added getColor with a Theme argument; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= 23) {
                viewHolder.typeIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary, context.getTheme()));
            } else {
                viewHolder.typeIcon.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            }
            // 4 is View.INVISIBLE, which hides the checkbox but keeps its space; the 0 below is
            // View.VISIBLE.
            viewHolder.markCheckbox.setVisibility(4);
        } else {
            viewHolder.typeIcon.setImageResource(R.mipmap.ic_type_file);
            if (Build.VERSION.SDK_INT >= 23) {
                viewHolder.typeIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent, context.getTheme()));
            } else {
                viewHolder.typeIcon.setColorFilter(context.getResources().getColor(R.color.colorAccent));
            }
            viewHolder.markCheckbox.setVisibility(0);
        }
        viewHolder.typeIcon.setContentDescription(fileItem.getFilename());
        viewHolder.fileName.setText(fileItem.getFilename());
        // Both formats are created on each call with the default locale: day/month/year, and a
        // 12-hour clock with an AM/PM marker.
        DateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        DateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        Date date = new Date(fileItem.getTime());
        TextView textView = viewHolder.fileType;
        // Only row 0 can be the parent link, and only when its name begins with the
        // parent-directory label.
        if (position == 0 && fileItem.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
            textView.setText(R.string.label_parent_directory);
        } else {
            textView.setText(context.getString(R.string.last_edit) + simpleDateFormat.format(date) + ", " + simpleDateFormat2.format(date));
        }
        MaterialCheckbox materialCheckbox = viewHolder.markCheckbox;
        // Only rows with a visible checkbox, that is files, get their checked state set; a folder
        // keeps whatever hidden state its recycled view had. The parent-directory row is hidden
        // here but still gets its state set.
        if (materialCheckbox.getVisibility() == 0) {
            if (position == 0 && fileItem.getFilename().startsWith(context.getString(R.string.label_parent_dir))) {
                materialCheckbox.setVisibility(4);
            }
            String str2 = fileItem.getLocation();
            if (MarkedItemList.hasItem(str2)) {
                materialCheckbox.setChecked(true);
            } else {
                materialCheckbox.setChecked(false);
            }
        }
        // A new listener replaces the old one on every bind, so a recycled row reports changes for
        // its current item only.
        materialCheckbox.setOnCheckedChangedListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MaterialCheckbox checkbox, boolean isChecked) {
                // Keeps the item's flag and the shared list in step; removal is by location, the
                // same key that hasItem uses.
                fileItem.setMarked(isChecked);
                if (isChecked) {
                    MarkedItemList.addSelectedItem(fileItem);
                } else {
                    MarkedItemList.removeSelectedItem(fileItem.getLocation());
                }
                fileItemListener.notifyCheckBoxIsClicked();
            }
        });
        return view;
    }

    /**
     * Holds the four lookups of one row so findViewById runs once per inflated view.
     */
    public final class ViewHolder {
        public final ImageView typeIcon;
        public final MaterialCheckbox markCheckbox;
        public final TextView fileName;
        public final TextView fileType;

        public ViewHolder(View view) {
            this.fileName = (TextView) view.findViewById(R.id.fname);
            this.fileType = (TextView) view.findViewById(R.id.ftype);
            this.typeIcon = (ImageView) view.findViewById(R.id.image_type);
            this.markCheckbox = (MaterialCheckbox) view.findViewById(R.id.file_mark);
        }
    }
}
