/*
 * Posts a manage_client_mod request for one site and tab on a pool thread and hands the parsed
 * ModCollections to a Handler. setSite must come before GetDataFromHttp, and so must setTab_index
 * when a tab other than 0 is wanted. GetDataFromHttp records the type and cache flag and submits
 * this object to ThreadPoolUtils; run then reads the site and tab index on that thread.
 */
package sense.support.v1.DataProvider.Mod;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import sense.support.v1.DataProvider.BaseData;
import sense.support.v1.DataProvider.Site.Site;
import sense.support.v1.Tools.DeviceInfoHelper;
import sense.support.v1.Tools.HttpClientStatus;
import sense.support.v1.Tools.ThreadPoolUtils;

public class ModData extends BaseData implements Runnable {


    /**
     * 主handler
     */
    private Handler MyHandler=null;

    /**
     * 操作类型
     */
    private ModDataOperateType MyOperateType;

    /**
     * 当前站点
     */
    private Site Site;

    /**
     * 标签索引
     */
    private int tab_index=0;

    /**
     * 构造函数
     * @param handler 主handler
     */
    public ModData(Handler handler)
    {
        this.MyHandler=handler;
    }

    /**
     * 设置站点
     * @param site 站点
     */
    public void setSite(Site site){
        this.Site=site;
    }

    /**
     * 设置标签索引
     */
    public void setTab_index(int tabIndex){
        this.tab_index=tabIndex;
    }

    @Override
    public void run() {
        String content=null;

        HashMap<String, Object> parameters=new HashMap<>();
        DeviceInfoHelper.getInstance().attachForManage(parameters);

        // The tab index is appended as the last query value, so tab 2 ends the URL with
        // "tab_index=2".
        String url=Site.getSiteUrl()+"/default.php?secu=manage&client=1&mod=manage_client_mod&tab_index="+this.tab_index;
        try {
            content=super.RunPost(url,this.MyHandler,parameters,false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A null response posts nothing from run.
        if(content!=null)
        {
            try {
                ModCollections datas=new ModCollections();
                datas.ParseJson(content);
                Message msg=this.MyHandler.obtainMessage();
                // The list arrives with what set to the START_GET ordinal and the collection in
                // obj, so the receiving handler must match on START_GET.
                msg.what= HttpClientStatus.START_GET.ordinal();
                msg.obj=datas;
                this.MyHandler.sendMessage(msg);
            }
            catch (Exception ex){
                ex.printStackTrace();
                this.MyHandler.sendEmptyMessage(HttpClientStatus.ERROR_GET.ordinal());
            }
        }
    }

    /**
     * 启动http线程
     * @param operateType 操作类型
     */
    public void GetDataFromHttp(ModDataOperateType operateType,boolean isUseCache){
        this.MyOperateType=operateType;
        // IsUseCache is inherited from BaseData and is set here for each request.
        this.IsUseCache=isUseCache;
        ThreadPoolUtils.execute(this);
    }
}
