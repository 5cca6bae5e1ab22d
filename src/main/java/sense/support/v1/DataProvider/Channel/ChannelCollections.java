/*
 * Parses a response string and appends Channel objects to this list. It reads the array at
 * channel.channel_list and adds elements only when the integer "result_code" is 0 or more.
 */
package sense.support.v1.DataProvider.Channel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelCollections extends ArrayList<Channel> {
    public void ParseJson(String SendString) {
        try {
            JSONArray _Array = new JSONObject(SendString).getJSONObject("channel").getJSONArray("channel_list");
            // Channel.ParseJson catches its own JSONException, so any caught here comes from the
            // lookups before the loop, and then no Channel is added.
            boolean IsHas = new JSONObject(SendString).getInt("result_code") >= 0;
            if (IsHas) {
                for (int i = 0; i < _Array.length(); i++) {
                    Channel mChannel = new Channel();
                    JSONObject mJsonObject = (JSONObject) _Array.opt(i);
                    mChannel.ParseJson(mJsonObject);
                    this.add(mChannel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
