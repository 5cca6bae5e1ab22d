/*
 * Turns a JSON response into a list of SiteAd objects. It reads the "site_ad_list" array nested
 * under "site_ad" and adds one parsed SiteAd per element to this list itself.
 */
package sense.support.v1.DataProvider.Site;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteAdCollections extends ArrayList<SiteAd>
{

	public void ParseJson(String json)
	{
		JSONArray siteAdList = null;
		try
		{
			JSONObject siteAd = new JSONObject(json).getJSONObject("site_ad");
			siteAdList = siteAd.getJSONArray("site_ad_list");
			JSONObject result = new JSONObject(json);

			// A negative result_code adds nothing. Existing entries are never cleared, so a second
			// call appends to the first.
			if (result.getInt("result_code") >= 0)
			{
				for (int i = 0; i < siteAdList.length(); i++)
				{
					SiteAd ad = new SiteAd();
					// Each SiteAd catches its own parse errors, so an element with a missing key
					// is still added, partly filled.
					ad.ParseJson((JSONObject) siteAdList.opt(i));
					this.add(ad);
				}
			}
		} catch (JSONException e)
		{

			e.printStackTrace();
		}

	}
}
