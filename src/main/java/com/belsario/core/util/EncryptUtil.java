package com.belsario.core.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 请求参数加密：3DES（DESede/CBC/PKCS5Padding），密钥由应用令牌（apptoken）得出。
 * <ul>
 * <li>密钥 = MD5(令牌的UTF-8字节) 的16字节，再接上其前8字节，共24字节；</li>
 * <li>IV = 密钥的前8字节；</li>
 * <li>明文按UTF-8编码，密文用 Base64（不换行）输出。</li>
 * </ul>
 */
public class EncryptUtil {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

	/**
	 * 加密；plain 为 null 时按 "" 处理，key 为 null 时按 "" 处理。
	 */
	public static String encrypt(String plain, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] data = (plain == null ? "" : plain).getBytes("UTF-8");
		return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, data, key), Base64.NO_WRAP);
	}

	/** 以 mode（加密或解密）处理 data；本地服务端用它解密。 */
	public static byte[] crypt(int mode, byte[] data, String key) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] digest = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes("UTF-8"));
		byte[] keyBytes = new byte[24];
		System.arraycopy(digest, 0, keyBytes, 0, 16);
		System.arraycopy(digest, 0, keyBytes, 16, 8);
		SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(keyBytes));
		byte[] iv = new byte[8];
		System.arraycopy(keyBytes, 0, iv, 0, 8);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secretKey, new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}
}
