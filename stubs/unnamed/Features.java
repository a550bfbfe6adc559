// Stand-in for GMS measurement's feature-flag lookup the uploader answers.
package unnamed;

public interface Features {
    boolean isEnabled(Object account, Object feature);
}
