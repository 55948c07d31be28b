/*
 * Controls a red rain display through an enabled flag, a showing state and a tab model. Its reset
 * and setters return the controller so calls can be chained.
 */
package com.norvarel.open.common.spi;

import com.norvarel.open.common.model.RedRainTabModel;

public interface RedRainController {

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    boolean isShowing();

    RedRainController reset();

    RedRainController setDelay(long delay);

    RedRainController setRedRainState(boolean isShowing, int coin);

    RedRainTabModel getTabModel();
}
