/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and Base64-encodes the result; decrypt
 * reverses both steps. The one key string supplies both the DES key and the IV. Every crypto and
 * encoding failure is thrown to the caller as a checked exception.
 */
package com.selsatec.medicalbaby.tools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.loopj.android.http.Base64;

public class DesCipher {
	
	public String encrypt(String plainText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
	
	Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");  
	// DESKeySpec reads the first 8 bytes of the key and throws InvalidKeyException when there are
	// fewer than 8.
	DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));  
	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	SecretKey secretKey = keyFactory.generateSecret(keySpec);  
	// The IV is the whole key byte array. DES/CBC needs an 8-byte IV, so in practice the key must
	// be exactly 8 UTF-8 bytes, or init throws InvalidAlgorithmParameterException.
	IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
	cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);    
	// The plaintext uses the platform default charset, not the explicit UTF-8 used for the key.
	// decrypt builds its String with the same default, so a round trip on one platform matches.
	byte[] encryptData = cipher.doFinal(plainText.getBytes());
	// Padding rounds up to 8-byte blocks: 5 plaintext bytes become 8 cipher bytes, which encode to
	// 12 Base64 characters. DEFAULT mode may also add line breaks, which decode accepts.
	byte[] encoded = Base64.encode(encryptData, Base64.DEFAULT);
	
	String encodedText = new String(encoded);

	return encodedText; 
	}  
	
	public String decrypt(String encryptText, String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException	
 {  
	byte[] encryptedData = Base64.decode(encryptText.getBytes(), Base64.DEFAULT);
	Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");  
	DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));  
	SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");  
	SecretKey secretKey = keyFactory.generateSecret(keySpec);  
	IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));  
	cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);    
	byte[] data = cipher.doFinal(encryptedData);  
	String result = new String(data);  
	
	return result;  
}  
}
