/*
 * Holds a permission name with a title and a description, though only the name can be read back.
 * getName lets the static sMethodTrampoline supply a replacement value, and otherwise returns the
 * stored field unchanged.
 */
package com.norvarel.qukan.risk;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PermissionModel {
    private String name;
    private String title;
    private String description;

    public PermissionModel(String name, String title, String description) {
        this.name = name;
        this.title = title;
        this.description = description;
    }

    public String getName() {
        if(sMethodTrampoline!=null){
            TrampolineResult result = sMethodTrampoline.invoke(1, 24224, this, new Object[0], String.class);
            if(result.handled&&!result.passThrough){
                return (String)result.value;
            }
        }
        return name;
    }

    public static MethodTrampoline sMethodTrampoline;
}
