/*
 * A plain ArrayList of ActivityAlbum elements that adds no members of its own.
 */
package sense.support.v1.DataProvider.Activity;

import java.util.ArrayList;

public class ActivityAlbumCollections extends ArrayList<ActivityAlbum>
{
}
