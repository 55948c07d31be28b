package com.norvarel.open.qbase.feature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/<pid>/cgroup: "id:subsystems:group".
 */
public class ControlGroup implements Parcelable {
    public final int id;
    public final String subsystems;
    public final String group;

    /** Throws on a line that is not "id:subsystems:group". */
    public ControlGroup(String line) {
        String[] fields = line.split(":", 3);
        if (fields.length != 3) {
            throw new IllegalArgumentException("not a cgroup line: " + line);
        }
        id = Integer.parseInt(fields[0].trim());
        subsystems = fields[1];
        group = fields[2];
    }

    protected ControlGroup(Parcel in) {
        id = in.readInt();
        subsystems = in.readString();
        group = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(subsystems);
        dest.writeString(group);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ControlGroup> CREATOR = new Creator<ControlGroup>() {
        @Override
        public ControlGroup createFromParcel(Parcel in) {
            return new ControlGroup(in);
        }

        @Override
        public ControlGroup[] newArray(int size) {
            return new ControlGroup[size];
        }
    };

    @Override
    public String toString() {
        return id + ":" + subsystems + ":" + group;
    }
}
