package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class AesGcmAead implements uv1 {
    public final int variant;
    public final Object delegate;

    /**
     * Variants 1 and 2 wrap the JCE implementation in modes 0 and 1. Any other variant needs the
     * BoringCrypto module and fails if it is unavailable.
     */
    public AesGcmAead(byte[] bArr, int allegedModuleBC) throws GeneralSecurityException {
        this.variant = allegedModuleBC;
        if (allegedModuleBC == 1) {
            this.delegate = new AesGcmJceCrypto(bArr, 0);
            return;
        }
        if (allegedModuleBC == 2) {
            this.delegate = new AesGcmJceCrypto(bArr, 1);
        } else if (ActivityHelper.isBoringCryptoAvailable(2)) {
            this.delegate = new AesGcmBoringCrypto(bArr, true);
        } else {
            throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
        }
    }

    @Override
    public final byte[] zza(byte[] bArr, byte[] bArr2) throws GeneralSecurityException {
        byte[] bArr3;
        int i = this.variant;
        Object obj = this.delegate;
        if (i == 0) {
            byte[] bArr4 = lb2.LyO7ZE1i0MHQjQfQ(12);
            return ((AesGcmBoringCrypto) obj).encrypt(bArr4, bArr);
        }
        // output layout: nonce followed by ciphertext and 16-byte tag
        if (i == 1) {
            // 12-byte nonce plus 16-byte tag, so a 100-byte plaintext yields 128 bytes.
            ByteBuffer allocate = ByteBuffer.allocate(bArr.length + 28);
            byte[] bArr5 = lb2.LyO7ZE1i0MHQjQfQ(12);
            allocate.put(bArr5);
            ((AesGcmJceCrypto) obj).encrypt(allocate, bArr5, bArr, bArr2);
            bArr3 = allocate.array();
        } else {
            // The 24-byte nonce plus 16-byte tag gives 40 extra bytes, so a 100-byte plaintext
            // yields 140 bytes.
            ByteBuffer allocate2 = ByteBuffer.allocate(bArr.length + 40);
            byte[] bArr6 = lb2.LyO7ZE1i0MHQjQfQ(24);
            allocate2.put(bArr6);
            ((AesGcmJceCrypto) obj).encrypt(allocate2, bArr6, bArr, bArr2);
            bArr3 = allocate2.array();
        }
        return bArr3;
    }
}
