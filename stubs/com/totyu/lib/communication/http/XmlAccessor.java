package com.totyu.lib.communication.http;

import android.content.Context;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * Rewrite of the maker's com.totyu.lib XML accessor (library not published): method 1 posts the param object's fields
 * as a multipart body, method 2 is a GET that ignores the param; the XML answer is read into {@code returnType} with
 * XStream (its {@code @XStreamAlias} annotations, unknown elements ignored, the app's types allowed).
 * Errors go to {@link #onException} and give {@code null}, as in {@link JSONAccessor}.
 */
public class XmlAccessor extends HttpAccessor {

    public XmlAccessor(Context context, int method) {
        super(context, method);
    }

    public <T> T execute(String url, Object param, Class<T> returnType) {
        try {
            return access(url, param, returnType);
        } catch (Exception e) {
            onException(e);
            return null;
        }
    }

    protected <T> T access(String url, Object param, Class<T> returnType) throws Exception {
        String body = mMethod == METHOD_GET ? read(url, null, METHOD_GET) : read(url, param, METHOD_POST_MULTIPART);
        if (returnType == null || body.trim().isEmpty()) return null;
        XStream xs = new XStream(new DomDriver("UTF-8"));
        xs.allowTypesByWildcard(new String[]{"com.raltetix.**", returnType.getPackage().getName() + ".**"});
        xs.ignoreUnknownElements();
        xs.processAnnotations(returnType);
        xs.alias(xs.getMapper().serializedClass(returnType), returnType);
        return returnType.cast(xs.fromXML(body));
    }
}
