package com.evrivo.core.loadbase;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The bytes of one part still to load: where it comes from, the file it goes to, its full size and
 * the bytes already in that file. Handed from the progress screen to BaseLoaderService.
 */
public final class FileRange implements Parcelable {

    public String url;
    public String path;
    public long size;
    public long downloaded;

    public static final Parcelable.Creator<FileRange> CREATOR = new Parcelable.Creator<FileRange>() {
        @Override
        public FileRange createFromParcel(Parcel in) {
            FileRange range = new FileRange();
            range.url = in.readString();
            range.path = in.readString();
            range.size = in.readLong();
            range.downloaded = in.readLong();
            return range;
        }

        @Override
        public FileRange[] newArray(int count) {
            return new FileRange[count];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(url);
        out.writeString(path);
        out.writeLong(size);
        out.writeLong(downloaded);
    }
}
