package unnamed;

/**
 * Collection goes straight to the wrapped flow. Buffering fuses this wrapper with the given
 * context, capacity and overflow.
 */
public final class FlowDelegate implements ValueFlow, BufferedFlow, CollectableFlow {
   public final ValueFlow delegate;

   public FlowDelegate(ChannelValueFlow flow) {
      this.delegate = flow;
   }

   @Override
   public final BufferedFlow buffer(FlowContext context, int capacity, int overflow) {
      return FlowFusion.fuse(this, context, capacity, overflow);
   }

   @Override
   public final Object collect(ValueCollector collector, Continuation2 continuation) {
      return this.delegate.collect(collector, continuation);
   }
}
