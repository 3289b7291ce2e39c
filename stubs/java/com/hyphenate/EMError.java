/*
 * Stand-in for the Hyphenate IM SDK / EaseUI: keeps the signed-in account, conversations and messages in memory; no server.
 */
package com.hyphenate;

/**
 * Error codes passed to {@link EMCallBack#onError}, {@link EMConnectionListener#onDisconnected}
 * and carried by {@link com.hyphenate.exceptions.HyphenateException}.
 */
public class EMError {

    public static final int EM_NO_ERROR = 0;
    public static final int INVALID_USER_NAME = 101;
    public static final int INVALID_PASSWORD = 102;
    public static final int USER_ALREADY_LOGIN = 200;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_SERVICE_RESTRICTED = 305;
    public static final int MESSAGE_INVALID = 500;
    public static final int GROUP_INVALID_ID = 600;
}
