/*
 * Holds one permission entry: a name plus the title and description a list row shows. All three
 * fields are set once by the constructor and are only read afterwards.
 */
package com.norvarel.open.averse.data;

public class PermissionItem {

    private String name;
    private String title;
    private String desc;

    public PermissionItem(String name, String title, String desc) {
        this.name = name;
        this.title = title;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
