/*
 * Parses JSON text whose user_Album object holds a user_Album_list array, turning each entry into
 * a UserAlbum and appending it to this list in order.
 */
package sense.support.v1.DataProvider.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class UserAlbumCollections extends ArrayList<UserAlbum>
{

    public void ParseJson(String content)
    {
        try
        {
            JSONObject jTop = new JSONObject(content);
            JSONObject user_Album = jTop.getJSONObject("user_Album");
            JSONArray jArray = user_Album.getJSONArray("user_Album_list");

            for (int i = 0; i < jArray.length(); i++) {
                UserAlbum useralbum = new UserAlbum();
                JSONObject jo = (JSONObject) jArray.opt(i);
                useralbum.ParseJson(jo);
                this.add(useralbum);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
