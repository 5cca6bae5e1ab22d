/*
 * Carries the video width, height and frame rate used to configure a real-time-communication
 * session; it is filled from JSON and marked Serializable.
 */
package sense.support.v1.DataProvider.aliyunrtc;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 阿里云RTC sdk所需要的配置参数
 *
 * */

public class RTCConfigParams implements Serializable {

    private int VideoWidth;

    private int VideoHeight;

    private int FrameRate;


    public int getVideoWidth() {
        return VideoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        VideoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return VideoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        VideoHeight = videoHeight;
    }

    public int getFrameRate() {
        return FrameRate;
    }

    public void setFrameRate(int frameRate) {
        FrameRate = frameRate;
    }

    /**
     * optInt never throws here: a missing or non-numeric key sets that field to 0, so a reply
     * without FrameRate yields a frame rate of 0.
     */
    public void ParseJson(JSONObject jObj){
        this.setVideoWidth(jObj.optInt("VideoWidth"));
        this.setVideoHeight(jObj.optInt("VideoHeight"));
        this.setFrameRate(jObj.optInt("FrameRate"));

    }
}
