package sense.support.v1.DataProvider.Activity;

import java.io.Serializable;

/**
 * 活动相册(ActivityAlbumCollections的元素)
 */
public class ActivityAlbum implements Serializable {
}
