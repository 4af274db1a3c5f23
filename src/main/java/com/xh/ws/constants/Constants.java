/*
 * Shared handshake attribute name, the cId client parameter, and milliseconds as the default time
 * unit.
 */
package com.xh.ws.constants;

import java.util.concurrent.TimeUnit;

public class Constants {

    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;

    public static final String WEBSOCKET_CHECK_INFO_KEY = "__ws_check_info__";
    public static final String CLIENT_ID = "cId";

}
