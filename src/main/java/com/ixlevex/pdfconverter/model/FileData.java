/*
 * A Parcelable value holding a file's path, name, dateTime and size, passed between screens as an
 * Intent extra such as "model". writeToParcel and the Parcel constructor must use the same order,
 * path, name, dateTime, size, or fields are read into the wrong slots. equals and hashCode use the
 * same four fields, which keeps them consistent for hash-based collections.
 */
package com.ixlevex.pdfconverter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One file in a list: its path, name, date (milliseconds) and size. Equal when all four fields
 * are, so the list code can find copies with indexOf.
 */
public class FileData implements Parcelable {

    private String path;
    private String name;
    private long dateTime;
    private long size;

    /**
     * The no-argument form leaves path and name null and both longs at 0. equals copes with the
     * nulls through Objects.equals.
     */
    public FileData() {
    }

    public FileData(String path, String name, long dateTime, long size) {
        this.path = path;
        this.name = name;
        this.dateTime = dateTime;
        this.size = size;
    }

    protected FileData(Parcel in) {
        // The reads pair one for one with the writes in writeToParcel, and a string written as
        // null comes back as null.
        this(in.readString(), in.readString(), in.readLong(), in.readLong());
    }

    public static final Creator<FileData> CREATOR = new Creator<FileData>() {
        @Override
        public FileData createFromParcel(Parcel in) {
            return new FileData(in);
        }

        @Override
        public FileData[] newArray(int size) {
            return new FileData[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileData)) return false;
        FileData that = (FileData) o;
        return dateTime == that.dateTime && size == that.size
                && Objects.equals(path, that.path) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the four values into a new array on every call. Equal objects always
        // get equal hashes because the same fields are hashed.
        return Objects.hash(path, name, dateTime, size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(dateTime);
        dest.writeLong(size);
    }
}
