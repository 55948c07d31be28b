/*
 * Empty interface serving as the service API that NewUserGuideServiceImpl is declared under.
 */
package com.norvarel.browserq.dialog.user_guide;

public interface UserGuideService {

}
