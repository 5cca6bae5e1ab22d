/*
 * Contract for switching to a module by id and category resource.
 */
package com.raltetix.news.xingsharb.app;

public interface ModuleSwitch {
    public void switchModule(int moduleId, int categoryResId);
}
