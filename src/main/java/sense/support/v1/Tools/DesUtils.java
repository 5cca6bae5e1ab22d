/*
 * Encrypts and decrypts UTF-8 text with DES in CBC mode with PKCS5 padding, returning Base64
 * without line breaks. The same key string supplies both the DES key and the IV. encrypt and
 * decrypt throw every failure to the caller instead of catching it. Helpers also convert between
 * byte arrays and lowercase hex strings.
 */
package sense.support.v1.Tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密工具类
 */
public class DesUtils {

    public static final String DES_KEY_STRING = "CHANGEME";

    /**
     * @param plainText: String to be encrypted
     * @param desKey:    encrypt key necessary
     * @return
     * @throws Exception
     * @throws
     * @Title: encrypt
     * @Description: encrypting plainText
     */
    public static String encrypt(String plainText, String desKey)
            throws Exception {
        // Cipher
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        // DESKeySpec and SecretKey
        DESKeySpec desKeySpec = new DESKeySpec(desKey.getBytes("UTF-8"));

        // DESKeySpec reads the first 8 bytes of the key and throws if there are fewer.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // IvParameterSpec
        IvParameterSpec ivSpec = new IvParameterSpec(desKey.getBytes("UTF-8"));
        // The IV is the whole key's UTF-8 bytes, and DES in CBC mode needs exactly 8. Together
        // with the DESKeySpec rule, that means the key must be exactly 8 UTF-8 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

        // encrypt
        byte[] result = cipher.doFinal(plainText.getBytes("UTF-8"));

        return encodeBase64(result);
    }

    /**
     * @param secretText
     * @param desKey
     * @return
     * @throws Exception
     * @throws
     * @Title: decrypt
     * @Description: use to decrypt encrypted text
     */
    public static String decrypt(String secretText, String desKey)
            throws Exception {
        byte[] secretTextBytes = decodeBase64(secretText);
        // Cipher
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        // DESKeySpec and SecretKey
        DESKeySpec desKeySpec = new DESKeySpec(desKey.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        // IvParameterSpec
        IvParameterSpec ivSpec = new IvParameterSpec(desKey.getBytes("UTF-8"));

        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

        byte[] result = cipher.doFinal(secretTextBytes);

        // This decodes with the platform default charset, while encrypt encoded the plain text as
        // UTF-8.
        return new String(result);
    }

    /**
     * 十六进制字符串转字节数组
     */
    public static byte[] hexString2Byte(String hex) {
        // With an odd length the last character is ignored. For example, "0aF" gives the single
        // byte 0x0a.
        int len = hex.length() / 2;
        byte[] ret = new byte[len];
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // Text that is not hex throws NumberFormatException. The cast keeps the low 8 bits, so
            // "ff" (255) is stored as -1.
            ret[i] = (byte) Integer.parseInt(hex.substring(pos, pos + 2), 16);
        }
        return ret;
    }

    /**
     * trans to Hex
     */
    public static String byte2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF stops sign extension. The byte -1 then becomes "ff" instead of
            // "ffffffff".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                // Pads to two characters per byte, so 10 becomes "a" and then "0a".
                hex = '0' + hex;
            }
            ret += hex;
        }
        return ret;
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String base64Code) {
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }
}
