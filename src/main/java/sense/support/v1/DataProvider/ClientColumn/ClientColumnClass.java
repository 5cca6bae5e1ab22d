/*
 * Holds one column class, filled from one element of the client_column_class_list array by
 * ClientColumnClassCollections.
 */
package sense.support.v1.DataProvider.ClientColumn;

import org.json.JSONException;
import org.json.JSONObject;

import sense.support.v1.Tools.StringUtils;

/*******************************************************************************
 * 功能名称：ClientColumnClass(应用栏目分类)
 ******************************************************************************/
public class ClientColumnClass {
    private int ClientColumnClassId;
    private String ClientColumnClassName;
    private int Sort;
    private int State;
    private int SiteId;

    public int getClientColumnClassId() {
        return ClientColumnClassId;
    }

    public void setClientColumnClassId(int clientColumnClassId) {
        ClientColumnClassId = clientColumnClassId;
    }

    public String getClientColumnClassName() {
        return ClientColumnClassName;
    }

    public void setClientColumnClassName(String clientColumnClassName) {
        ClientColumnClassName = clientColumnClassName;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getSiteId() {
        return SiteId;
    }

    public void setSiteId(int siteId) {
        SiteId = siteId;
    }

    /**
     * Reads four keys with getInt and getString, which throw when a key is absent; the catch only
     * logs. Fields read before the missing key keep their new values and the rest keep whatever
     * they held before. For example, without State the id and name are set while State and SiteId
     * stay unchanged.
     */
    public void ParseJson(JSONObject jsonObject) {
        try {
            this.setClientColumnClassId(jsonObject.getInt("ClientColumnClassId"));
            this.setClientColumnClassName(StringUtils.filterNull(jsonObject.getString("ClientColumnClassName")));
            this.setState(jsonObject.getInt("State"));
            this.setSiteId(jsonObject.getInt("SiteId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
