/*
 * Operation types for ModData.GetDataFromHttp; NULL is the only value.
 */
package sense.support.v1.DataProvider.Mod;

public enum ModDataOperateType {
    NULL
}
