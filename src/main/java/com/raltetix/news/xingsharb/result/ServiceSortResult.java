/*
 * Groups service links by article type: the result holds a list of Data entries, and each entry
 * pairs one ServiceArticleType with the ServiceLink list that belongs to it.
 */
package com.raltetix.news.xingsharb.result;

import java.util.List;

public class ServiceSortResult {

private List<Data> Data;

public List<Data> getData() {
    return Data;
}

public void setData(List<Data> data) {
    Data = data;
}

public static class Data {
    private ServiceArticleType ServiceArticleType;

    public List<ServiceLink> getServiceLink() {
        return ServiceLink;
    }

    public void setServiceLink(List<ServiceLink> serviceLink) {
        ServiceLink = serviceLink;
    }

    public ServiceArticleType getServiceArticleType() {
        return ServiceArticleType;
    }

    public void setServiceArticleType(ServiceArticleType serviceArticleType) {
        ServiceArticleType = serviceArticleType;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so Data can only be built
     * with both values supplied.
     */
    public Data(ServiceArticleType serviceArticleType, List<com.raltetix.news.xingsharb.result.ServiceLink> serviceLink){
        ServiceArticleType = serviceArticleType;
        ServiceLink = serviceLink;
    }

    private List<ServiceLink> ServiceLink;
}


}
