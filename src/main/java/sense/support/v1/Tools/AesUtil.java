/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS7 padding, and passes ciphertext
 * around as Base64 without line breaks. In encrypt and decrypt, the key string's UTF-8 bytes are
 * the AES key and its first 16 characters are the IV, so both sides need the same key string.
 * AES_cbc_encrypt builds its key from the hex of each character instead, so decrypt reads its
 * output only if given those derived bytes. On failure, encrypt and decrypt return null and
 * AES_cbc_encrypt returns "".
 */
package sense.support.v1.Tools;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密工具类
 */
public class AesUtil {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";

    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;

    private static final String TAG = AesUtil.class.getSimpleName();

    /**
     * AES加密
     *
     * @param encryptKey 加密密钥，长度：16或32个字符
     * @param content    待加密内容
     * @return
     */
    public static String encrypt(String encryptKey, String content) {
        try {
            // AES accepts only 16, 24 or 32 key bytes. Any other length makes init throw, and the
            // method returns null.
            SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // A key shorter than 16 characters makes substring throw. If those characters are not
            // all single-byte in UTF-8, the IV is longer than 16 bytes and init throws.
            String iv = encryptKey.substring(0, 16);//初始向量
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv.getBytes(CHARSET_UTF8)));
            byte[] result = cipher.doFinal(content.getBytes(CHARSET_UTF8));
            return base64Encode(result);
        } catch (Exception e) {
            handleException("encrypt", e);
            return null;
        }
    }

    /**
     * cbc模式aes加密
     * @param str
     * @param key
     * @return
     */
    public static String AES_cbc_encrypt(String str, String key) {
        // The key is always 32 bytes, so this uses AES-256. Digits fill it from the front, with
        // zero bytes after them when there are too few.
        byte[] keyByte = new byte[32];
        String keyStr = "";
        for (int i = 0; i < key.length(); i++) {
            // For example, "ab" gives 97 and 98, which become "61" and "62", so keyStr is "6162".
            // Characters below 0x10 give only one hex digit.
            keyStr += Integer.toHexString(key.charAt(i));
        }
        byte[] b = keyStr.getBytes(CHARSET_UTF8);
        // Only the first 32 hex digits are kept. For printable ASCII that is the first 16 key
        // characters.
        System.arraycopy(b, 0, keyByte, 0, b.length > 32 ? 32 : b.length);
        byte[] ivBytes = new byte[16];
        System.arraycopy(keyByte, 0, ivBytes, 0, 16);
        SecretKeySpec secretKey = new  SecretKeySpec(keyByte, KEY_ALGORITHM);
        IvParameterSpec iVIvParameterSpec=new IvParameterSpec(ivBytes);
        Cipher cipher;
        byte[] buffByte;
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iVIvParameterSpec);
            buffByte = cipher.doFinal(str.getBytes(CHARSET_UTF8));
            return base64Encode(buffByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the cipher steps throw.
        return "";
    }


    /**
     * AES解密
     *
     * @param decryptKey     解密密钥，长度：16或32个字符
     * @param encryptContent 待解密内容
     * @return
     */
    public static String decrypt(String decryptKey, String encryptContent) {
        try {
            // Base64 input that cannot be decoded throws here. The catch turns that into a null
            // result.
            byte[] encryptBytes = base64Decode(encryptContent);
            SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(decryptKey.substring(0, 16).getBytes(CHARSET_UTF8)));
            byte[] result = cipher.doFinal(encryptBytes);
            return new String(result, CHARSET_UTF8);
        } catch (Exception e) {
            handleException("decrypt", e);
            return null;
        }
    }
    
    public static String base64Encode(byte[] bytes){
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
    
    public static byte[] base64Decode(String base64Code){
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }
    
    private static void handleException(String methodName, Exception e){
        e.printStackTrace();
        Log.e(TAG, methodName + "---->" + e);
    }
}
