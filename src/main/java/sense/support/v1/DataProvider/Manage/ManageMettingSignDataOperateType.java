/*
 * Operation kinds for ManageMeetingSignData, whose run acts only on SIGN_IN.
 */
package sense.support.v1.DataProvider.Manage;

public enum ManageMettingSignDataOperateType
{
    SIGN_IN,NULL
}
