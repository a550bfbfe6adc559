// Stand-in for RxJava's Exceptions.throwIfFatal (not served): rethrows errors no code should catch.
package unnamed;

public final class ErrorHandler {
    public static void throwIfFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }
}
