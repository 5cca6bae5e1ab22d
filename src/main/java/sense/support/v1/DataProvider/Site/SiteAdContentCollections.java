/*
 * Turns a JSON response into a list of SiteAdContent objects, taken from the
 * "site_ad_content_list" array under "site_ad_content". One parsed item per element is appended to
 * this list.
 */
package sense.support.v1.DataProvider.Site;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteAdContentCollections extends ArrayList<SiteAdContent>
{

	public void ParseJson(String json)
	{
		JSONArray siteAdContentList = null;
		try
		{
			JSONObject siteAdContent = new JSONObject(json).getJSONObject("site_ad_content");
			siteAdContentList = siteAdContent.getJSONArray("site_ad_content_list");
			JSONObject result = new JSONObject(json);

			// Only a result_code of 0 or more adds items. The list is never cleared, so repeated
			// calls append.
			if (result.getInt("result_code") >= 0)
			{
				for (int i = 0; i < siteAdContentList.length(); i++)
				{
					SiteAdContent content = new SiteAdContent();
					content.ParseJson((JSONObject) siteAdContentList.opt(i));
					this.add(content);
				}
			}
		} catch (JSONException e)
		{

			e.printStackTrace();
		}

	}

}
