// Stand-in for the account value (GMS measurement internal) UploadTaskRunnable hands to the uploader.
package unnamed;

public class Account {
}
