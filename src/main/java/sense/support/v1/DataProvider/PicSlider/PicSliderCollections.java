/*
 * Turns a response body into a list of PicSlider items by reading the array at
 * pic_slider.pic_slider_list and parsing each element in turn. Items are appended to whatever the
 * list already holds.
 */
package sense.support.v1.DataProvider.PicSlider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicSliderCollections extends ArrayList<PicSlider> {

    public void ParseJson(String json) {
        try {
            JSONObject resultObject = new JSONObject(json);
            // The array is fetched before result_code is checked. A body without it throws here
            // and adds nothing, even when the code is negative.
            JSONArray pic_slider_list_array = resultObject.getJSONObject("pic_slider").getJSONArray("pic_slider_list");
            int resultCode = resultObject.getInt("result_code");
            if (resultCode >= 0) {
                for (int i = 0; i < pic_slider_list_array.length(); ++i) {
                    PicSlider data = new PicSlider();
                    data.ParseJson((JSONObject) pic_slider_list_array.opt(i));
                    this.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
