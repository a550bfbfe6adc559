/*
 * Builder whose base starts from the default DataRecord instance.
 */
package unnamed;

public final class DataRecordBuilder extends BuilderBase {
   public DataRecordBuilder() {
      super(DataRecord.getDefaultInstance());
   }
}
