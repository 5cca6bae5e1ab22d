/*
 * Holds a tag string, "CommonLog" until setTag replaces it.
 */
package sense.support.v1.Tools;

/**
 * 带标签的日志(由LogFactory创建)
 */
public class CommonLog {

    private String tag = "CommonLog";

    public void setTag(String tag) {
        this.tag = tag;
    }
}
