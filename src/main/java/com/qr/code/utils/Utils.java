/*
 * Static helpers for a QR-code scanner: they convert dp and sp to pixels, hex-encode digest bytes,
 * build an HMAC-SHA256 tag over code content, compute a hex message digest, and parse lookup
 * replies into beans. A flat JSON reply becomes a ShapeData, and an XML product document is pulled
 * into a ShapeCodeEntry. getMac relies on byte2Hex for its text form. Each hashing or parsing
 * method catches its exceptions, prints the stack trace and returns a default or partly filled
 * value instead of throwing, and no method keeps state between calls.
 */
package com.qr.code.utils;

import android.content.Context;
import android.util.Xml;

import com.qr.code.bean.ShapeCodeEntry;
import com.qr.code.bean.ShapeData;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/** 工具类 */
public class Utils {

    // 密钥
    private static final String CODE_KEY = "";

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        // density is the pixels-per-dp factor, and adding 0.5 before the int cast rounds
        // non-negative results to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28
        // px, not a truncated 27.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity also carries the user's font-size setting, so sp sizes follow system text
        // scaling, with the same +0.5 rounding as dip2px.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**  sha256加密使用 */
    public static String byte2Hex(byte[] bytes) {
        // Emits exactly two lowercase hex digits per byte, so a 32-byte HMAC becomes 64
        // characters.
        StringBuilder stringBuilder = new StringBuilder();
        String temp = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte into 0..255, so byte -1 becomes "ff" rather
            // than "ffffffff".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 give a single digit (0x0A gives "a"), so a leading zero keeps each
            // byte two wide ("0a") and the output length fixed.
            if (temp.length() == 1) {// 1得到一位的进行补0操作
                stringBuilder.append("0" + temp);
            } else {
                stringBuilder.append(temp);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取 mac
     */
    public static String getMac(String codeContent) {
        // Stays as the initial value and is returned unchanged if the algorithm, encoding or key
        // setup throws.
        String macString = "";
        try {
            Mac sha256 = Mac.getInstance("HmacSHA256");
            byte[] decodedHead = Base64Utils.decode(CODE_KEY);
            // Characters that ASCII cannot represent are replaced with '?' by getBytes before
            // signing.
            byte[] contentData = codeContent.getBytes("ASCII");
            SecretKeySpec signingKey = new SecretKeySpec(decodedHead,
                    "HMACSHA256");
            sha256.init(signingKey);
            // doFinal signs the whole content into a 32-byte tag, which is hex-encoded and then
            // uppercased, so callers receive 64 characters using A-F.
            byte[] array = sha256.doFinal(contentData);
            macString = Utils.byte2Hex(array);
            macString = macString.toUpperCase();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException e) {
            e.printStackTrace();
        }
        return macString;
    }

    /**
     * 获取二维码规范启用的md5加密
     */
    public static String getMd5(String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
            // getBytes() with no argument uses the platform default charset.
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // Adding 256 lifts a negative byte into 0..255, the same effect as & 0xFF in
                // byte2Hex: -16 becomes 240, written as "f0".
                int a = bytes[i];
                if (a < 0) {
                    a += 256;
                }
                // Pads values below 16 so every byte takes two digits, e.g. 5 is written "05".
                if (a < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(a));
            }
            return hexString.toString().toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the digest lookup fails, so callers must handle null here, unlike
        // getMac's string result.
        return null;
    }

    // 二维码规范分类码
    public static ShapeData parserJson(String result) {
        ShapeData shapeData = new ShapeData();
        try {
            JSONObject object = new JSONObject(result);
            // A reply with a "msg" key returns at once with only msg set, so no product fields are
            // read from it.
            if (object.has("msg")) {
                String msg = object.optString("msg");
                shapeData.setMsg(msg);
                return shapeData;
            }
            // Every later key is copied only when present, leaving absent fields at the bean's
            // defaults; optString turns numbers and other values into their string form.
            if (object.has("GTIN")) {
                String gtin = object.optString("GTIN");
                shapeData.setGtin(gtin);
            }
            if (object.has("productname")) {
                String name = object.optString("productname");
                shapeData.setName(name);
            }
            if (object.has("brandname")) {
                String brandName = object.optString("brandname");
                shapeData.setBrandName(brandName);
            }
            if (object.has("STRINGAVP")) {
                String remark = object.optString("STRINGAVP");
                shapeData.setRemark(remark);
            }
            if (object.has("companyname")) {
                String commpanyName = object.optString("companyname");
                shapeData.setCommpanyName(commpanyName);
            }
            if (object.has("address")) {
                String address = object.optString("address");
                shapeData.setAddress(address);
            }

            if (object.has("ic_company_name")) {
                String ic_company_name = object.optString("ic_company_name");
                shapeData.setIcCompanyName(ic_company_name);
            }
            if (object.has("ic_reg_num")) {
                String ic_reg_num = object.optString("ic_reg_num");
                shapeData.setIcRegNum(ic_reg_num);
            }
            if (object.has("ic_legal_person")) {
                String ic_legal_person = object.optString("ic_legal_person");
                shapeData.setIcLegalPerson(ic_legal_person);
            }
            if (object.has("ic_company_address")) {
                String ic_company_address = object.optString("ic_company_address");
                shapeData.setIcCompanyAddress(ic_company_address);
            }

            if (object.has("href")) {
                String href = object.optString("href");
                shapeData.setHref(href);
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so malformed input yields an empty
            // ShapeData, never null.
            e.printStackTrace();
        }
        return shapeData;
    }

    // 解析二维码规范结果
    public static ShapeCodeEntry parserShapeCode(String xmlStr) {
        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();

        // The text is trimmed before use because an XML declaration must be the very first
        // characters of a document; the bytes use the default charset while the parser is told
        // utf-8.
        ByteArrayInputStream in;
        in = new ByteArrayInputStream(xmlStr.trim().getBytes());
        XmlPullParser creator = Xml.newPullParser();
        // Stays null until a productData start tag appears, so fields before it are skipped and a
        // document without productData returns null.
        ShapeCodeEntry codeEntry = null;
        try {
            creator.setInput(in, "utf-8");
            int eventType = creator.getEventType();
            // Walks pull events until the end of the document; only start tags do work, and every
            // branch falls through to next().
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = creator.getName();
                        switch (tagName) {
                            // 遇到productData标签时才创建结果对象
                            case "productData":
                                // A later productData tag replaces the entry, so only the last
                                // product's fields are returned.
                                codeEntry = new ShapeCodeEntry();
                                break;
                            case "gtin":
                                if (codeEntry != null) {
                                    // nextText consumes the element's text and leaves the parser
                                    // on its end tag, so the next() call moves past this element.
                                    codeEntry.setGtin(creator.nextText());
                                }
                                break;
                            case "targetMarket":
                                if (codeEntry != null) {
                                    codeEntry.setTargetMarket(creator.nextText());
                                }
                                break;
                            case "informationProviderGLN":
                                if (codeEntry != null) {
                                    codeEntry
                                            .setInformationProviderGLN(creator.nextText());
                                }
                                break;
                            case "informationProviderName":
                                if (codeEntry != null) {
                                    codeEntry.setInformationProviderName(creator
                                            .nextText());
                                }
                                break;
                            case "productDataRecord":
                                if (codeEntry != null) {
                                    // Container tags such as this one, brandNameInformation and
                                    // packagingSignatureLine store a fixed caption instead of
                                    // text; their child tags are read by their own cases.
                                    codeEntry.setProductDataRecord("商品信息如下");
                                }
                                break;
                            case "productName":
                                if (codeEntry != null) {
                                    codeEntry.setProductName(creator.nextText());
                                }
                                break;
                            case "gpcCategoryCode":
                                if (codeEntry != null) {
                                    codeEntry.setGpcCategoryCode(creator.nextText());
                                }
                                break;
                            case "brandNameInformation":
                                if (codeEntry != null) {
                                    codeEntry.setBrandNameInformation("商标信息如下");
                                }
                                break;
                            case "brandName":
                                if (codeEntry != null) {
                                    codeEntry.setBrandName(creator.nextText());
                                }
                                break;
                            case "productInformationLink":
                                if (codeEntry != null) {
                                    codeEntry.setProductInformationLink("");
                                }
                                break;
                            case "imageLink":
                                if (codeEntry != null) {
                                    codeEntry.setImageLink(creator.nextText());
                                }
                                break;
                            case "packagingSignatureLine":
                                if (codeEntry != null) {
                                    codeEntry.setPackagingSignatureLine("包装信息如下");
                                }
                                break;
                            case "TSDPackagingSignatureLineType":
                                if (codeEntry != null) {
                                    codeEntry.setTSDPackagingSignatureLineType(creator
                                            .nextText());
                                }
                                break;
                            case "partyContactName":
                                if (codeEntry != null) {
                                    codeEntry.setPartyContactName(creator.nextText());
                                }
                                break;
                            case "partyContactAddress":
                                if (codeEntry != null) {
                                    codeEntry.setPartyContactAddress(creator.nextText());
                                }
                                break;
                            case "stringAVP":
                                if (codeEntry != null) {
                                    codeEntry.setStringAVP(creator.nextText());
                                }
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // End tags need no handling because each element's text is consumed by
                        // nextText at its start tag.
                        break;
                }
                eventType = creator.next();
            }
        } catch (Exception e) {
            // Any parse error ends the walk, and the entry as filled so far, or null, is returned.
            e.printStackTrace();
        }
        return codeEntry;
    }
}
