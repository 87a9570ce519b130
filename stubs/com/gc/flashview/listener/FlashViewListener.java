// Stand-in for com.gc.flashview.listener.FlashViewListener of the FlashView banner library, which no registry
// serves. Written from this app's callers: only the members they use.
package com.gc.flashview.listener;

public interface FlashViewListener {
    /** The banner image at position (0-based, in the order given to setImageUris) was clicked. */
    void onClick(int position);
}
