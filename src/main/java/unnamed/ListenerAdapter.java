/*
 * Passes its context and active flag unchanged to CoroutineBase and adds no behaviour.
 */
package unnamed;

public class ListenerAdapter extends CoroutineBase implements DeferredValue {
   public ListenerAdapter(JobContext context, boolean active) {
      super(context, active);
   }
}
