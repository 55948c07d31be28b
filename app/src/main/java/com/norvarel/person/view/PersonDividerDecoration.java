package com.norvarel.person.view;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of the "my" page list; the drawable is set by the page.
 */
public class PersonDividerDecoration extends DividerItemDecoration {

    public PersonDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
