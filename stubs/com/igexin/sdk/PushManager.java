// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), which no registry serves here.
// There is no push service: this keeps the state the app sets (push on or off, the bound alias).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private boolean pushOn = true;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** The bound alias; null when none. */
    public synchronized String getAlias() {
        return alias;
    }

    /** Unbinds the alias if it is the bound one. */
    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }
}
