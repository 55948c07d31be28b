/*
 * Reads a process's /proc/<pid>/cgroup file and keeps each parsable line as a ControlGroup, so
 * callers can look up the group that holds a given subsystem. get builds the path from a process
 * ID, and the private constructor splits the file text, read through the superclass, into lines.
 * The class is Parcelable: writeToParcel writes the superclass state and then the group list, and
 * the Parcel constructor reads them back in that order. Each method first lets the static
 * sMethodTrampoline take over.
 */
package com.norvarel.open.qbase.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class Cgroup extends ProcFile {
    public static MethodTrampoline sMethodTrampoline;

    public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator<Cgroup>() {
        // The creator has its own trampoline field, separate from the outer class's.
        public static MethodTrampoline sMethodTrampoline;

        public Cgroup createCgroup(Parcel parcel) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult patchResult = methodTrampoline.invoke(1, 10287, this, new Object[]{parcel}, Cgroup.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (Cgroup) patchResult.value;
                }
            }
            return new Cgroup(parcel);
        }

        public Cgroup[] newCgroupArray(int i) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult patchResult = methodTrampoline.invoke(1, 10288, this, new Object[]{new Integer(i)}, Cgroup[].class);
                if (patchResult.handled && !patchResult.passThrough) {
                    return (Cgroup[]) patchResult.value;
                }
            }
            return new Cgroup[i];
        }

        @Override
        public Cgroup createFromParcel(Parcel parcel) {
            return createCgroup(parcel);
        }

        @Override
        public Cgroup[] newArray(int i) {
            return newCgroupArray(i);
        }
    };
    /**
     * Parsed groups in file order; lines that failed to parse are absent.
     */
    public final ArrayList<ControlGroup> groups;

    public static Cgroup get(int i) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(9, 10284, null, new Object[]{new Integer(i)}, Cgroup.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Cgroup) patchResult.value;
            }
        }
        // Locale.ENGLISH keeps the digits ASCII, so 1234 becomes "/proc/1234/cgroup"; an
        // IOException from the superclass constructor reaches the caller.
        return new Cgroup(String.format(Locale.ENGLISH, "/proc/%d/cgroup", new Object[]{Integer.valueOf(i)}));
    }

    private Cgroup(String path) throws IOException {
        super(path);
        // this.content is filled by the superclass constructor from the file at path.
        String[] lines = this.content.split("\n");
        this.groups = new ArrayList<>();
        for (String line : lines) {
            try {
                // A line whose ControlGroup constructor throws is skipped rather than failing the
                // whole read.
                this.groups.add(new ControlGroup(line));
            } catch (Exception ignored) {
            }
        }
    }

    private Cgroup(Parcel parcel) {
        super(parcel);
        // Must read in the same order writeToParcel writes: superclass state first, then the typed
        // group list.
        this.groups = parcel.createTypedArrayList(ControlGroup.CREATOR);
    }

    public ControlGroup getGroup(String subsystemName) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 10285, this, new Object[]{subsystemName}, ControlGroup.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ControlGroup) patchResult.value;
            }
        }
        Iterator it = this.groups.iterator();
        while (it.hasNext()) {
            ControlGroup controlGroup = (ControlGroup) it.next();
            // The subsystem field is split on commas and compared exactly, so a group listing
            // "cpu,cpuacct" matches "cpuacct" but not "CPU"; the first match in file order is
            // returned, and null if none matches.
            for (String subsystem : controlGroup.subsystems.split(",")) {
                if (subsystem.equals(subsystemName)) {
                    return controlGroup;
                }
            }
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 10286, this, new Object[]{parcel, new Integer(i)}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                return;
            }
        }
        super.writeToParcel(parcel, i);
        // The list goes after the superclass state so the Parcel constructor can read it back
        // second.
        parcel.writeTypedList(this.groups);
    }
}
