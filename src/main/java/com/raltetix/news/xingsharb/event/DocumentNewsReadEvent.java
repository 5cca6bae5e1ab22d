/*
 * Wraps one string list, null until set; the setter stores the caller's list reference, not a
 * copy.
 */
package com.raltetix.news.xingsharb.event;

import java.util.ArrayList;

public class DocumentNewsReadEvent {
    private ArrayList<String> documentNewsReadList;

    public ArrayList<String> getDocumentNewsReadList() {
        return documentNewsReadList;
    }

    public void setDocumentNewsReadList(ArrayList<String> documentNewsReadList) {
        this.documentNewsReadList = documentNewsReadList;
    }
}
