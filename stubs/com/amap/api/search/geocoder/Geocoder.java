// Stand-in for AMap search's Geocoder: there is no geocoding service here, so a look-up throws AMapException.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;
import com.amap.api.search.core.AMapException;
import java.util.List;

public class Geocoder {
    public Geocoder(Context context) { }

    public List<Address> getFromLocationName(String name, int maxResults) throws AMapException {
        throw new AMapException("geocoding service not available");
    }
}
