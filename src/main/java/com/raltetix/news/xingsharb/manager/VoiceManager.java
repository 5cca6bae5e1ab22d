/*
 * Lazily created, process-wide holder for one intelligent speech collection. getInstance builds it
 * once under a lock, and clear() empties and drops the collection and the shared instance, so the
 * next getInstance returns a new holder with no collection.
 */
package com.raltetix.news.xingsharb.manager;

import sense.support.v1.DataProvider.IntelligentSpeech.IntelligentSpeechCollections;

public class VoiceManager {

    /**
     * volatile so the unlocked null check in getInstance never sees a half-built object.
     */
    private static volatile VoiceManager mInstance;

    private IntelligentSpeechCollections intelligentSpeechCollections;

    public IntelligentSpeechCollections getIntelligentSpeechCollections() {
        return intelligentSpeechCollections;
    }

    public void setIntelligentSpeechCollections(IntelligentSpeechCollections intelligentSpeechCollections) {
        this.intelligentSpeechCollections = intelligentSpeechCollections;
    }

    public void clear() {
        if (intelligentSpeechCollections != null) {
            intelligentSpeechCollections.clear();
            intelligentSpeechCollections = null;
        }
        mInstance = null;
    }

    public static VoiceManager getInstance() {
        if (mInstance == null) {
            // Locks on AppManager.class, shared with LaunchManger's getInstance.
            synchronized (AppManager.class) {
                if (mInstance == null) {
                    mInstance = new VoiceManager();
                }
            }
        }
        return mInstance;
    }

    private VoiceManager() {
    }
}
