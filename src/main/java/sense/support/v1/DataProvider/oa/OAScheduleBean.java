/*
 * Holds one OA work-flow record for a user: its title, the step type it falls under, whether and
 * how it was handled, the step and flow it belongs to, a link and two timestamps. ParseJson copies
 * each field from a JSONObject with the same key names, and the rest of the class is plain
 * accessors. Both timestamps stay as the strings the server sent, and nothing here parses them.
 */
package sense.support.v1.DataProvider.oa;

import org.json.JSONObject;

/**
 * OA日程、告警Bean
 */
public class OAScheduleBean {
    /**
     * ID
     * */
    private int TableId;
    /**
     * 标题
     * */
    private String TableTitle;
    /**
     * 类型（1、我要审批，2、待处理办理、3、我已处理的、4、抄送我的）
     * */
    private int StepType;
    /**
     * 该工作流是否已处理（0未处理；1已处理）
     * */
    private int IsDeal;
    /**
     * 已处理人ID
     * */
    private int DealManageUserId;
    /**
     * 审批结果（为01审核通过；为02不通过 ；为03维持原状;04删除、05撤销）（0处于待处理状态）
     * */
    private int DealState;
    /**
     * 处理内容
     * */
    private String DealContent;
    /**
     * 待办事宜主题ID
     * */
    private int WorkFlowStepId;
    /**
     * 工作流类型
     * */
    private int WorkFlowType;
    /**
     * 当前转交下一流程所处的步骤名称
     * */
    private String WorkFlowStepName;
    /**
     * 工作流类型名称
     * */
    private String WorkFlowTypeName;
    /**
     * 超链接地址
     * */
    private String LinkUrl;
    /**
     * 创建时间
     * */
    private String CreateDate;
    /**
     * 处理时间
     * */
    private String DealDate;

    public int getTableId() {
        return TableId;
    }

    public void setTableId(int tableId) {
        TableId = tableId;
    }

    public String getTableTitle() {
        return TableTitle;
    }

    public void setTableTitle(String tableTitle) {
        TableTitle = tableTitle;
    }

    public int getStepType() {
        return StepType;
    }

    public void setStepType(int stepType) {
        StepType = stepType;
    }

    public int getIsDeal() {
        return IsDeal;
    }

    public void setIsDeal(int isDeal) {
        IsDeal = isDeal;
    }

    public int getDealManageUserId() {
        return DealManageUserId;
    }

    public void setDealManageUserId(int dealManageUserId) {
        DealManageUserId = dealManageUserId;
    }

    public int getDealState() {
        return DealState;
    }

    public void setDealState(int dealState) {
        DealState = dealState;
    }

    public String getDealContent() {
        return DealContent;
    }

    public void setDealContent(String dealContent) {
        DealContent = dealContent;
    }

    public int getWorkFlowStepId() {
        return WorkFlowStepId;
    }

    public void setWorkFlowStepId(int workFlowStepId) {
        WorkFlowStepId = workFlowStepId;
    }

    public int getWorkFlowType() {
        return WorkFlowType;
    }

    public void setWorkFlowType(int workFlowType) {
        WorkFlowType = workFlowType;
    }

    public String getWorkFlowStepName() {
        return WorkFlowStepName;
    }

    public void setWorkFlowStepName(String workFlowStepName) {
        WorkFlowStepName = workFlowStepName;
    }

    public String getWorkFlowTypeName() {
        return WorkFlowTypeName;
    }

    public void setWorkFlowTypeName(String workFlowTypeName) {
        WorkFlowTypeName = workFlowTypeName;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getDealDate() {
        return DealDate;
    }

    public void setDealDate(String dealDate) {
        DealDate = dealDate;
    }

    /**
     * 将Json对象解析到当前OAScheduleBean
     * */
    public void ParseJson(JSONObject jObj){
        // Only optInt and optString are used, so no key is required and nothing throws. An absent
        // or non-numeric int key becomes 0, and an absent string key gets optString's default
        // rather than null.
        this.setTableId(jObj.optInt("TableId"));
        this.setTableTitle(jObj.optString("TableTitle"));
        // StepType is stored as given, and a value outside 1 to 4 is not rejected.
        this.setStepType(jObj.optInt("StepType"));
        // Because missing ints fall back to 0, a record with no IsDeal or DealState key reads as
        // unprocessed and pending, matching the 0 meanings in the field comments above.
        this.setIsDeal(jObj.optInt("IsDeal"));
        this.setDealManageUserId(jObj.optInt("DealManageUserId"));
        this.setDealState(jObj.optInt("DealState"));
        this.setDealContent(jObj.optString("DealContent"));
        this.setWorkFlowStepId(jObj.optInt("WorkFlowStepId"));
        // WorkFlowType and WorkFlowTypeName are read independently, so nothing checks that the
        // name matches the numeric type.
        this.setWorkFlowType(jObj.optInt("WorkFlowType"));
        this.setWorkFlowStepName(jObj.optString("WorkFlowStepName"));
        this.setWorkFlowTypeName(jObj.optString("WorkFlowTypeName"));
        this.setLinkUrl(jObj.optString("LinkUrl"));
        // CreateDate and DealDate are kept as raw strings, unlike the Date used in the article
        // model, so any formatting or comparison is left to callers of this bean.
        this.setCreateDate(jObj.optString("CreateDate"));
        this.setDealDate(jObj.optString("DealDate"));
    }
}
