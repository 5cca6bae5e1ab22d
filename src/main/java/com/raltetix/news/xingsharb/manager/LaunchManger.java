/*
 * Lazily created, process-wide holder for two site ad content collections and a boot flag.
 * getInstance creates the object once, and clear() empties both collections, sets the flag false
 * and drops the shared instance, so the next getInstance call builds a fresh holder whose flag is
 * true again.
 */
package com.raltetix.news.xingsharb.manager;

import sense.support.v1.DataProvider.Site.SiteAdContentCollections;

public class LaunchManger {

    /**
     * volatile lets the unlocked first null check in getInstance see only a fully constructed
     * object.
     */
    private static volatile LaunchManger mInstance;

    private SiteAdContentCollections startFlipSiteAdContentPicCollections;

    private SiteAdContentCollections BootAdContentCollections;

    private boolean bootFlag;

    public SiteAdContentCollections getStartFlipSiteAdContentPicCollections() {
        return startFlipSiteAdContentPicCollections;
    }

    public void setStartFlipSiteAdContentPicCollections(SiteAdContentCollections startFlipSiteAdContentPicCollections) {
        this.startFlipSiteAdContentPicCollections = startFlipSiteAdContentPicCollections;
    }

    public SiteAdContentCollections getBootAdContentCollections() {
        return BootAdContentCollections;
    }

    public void setBootAdContentCollections(SiteAdContentCollections bootAdContentCollections) {
        BootAdContentCollections = bootAdContentCollections;
    }

    public boolean isBootFlag() {
        return bootFlag;
    }

    public void setBootFlag(boolean bootFlag) {
        this.bootFlag = bootFlag;
    }

    public void clear() {
        if (startFlipSiteAdContentPicCollections != null) {
            startFlipSiteAdContentPicCollections.clear();
            startFlipSiteAdContentPicCollections = null;
        }
        if (BootAdContentCollections != null) {
            BootAdContentCollections.clear();
            BootAdContentCollections = null;
        }
        bootFlag = false;
        // Anyone still holding the old reference keeps the emptied object; only later getInstance
        // calls see the new one.
        mInstance = null;
    }

    public static LaunchManger getInstance() {
        if (mInstance == null) {
            // The lock is AppManager.class, the same monitor VoiceManager.getInstance takes.
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new LaunchManger();
                }
            }
        }
        return mInstance;
    }

    private LaunchManger() {
        bootFlag = true;
    }
}
