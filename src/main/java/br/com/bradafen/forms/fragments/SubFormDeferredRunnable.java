package br.com.bradafen.forms.fragments;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

/**
 * Holds one of two deferred calls. The constructor used sets kind, and kind decides how target,
 * first and second are cast in run.
 */
public final class SubFormDeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object first;
    public final Object second;
    
    public SubFormDeferredRunnable(SubFormFragment target, int index, String first, String[] second) {
        this.kind = 0;
        this.target = target;
        this.index = index;
        this.first = first;
        this.second = second;
    }
    
    /**
     * The arguments are stored in other fields than their position suggests. run casts first back
     * to TransportContext and second back to Runnable.
     */
    public SubFormDeferredRunnable(Uploader target, TransportContext first, int index, Runnable second) {
        this.kind = 1;
        this.target = target;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                ((SubFormFragment)this.target).nextCombo(this.index, (String)this.first, (String[])this.second);
                break;
            }
            default: {
                // Forwards the stored fields to Uploader.i in that method's argument order.
                Uploader.i((Uploader)this.target, (TransportContext)this.first, this.index, (Runnable)this.second);
            }
        }
    }
}
