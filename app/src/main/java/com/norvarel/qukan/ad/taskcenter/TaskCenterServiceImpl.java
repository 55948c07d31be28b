/*
 * Declares a singleton TaskCenterService implementation for the framework; it adds only a private
 * tag field.
 */
package com.norvarel.qukan.ad.taskcenter;

import com.norvarel.framework.core.service.QkServiceDeclare;

@QkServiceDeclare(api = TaskCenterService.class, singleton = true)
public class TaskCenterServiceImpl implements TaskCenterService {

    private String tag = "";
}
