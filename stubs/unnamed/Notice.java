// Stand-in for the notice (GMS notice internals) PendingTextBinder processes.
package unnamed;

public abstract class Notice {
    public boolean handled;
    public Object content;

    public abstract int getIndex();
}
