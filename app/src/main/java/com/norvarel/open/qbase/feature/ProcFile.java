package com.norvarel.open.qbase.feature;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A file under /proc read whole at creation; it travels between processes as a Parcelable.
 */
public class ProcFile extends File implements Parcelable {
    public final String content;

    protected ProcFile(String path) throws IOException {
        super(path);
        content = new String(Files.readAllBytes(toPath()), StandardCharsets.UTF_8).trim();
    }

    protected ProcFile(Parcel parcel) {
        super(parcel.readString());
        content = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getAbsolutePath());
        parcel.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
