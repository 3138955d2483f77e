/*
 * Runnable with two shared instances: kind 0 returns at once, and kind 1 calls
 * AccessibilityNodeInfo.obtain() 50 times and keeps none of the returned nodes.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/* The second instance fills the node info pool ahead of use. */
public final class NodeInfoPrefetcher implements Runnable {
    public static final NodeInfoPrefetcher ZERO_INSTANCE = new NodeInfoPrefetcher(0);
    public static final NodeInfoPrefetcher ONE_INSTANCE = new NodeInfoPrefetcher(1);

    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                for (int i = 0; i < 50; i++) {
                    AccessibilityNodeInfo.obtain();
                }
                return;
            default:
                // A kind other than 0 or 1, possible through the public constructor, throws
                // NullPointerException here.
                throw null;
        }
    }

    public NodeInfoPrefetcher(int i) {
        this.kind = i;
    }
}
