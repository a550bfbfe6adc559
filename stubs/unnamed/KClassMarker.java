// Stand-in for Kotlin's ClassBasedDeclarationContainer, reduced to getJClass (the real one also asks for getMembers).
package unnamed;

public interface KClassMarker {
    Class getJClass();
}
