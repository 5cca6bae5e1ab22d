/*
 * Selects the request PicSliderData.run performs; Null makes run do nothing.
 */
package sense.support.v1.DataProvider.PicSlider;

public enum PicSliderDataOperateType {


    GetListByChannel,//获取列表

    Null//无操作
}
