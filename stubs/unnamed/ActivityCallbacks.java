// Stand-in for GMS measurement's activity lifecycle callbacks: the tracker they report to.
package unnamed;

public class ActivityCallbacks {
    public Object tracker;
}
