// Stand-in for the protobuf-lite builder (GMS notice internals) PendingTextBinder fills: built flag, instance, copy-on-write.
package unnamed;

public abstract class ViewProvider {
    public boolean isBuilt;
    public Object instance;

    public abstract void setContent(Object content);

    public abstract void copyOnWrite();
}
