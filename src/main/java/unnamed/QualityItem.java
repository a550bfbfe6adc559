package unnamed;

/** A row of a quality list: the shown name and the quality. */
public final class QualityItem {
    public final String label;
    public final int value;

    public QualityItem(String label, int value) {
        this.label = label;
        this.value = value;
    }

    @Override
    public String toString() {
        return label;
    }
}
