/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or "" for null or empty input
 * and when no MD5 provider is available.
 */
package com.alteto.customer.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

  /**
   * MD5加码 (32位小写)
   *
   * @param inStr 输入字符串
   */
  public static String md5(String inStr) {
    if (TextUtils.isEmpty(inStr)) {
      return "";
    }
    MessageDigest md5;
    try {
      md5 = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      return "";
    }
    // getBytes uses the platform's default charset, so the digest depends on that encoding.
    byte[] byteArray = inStr.getBytes();
    byte[] md5Bytes = md5.digest(byteArray);
    StringBuilder hexValue = new StringBuilder();
    for (byte md5Byte : md5Bytes) {
      // Masking with 0xff turns the signed byte into 0 to 255. Values below 16 get a leading zero
      // so each byte yields exactly two characters: 0x0a becomes "0a".
      int val = md5Byte & 0xff;
      if (val < 16) {
        hexValue.append("0");
      }
      hexValue.append(Integer.toHexString(val));
    }
    return hexValue.toString();
  }

}
