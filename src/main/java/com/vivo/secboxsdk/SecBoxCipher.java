/*
 * Wraps native AES and RSA routines in a packet-based encryption API, with helpers for URL-safe
 * Base64, SHA-256 hashing and secure random bytes. Encryption draws a 16-byte random seed and
 * encrypts the plaintext natively with the caller's key and that seed. It also RSA-encrypts the
 * key itself and serializes everything into a CryptoPacket. Decryption checks the packet's
 * algorithm field and header, parses the packet, and passes its body and seed to the native AES
 * decrypt. The map, JSON and URL helpers all route through aesEncrypt and publish the packet as
 * one URL-safe Base64 value. Instances hold no fields, so the lazily created singleton can be
 * shared.
 */
package com.vivo.secboxsdk;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.util.CryptoUtil;
import com.vivo.secboxsdk.util.SecLog;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.PacketParser;
import com.vivo.secboxsdk.protocol.CryptoPacket;
import com.vivo.secboxsdk.protocol.ByteReader;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import shield.strings.runtime.decoder.core.StringLookupAlt;
import shield.strings.runtime.decoder.core.StringLookup;

/**
 * <p> 提供AES加密解密，返回base64编码</p>
 * <p> 针对URL加密，返回一串URL
 * <p> 哈希函数，返回Sha256方式生成的散列值
 */

public class SecBoxCipher {
	public static final String TAG = StringLookupAlt.decode(new byte[]{}, 243);
	/**
	 * Uses the URL-safe alphabet with no '=' padding and no line breaks, so the result can sit in
	 * a query string. The same flag is used for encoding and decoding, so base64URLSafeEncode
	 * output round-trips through base64URLSafeDecode. For example, 16 bytes become 22 characters
	 * rather than the padded 24.
	 */
	public static final int BASE64_FLAG = (Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
	
	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static SecBoxCipher secBoxCipher = null;
	
	static public SecBoxCipher getInstance() {
		// The outer check skips locking once the instance exists. The inner check, under the class
		// lock, stops two threads that both saw null from each building an instance.
		if (secBoxCipher == null) {
			synchronized(SecBoxCipher.class) {
				if (secBoxCipher == null) secBoxCipher = new SecBoxCipher();
			}
		}
		return secBoxCipher;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * <p>使用aes_key解密密文</p>
	 * <p>输入格式：私有报文格式</p>
	 *
	 * @param encrypted 密文的二进制数据 必选
	 * @param aesKey 密钥 必选
	 * @throws {@link SecBoxCipherException}
	 * @return 解密后的明文
	 */
	private byte[] aesDecryptImpl(byte encrypted[], byte aesKey[]) throws SecBoxCipherException{
		// Missing or empty input is reported with code -1, before any packet parsing is attempted.
		if (CryptoUtil.isEmpty(encrypted) || CryptoUtil.isEmpty(aesKey)) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 151), -1);
		}
		
		byte alg[] = new byte[2];
		// The algorithm identifier sits at offsets 10 and 11, so a packet shorter than 12 bytes
		// cannot contain it. It is rejected with -20 here; without this check, arraycopy would
		// throw.
		if (encrypted.length < 12) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 144), -20);
		}
		System.arraycopy(encrypted, 10, alg, 0, 2);
		int alg_i = ByteReader.toInt(alg);
		// Only algorithm 500 is accepted. Any other value fails with -21, and the value read is
		// included in the message.
		if (alg_i != 500) {
			throw new SecBoxCipherException(new StringBuilder(StringLookup.decode(new byte[]{}, 115)).append(alg_i).append(StringLookupAlt.decode(new byte[]{}, 4)).toString(), -21);
		}
		
		// The parser splits the raw packet into header, body, seed and encrypted key. A null
		// header means the bytes did not parse and yields -20.
		PacketParser cp = new PacketParser(encrypted);
		CryptoHeader ch = cp.getHeader();
		if (ch == null) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 200), StringLookupAlt.decode(new byte[]{}, 191));
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 128), -20);
		}
		String keyToken = ch.getKeyToken();
		// A header without a key token is treated as malformed (-20), the same as a missing
		// header.
		if (TextUtils.isEmpty(keyToken)) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 220), StringLookupAlt.decode(new byte[]{}, 213));
			throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 92), -20);
		}
		
		byte body[] = cp.getBody();
		// A packet with no body has nothing to decrypt and gets its own code, -23.
		if (body == null) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 56), StringLookupAlt.decode(new byte[]{}, 126));
			throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 119), -23);
		}
		
		// 区别原始数据结果cd1,解密方法 aes_decrypt 对cd1 进行解密
		CryptoPacket cd1 = new CryptoPacket(keyToken, ch.getKeyVersion(), ch.getEncryptType(), body, cp.getSeed(), cp.getEncryptedKey());
		cd1.setFlags(cp.getFlags());
		cd1.setExtra(cp.getExtra());
		cd1.setTimestamp(cp.getTimestamp());

		// 解密阶段
		byte clearText[];
		// The native call receives the packet body, the key supplied by the caller, and the seed
		// stored in the packet at encryption time. Decryption therefore succeeds only when the
		// caller passes the same aesKey that was used to encrypt.
		clearText = SecBoxNative.aesDecrypt(cd1.getBody(), aesKey, cd1.getSeed());
		
		return clearText;
	}
	
	
	/**
	 * <p>使用aes_key加密明文</p>
	 * <p>返回：私有报文格式</p>
	 *
	 * @param clearText 明文的二进制数据 必选
	 * @param aesKey 密钥 必选
	 * @throws {@link SecBoxCipherException}
	 * @return 加密后的报文
	 */
	private byte[] aesEncryptImpl(byte clearText[], byte aesKey[]) throws SecBoxCipherException{
		
		// Each call draws a fresh seed, which travels inside the packet so aesDecryptImpl can hand
		// the same value back to the native decrypt.
		byte seed[] = this.generateRandom(16);
		byte encrypted[] = SecBoxNative.aesEncrypt(clearText, aesKey, seed);
		
		// The AES key itself is encrypted by the native RSA routine and stored in the packet
		// beside the ciphertext.
		byte rsaKey[] = SecBoxNative.rsaEncrypt(aesKey);
		// The packet carries a fixed key token, key version 1 and encrypt type 19, along with the
		// ciphertext, seed and RSA-encrypted key; toBytes produces the layout that aesDecryptImpl
		// later parses.
		CryptoPacket packet = new CryptoPacket(StringLookup.decode(new byte[]{}, 35), 1,
				19, encrypted, seed, rsaKey);
		byte result[] = packet.toBytes();
		return result;
	}
	
	
	
	/**
	 * 获取SDK名字
	 */
	static public String getSdkName() {
		return StringLookupAlt.decode(new byte[]{}, 148);
	}


	/**
	 * 获取SecBoxSDK版本
	 */
	static public int getSdkVersion() {
		return 1;
	}

	////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * JSON转安全加密的MAP
	 */
	private Map<String, String> json2SecurityMap(String parameters, byte[] aesKey)
			throws SecBoxCipherException {
		// Null or empty JSON text is rejected with -19 before any encoding work.
		if (TextUtils.isEmpty(parameters)) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 136), -19);
		}

		Map<String, String> result = null;
		try {
			// An unsupported charset surfaces as UnsupportedEncodingException and is mapped to
			// code -26 below.
			byte[] json = parameters.getBytes(StringLookup.decode(new byte[]{}, 237));
			byte[] encrypted = this.aesEncrypt(json, aesKey);
			// If encryption returns nothing, result stays null, and toSecurityJson handles that
			// null case.
			if (encrypted != null && encrypted.length != 0) {
				result = new HashMap<String, String>();
				// The whole JSON text becomes a single map entry whose value is the Base64 form of
				// the encrypted packet.
				result.put(StringLookupAlt.decode(new byte[]{}, 150), Base64.encodeToString(encrypted,
						BASE64_FLAG));
			}
		} catch (UnsupportedEncodingException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 21),
					new StringBuilder(StringLookup.decode(new byte[]{}, 242)).append(e.getMessage())
							.toString());
			throw new SecBoxCipherException(e.getMessage(), e,
					-26);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 110),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 129)).append(e.getMessage())
							.toString());
			// A SecBoxCipherException is rethrown unchanged so the caller sees the original error
			// code. Anything else is wrapped below with -1000.
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 53),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 54)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
		return result;
	}

	/**
	 * MAP转JSON格式
	 * 
	 * @param map
	 *            需要转换的MAP
	 * @param sort
	 *            是否按KEY值升序排列
	 */
	private String map2Json(Map<String, String> map, boolean sort) {
		try {
			// Keys are copied into a list so sorting leaves the caller's map untouched. With sort
			// set to true, keys are inserted into the JSON in ascending order.
			List<String> keys = new ArrayList<String>(map.keySet());
			if (sort) {
				Collections.sort(keys);
			}
			JSONObject jsonObj = new JSONObject();
			for (int i = 0; i < keys.size(); ++i) {
				String key = keys.get(i);
				String value = map.get(key);
				jsonObj.put(key, value);
			}
			return jsonObj.toString();
		} catch (JSONException e) {
			SecLog.logException(StringLookup.decode(new byte[]{}, 223),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 172)).append(e.getMessage())
							.toString(), e);
		}
		// A JSONException is only logged, and the method then returns an empty string instead of
		// throwing.
		return "";
	}

	private String sha256Impl(byte[] clearText) throws SecBoxCipherException {
		// Empty input fails with -1; otherwise the hex digest comes from CryptoUtil.sha256Hex.
		if (CryptoUtil.isEmpty(clearText)) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 155), -1);
		}
		return CryptoUtil.sha256Hex(clearText);
	}

	private Map<String, String> toSecurityMapImpl(Map<String, String> map, byte[] aesKey)
			throws SecBoxCipherException {
		// A null or empty map fails with -19, since there would be no query string to encrypt.
		if (map == null || map.size() == 0) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 226), -19);
		}

		Map<String, String> result = null;
		try {
			// The map is flattened into query-string form, encoded, and encrypted as one block.
			// The result is a single-entry map holding the Base64 packet, with the same error-code
			// mapping as json2SecurityMap.
			String parameters = QueryCodec.toQuery(map);
			byte[] clearText = parameters.getBytes(StringLookup.decode(new byte[]{}, 51));
			byte[] encrypted = this.aesEncrypt(clearText, aesKey);
			if (encrypted != null && encrypted.length != 0) {
				result = new HashMap<String, String>();
				result.put(StringLookup.decode(new byte[]{}, 203), Base64.encodeToString(encrypted,
						BASE64_FLAG));
			}
		} catch (UnsupportedEncodingException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 44),
					new StringBuilder(StringLookup.decode(new byte[]{}, 48))
							.append(e.getMessage()).toString());
			throw new SecBoxCipherException(e.getMessage(), e,
					-26);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 253),
					new StringBuilder(StringLookup.decode(new byte[]{}, 48)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 118),
					new StringBuilder(StringLookup.decode(new byte[]{}, 46)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
		return result;
	}

	private String toSecurityUrlImpl(String url, byte[] aesKey) throws SecBoxCipherException {
		if (TextUtils.isEmpty(url)) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 217),
					-1);
		}

		// Stays empty if encryption returns no bytes, so the method can return an empty string
		// without throwing.
		String result = "";
		String hostPath = null;
		// hostPath is the text before the first separator, taken only when the URL contains the
		// marker. The split limit of 2 keeps the rest of the URL in one piece. A URL without the
		// marker leaves hostPath null and fails with -19.
		if (!TextUtils.isEmpty(url) && url.contains(StringLookup.decode(new byte[]{}, 3))) {
			hostPath = url.split(StringLookup.decode(new byte[]{}, 189), 2)[0];
		}

		if (TextUtils.isEmpty(hostPath)) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 157), -19);
		}

		// Parameters are parsed from the full URL. A URL that has a host path but no parameters
		// fails with -19.
		Map<String, String> params = QueryCodec.parseQuery(url);
		if (params == null || params.size() == 0) {
			throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 198), -19);
		}

		try {
			String parameters = QueryCodec.toQuery(params);
			byte[] clearText = parameters.getBytes(StringLookupAlt.decode(new byte[]{}, 134));
			byte[] encrypted = this.aesEncrypt(clearText, aesKey);
			if (encrypted != null && encrypted.length != 0) {
				// The plain host path is kept, and the parameters are replaced by the Base64
				// packet placed into the format template.
				result = String.format(StringLookup.decode(new byte[]{}, 19), hostPath,
						Base64.encodeToString(encrypted, BASE64_FLAG));
			}
		} catch (UnsupportedEncodingException e) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 24),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 196)).append(e.getMessage())
							.toString());
			throw new SecBoxCipherException(e.getMessage(), e,
					-26);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 115),
					new StringBuilder(StringLookup.decode(new byte[]{}, 116)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 29),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 33)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
		return result;
	}

	/**
	 * 使用aes_key加密明文，返回私有报文格式
	 * 
	 * @param clearText
	 *            明文的二进制数据
	 * @param aesKey
	 *            密钥
	 */
	public byte[] aesEncrypt(byte[] clearText, byte[] aesKey) throws SecBoxCipherException {
		// Inputs are validated here rather than in aesEncryptImpl, which relies on this check.
		// Null or empty plaintext or key fails with -1.
		if (CryptoUtil.isEmpty(clearText) || CryptoUtil.isEmpty(aesKey)) {
			throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 219), -1);
		}
		try {
			return aesEncryptImpl(clearText, aesKey);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 111),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 28)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 162),
					new StringBuilder(StringLookup.decode(new byte[]{}, 50)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * 使用aes_key解密密文 输入私有报文格式
	 * 
	 * @param encrypted
	 *            密文的二进制数据
	 * @param aesKey
	 *            密钥
	 */
	public byte[] aesDecrypt(byte[] encrypted, byte[] aesKey) throws SecBoxCipherException {
		try {
			// Unlike aesEncrypt, input validation for decryption happens inside aesDecryptImpl.
			return aesDecryptImpl(encrypted, aesKey);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 131),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 108)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 180),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 255)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * 使用aes_key加密明文，返回加密后的Base64 String
	 * 
	 * @param clearText
	 *            明文的String
	 * @param aesKey
	 *            密钥
	 * @return 返回base64 encode的string
	 */
	public String aesEncryptToString(String clearText, byte[] aesKey) throws SecBoxCipherException {
		try {
			// getBytes() uses the platform default charset, whereas the map, JSON and URL paths
			// name a charset explicitly. A null clearText throws NullPointerException here, which
			// the Throwable branch turns into code -1000.
			byte[] encrypted = this.aesEncrypt(clearText.getBytes(), aesKey);
			return base64URLSafeEncode(encrypted);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 196),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 237)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 157),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 163)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * base64 URL safe encode
	 * 
	 * @param clearText
	 *            二进制数据
	 * @return 返回base64 encode的string
	 */
	public String base64URLSafeEncode(byte[] clearText) throws SecBoxCipherException {
		try {
			if (CryptoUtil.isEmpty(clearText)) {
				throw new SecBoxCipherException(StringLookup.decode(new byte[]{}, 85),
						-1);
			}
			return Base64.encodeToString(clearText, BASE64_FLAG);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 187),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 121)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 110),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 185)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * <p>使用AES base64格式解密字符串
	 * <p>输入： base64编码的字符串
	 * <p>输出： 明文
	 * @param encoded base64编码的字符串
	 * @param aesKey 密钥
	 * @return AES解密的明文字符串
	 * @throws SecBoxCipherException
	 */
	public String aesDecryptFromString(String encoded, byte[] aesKey) throws SecBoxCipherException {
		try {
			// Despite its name, encodedKey holds the decoded packet bytes, not a key. The
			// plaintext is rebuilt with the platform default charset, matching aesEncryptToString.
			byte[] encodedKey = base64URLSafeDecode(encoded);
			byte[] clearText = aesDecrypt(encodedKey, aesKey);
			return new String(clearText);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 102),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 47)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 85),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 32)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * base64 URL safe decode
	 * 
	 * @param encoded
	 *            未解码的string
	 * @return 返回base64 decode的二进制数据
	 */
	public byte[] base64URLSafeDecode(String encoded) throws SecBoxCipherException {
		try {
			// Empty input fails with -1 before Base64 decoding is attempted.
			if (CryptoUtil.isEmpty(encoded)) {
				throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 195), -1);
			}
			// Base64.decode throws IllegalArgumentException on malformed input. That lands in the
			// Throwable branch below.
			return Base64.decode(encoded, BASE64_FLAG);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 20),
					new StringBuilder(StringLookup.decode(new byte[]{}, 21)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 223),
					new StringBuilder(StringLookup.decode(new byte[]{}, 97)).append(t.getMessage())
							.toString());
			// This is the one wrapper whose Throwable branch uses code -17 and a fixed message
			// instead of -1000 and the cause's message.
			throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 101), -17);
		}
	}

	/**
	 * <p>使用AesDecrypt 解密response</p>
	 * <p>输入：base64编码的字符串
	 * <p>输出：明文
	 *
	 * @param response base64编码的字符串
	 * @param aesKey 密钥
	 * @return AES解密的明文字符串
	 * @throws SecBoxCipherException
	 */
	public String decryptResponse(String response, byte[] aesKey) throws SecBoxCipherException {
		// Identical to aesDecryptFromString; the separate name lets callers state that the input
		// is a server response.
		return aesDecryptFromString(response, aesKey);
	}

	/**
	 * <p>生成16字节的随机密钥</p>
	 *
	 * @return aesKey
	 * @throws SecBoxCipherException
	 */
	public byte[] generateAdvRandomKey() throws SecBoxCipherException {
		// 16 random bytes, the same length this class uses for each packet seed.
		return generateRandom(16);
	}

	/**
	 * 获取随机字节
	 * 
	 * @param seedLen
	 *            随机字节长度
	 */
	public byte[] generateRandom(int seedLen) throws SecBoxCipherException {
		// Zero or negative lengths fail with -2, and the rejected length is appended to the
		// message.
		if (seedLen <= 0) {
			throw new SecBoxCipherException(
					StringLookupAlt.decode(new byte[]{}, 91).concat(String.valueOf(seedLen)),
					-2);
		}
		// A new SecureRandom is created for each call; the bytes it fills are returned directly.
		SecureRandom random = new SecureRandom();
		byte[] numbers = new byte[seedLen];
		random.nextBytes(numbers);
		return numbers;
	}

	/**
	 * 获取二进制数据的散列值
	 * 
	 * @param clearText
	 *            未加密的二进制数据
	 */
	public String sha256(byte[] clearText) throws SecBoxCipherException {
		try {
			return sha256Impl(clearText);
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 121),
					new StringBuilder(StringLookupAlt.decode(new byte[]{}, 235)).append(e.getMessage())
							.toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 247),
					new StringBuilder(StringLookup.decode(new byte[]{}, 9)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * MAP 加密后拼接为二进制数据
	 * 
	 * @param map
	 *            需要转换的map
	 * @param aesKey
	 *            密钥
	 */
	public byte[] toSecurityBytes(Map<String, String> map, byte[] aesKey)
			throws SecBoxCipherException {
		// This check repeats the one in toSecurityMapImpl so that a null or empty map fails with
		// -19 before any work starts.
		if (map == null || map.size() == 0) {
			throw new SecBoxCipherException(StringLookupAlt.decode(new byte[]{}, 63), -19);
		}
		try {
			Map<String, String> params = toSecurityMap(map, aesKey);
			List<String> sortKey = new ArrayList<String>(params.keySet());
			StringBuilder sb = new StringBuilder();
			// Entries are joined in the HashMap's iteration order. The last entry gets a different
			// separator and no trailing one. Because toSecurityMap returns a single entry, the
			// output is that one key, separator and Base64 value. The bytes use the platform
			// default charset.
			for (int i = 0; i < sortKey.size(); ++i) {
				String key = sortKey.get(i);
				String value = params.get(key);
				if (i == sortKey.size() - 1) {
					sb.append(key).append(StringLookupAlt.decode(new byte[]{}, 240)).append(value);
				} else {
					sb.append(key).append(StringLookupAlt.decode(new byte[]{}, 30)).append(value)
							.append(StringLookupAlt.decode(new byte[]{}, 25));
				}
			}
			return sb.toString().getBytes();
		} catch (SecBoxCipherException e) {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 182),
					new StringBuilder(StringLookup.decode(new byte[]{}, 182))
							.append(e.getMessage()).toString());
			throw e;
		} catch (Throwable t) {
			SecLog.logError(StringLookup.decode(new byte[]{}, 170),
					new StringBuilder(StringLookup.decode(new byte[]{}, 25)).append(t.getMessage())
							.toString());
			throw new SecBoxCipherException(t.getMessage(), t, -1000);
		}
	}

	/**
	 * JSON转加密的Json格式
	 * 
	 * @param json
	 *            按需要转换的Json格式
	 * @param aesKey
	 *            密钥
	 */
	public String toSecurityJson(String json, byte[] aesKey) throws SecBoxCipherException {
		// Returns null, after logging, when json2SecurityMap produced no map; callers must check
		// for null.
		Map<String, String> map = json2SecurityMap(json, aesKey);
		if (map != null) {
			return map2Json(map, false);
		} else {
			SecLog.logError(StringLookupAlt.decode(new byte[]{}, 117), StringLookup.decode(new byte[]{}, 78));
		}
		return null;
	}

	/**
	 * MAP转加密的MAP
	 * 
	 * @param par
	 *            需要转换的MAP
	 * @param aesKey
	 *            密钥
	 */
	public Map<String, String> toSecurityMap(Map<String, String> par, byte[] aesKey)
			throws SecBoxCipherException {
		// Delegates straight to the implementation, which does its own logging and error mapping.
		return toSecurityMapImpl(par,aesKey);
	}

	/**
	 * URL转安全转码的URL
	 * 
	 * @param url
	 *            需要转换的URL
	 * @param aesKey
	 *            密钥
	 */
	public  String toSecurityUrl(String url, byte[] aesKey) throws SecBoxCipherException {
		// Delegates straight to the implementation. The result keeps the original host path and
		// carries the parameters only in encrypted form.
		return toSecurityUrlImpl(url,aesKey);
	}

}// end SecBoxCipher
