package sense.support.v1.Tools;

/**
 * HTTP client status enum.
 */

public enum HttpClientStatus {
    //To obtain to start
    START_GET,
    //To obtain to complete
    FINISH_GET,
    /**
     * The fetch finished but returned no data. This is kept apart from ERROR_GET, which marks a
     * failed fetch.
     */
    FINISH_GET_BUT_NO_DATA,
    /**
     * The fetch finished, but the result reports a user error.
     */
    FINISH_GET_BUT_USER_ERROR,
    //To obtain and error
    ERROR_GET,
    //Send to start
    START_POST,
    //Send to complete
    FINISH_POST,
    FINISH_POST_BUT_USER_ERROR,
    //Send to error
    ERROR_POST,

    //Download to start
    START_DOWNLOAD,
    //Download in progress
    RUNNING_DOWNLOAD,
    //Download to complete
    FINISH_DOWNLOAD,
    FINISH_DOWNLOAD_BUT_USER_ERROR,
    //Download to error
    ERROR_DOWNLOAD;
}
