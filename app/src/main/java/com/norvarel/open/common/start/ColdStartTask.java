package com.norvarel.open.common.start;

/**
 * The cold-start config request, as MainActivity runs it (see ColdStartTask2).
 */
public class ColdStartTask extends ColdStartTask2 {
    public ColdStartTask(ColdStartListener listener) {
        super(listener);
    }
}
