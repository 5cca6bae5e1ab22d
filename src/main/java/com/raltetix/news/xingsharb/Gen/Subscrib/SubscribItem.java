/*
 * Copies one ClientColumn's values onto this serializable ClientColumn subclass, so a column
 * obtained elsewhere can be held as a SubscribItem.
 */
package com.raltetix.news.xingsharb.Gen.Subscrib;

import java.io.Serializable;

import sense.support.v1.DataProvider.ClientColumn.ClientColumn;

public class SubscribItem extends ClientColumn implements Serializable {
    private static final long serialVersionUID = -6465237897027410019L;

    /**
     * This overloads clone with a parameter rather than overriding Object.clone. It copies fifteen
     * properties from sc into this object through their setters. A null sc leaves this object
     * unchanged.
     */
    public void clone(sense.support.v1.DataProvider.ClientColumn.ClientColumn sc)  {
        if (sc != null)
        {
            try{
                this.setClientColumnId(sc.getClientColumnId());
                this.setClientColumnName(sc.getClientColumnName());
                this.setPicSliderChannelId(sc.getPicSliderChannelId());
                this.setLoadDocumentNewsMode(sc.getLoadDocumentNewsMode());
                this.setDocumentNewsChannelId(sc.getDocumentNewsChannelId());
                this.setDocumentNewsChannelIds(sc.getDocumentNewsChannelIds());
                this.setCurrentIndex(sc.getCurrentIndex());
                this.setLoadSiteId(sc.getLoadSiteId());
                this.setSiteId(sc.getSiteId());
                this.setState(sc.getState());
                this.setClientColumnClassId(sc.getClientColumnClassId());
                this.setClientColumnClassName(sc.getClientColumnClassName());
                this.setIsFixed(sc.getIsFixed());
                this.setIsDefault(sc.getIsDefault());
                this.setLoadWebUrl(sc.getLoadWebUrl());
            }catch (Exception ex){
                // A getter or setter that throws stops the copy part-way. Fields set before it
                // keep their new values, and no exception reaches the caller.
                ex.printStackTrace();
            }
        }
    }
}
