/*
 * Wraps a call to SubFormFragment.nextCombo, with its arguments captured at construction, so the
 * call can be posted and run later. The only constructor sets kind to 0.
 */
package br.com.bradafen.forms.fragments;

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
    
    @Override
    public final void run() {
        // Only kind 0 is handled; any other kind makes run do nothing.
        switch(this.kind) {
            case 0: {
                ((SubFormFragment)this.target).nextCombo(this.index, (String)this.first, (String[])this.second);
                break;
            }
        }
    }
}
