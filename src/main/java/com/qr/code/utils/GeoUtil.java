package com.qr.code.utils;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class GeoUtil {

    private static PhoneNumberUtil mPhoneNumberUtil = PhoneNumberUtil.getInstance();

    /**
     * Get the country code of current location
     */
    public static String getCurrentCountryIso(Context context) {
        return CountryDetector.getInstance(context).getCurrentCountryIso();
    }

    /**
     * Check if number is valid
     */
    public static boolean checkPhoneNumber(Context context, String number, String countryIso) {
        Phonenumber.PhoneNumber structedNumber = getStructedNumber(context, number, countryIso);
        return structedNumber != null && mPhoneNumberUtil.isValidNumber(structedNumber);
    }


    /**
     * Get structured phone number
     *
     * @param number   raw phone number
     * @return structured phone number, or null if it can not be parsed
     */
    public static Phonenumber.PhoneNumber getStructedNumber(Context context, String number, String countryIso) {
        Phonenumber.PhoneNumber structedNumber = null;
        try {
            structedNumber = mPhoneNumberUtil.parse(number, countryIso);
        } catch (NumberParseException e) {
        }
        return structedNumber;
    }
}
