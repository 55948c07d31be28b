package com.norvarel.open.common;

/**
 * Names shared by the API layer.
 */
public class Constants {
    /** Query parameter: "0" sends the request without the common parameters. */
    public static final String COMMON_PARAMS_FLAG = "common_params";
}
