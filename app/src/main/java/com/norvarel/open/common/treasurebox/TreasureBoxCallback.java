/*
 * Tells the host when a box task is completed or when the box is opened.
 */
package com.norvarel.open.common.treasurebox;

public interface TreasureBoxCallback {
   void onTaskCompleted();

   void onOpened();
}
