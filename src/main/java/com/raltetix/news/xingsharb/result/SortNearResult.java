/*
 * Wraps a paged list of Classifys entries together with a Message. The nested Data holds the
 * record count, the page count and the list itself.
 */
package com.raltetix.news.xingsharb.result;

import com.raltetix.news.xingsharb.tcparam.Classifys;

import java.util.List;

public class SortNearResult {

private String Message;

/**
 * Inner class, so each Data is tied to an enclosing SortNearResult; the outer field below reuses
 * the name Data for a value of this type.
 */
public class Data{
    private int RecordsetCount;

    public int getRecordsetCount() {
        return RecordsetCount;
    }

    public void setRecordsetCount(int recordsetCount) {
        RecordsetCount = recordsetCount;
    }

    public int getAllPage() {
        return AllPage;
    }

    public void setAllPage(int allPage) {
        AllPage = allPage;
    }

    public List<Classifys> getData() {
        return Data;
    }

    public void setData(List<Classifys> data) {
        Data = data;
    }

    private int AllPage;
    /**
     * The list is public while the two counts are private, so only the list can be read without
     * going through its getter.
     */
    public List<Classifys> Data;

}

private Data Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public SortNearResult.Data getData() {
        return Data;
    }

    public void setData(SortNearResult.Data data) {
        Data = data;
    }
}
