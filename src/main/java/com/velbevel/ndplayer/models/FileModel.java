package com.velbevel.ndplayer.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A local media file: its name, path, size in bytes and last-modified time in milliseconds. type
 * tells the player what it plays ("type_video" or "type_audio"); the file is handed to
 * FileExoIJKPlayerActivity under the "model" extra.
 */
public class FileModel implements Parcelable {
    private String name;
    private String path;
    private String type;
    private long size;
    private long dateModified;

    public FileModel() {
    }

    // Read order must match writeToParcel: three strings, then size and time.
    protected FileModel(Parcel in) {
        name = in.readString();
        path = in.readString();
        type = in.readString();
        size = in.readLong();
        dateModified = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(size);
        dest.writeLong(dateModified);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        @Override
        public FileModel[] newArray(int size) {
            return new FileModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }
}
