/*
 * Receives a task action string when a task in the treasure box list is clicked.
 */
package com.norvarel.open.common.treasurebox;

public interface TaskClickListener {
    void onTaskClick(String action);
}
