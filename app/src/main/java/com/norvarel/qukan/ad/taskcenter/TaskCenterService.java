package com.norvarel.qukan.ad.taskcenter;

/**
 * Service api of the ad task center, registered by TaskCenterServiceImpl.
 */
public interface TaskCenterService {
}
