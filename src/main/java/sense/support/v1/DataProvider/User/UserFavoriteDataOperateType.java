/*
 * Operation kinds that UserFavoriteData.run() dispatches on.
 */
package sense.support.v1.DataProvider.User;

public enum UserFavoriteDataOperateType{
    Create,
    Delete,
    List,
    DeleteByTableTypeAndTableId,
    CheckIsAlreadyFavorite,
    GenGetUserFavoriteCount,
    Null
}
