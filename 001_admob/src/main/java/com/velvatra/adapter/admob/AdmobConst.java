/*
 * Holds the key strings used in AdmobAdInfo's mediation extra map, plus two static lookup tables
 * from ad source id strings to network names. Both tables are built once during class
 * initialization by the private factory methods. These fill HashMaps from id literals and from the
 * private Base64-form constants passed through AdmobUtils.base64Decode. AdmobAdInfo checks the
 * bidding table before the other one, and that choice sets both the network name and the bidding
 * type it reports.
 */
package com.velvatra.adapter.admob;

import java.util.HashMap;
import java.util.Map;

public class AdmobConst {

    public static final String NETWORK_PLACEMENT_ID_HOLDER_NAME = "{network_placement_id}";
    /**
     * These fields initialize in textual order before the constants declared below. This still
     * works because private static final String fields with literal values are compile-time
     * constants and are already set. The maps are public, mutable HashMaps, so any put by a caller
     * changes lookups for every AdmobAdInfo.
     */
    public static final Map<String, String> adSourceIDToNetworkNameMap = getAdSourceIDToNetworkNameMap();
    public static final Map<String, String> adSourceIDToHBNetworkNameMap = getAdSourceIDToHBNetworkNameMap();
    /**
     * Keys of getMediationExtraMap: the currency code string, the SDK precision int and the raw
     * micros as a double.
     */
    public static final String CURRENCY_CODE = "currency_code";
    public static final String PRECISIONTYPE = "precision_type";
    public static final String VALUE_MICROS = "value_micros";
    public static final String AD_OBJECT = "ad_obj";
    public static final String CONTENT_URLS = "admob_content_urls";
    public static final String CONTENT_KEYWORDS = "admob_keywords";

    /**
     * Names are kept in Base64 form and become plain strings only when the tables are filled.
     * Changing one constant changes every id that uses it.
     */
    private static final String BASE64_AdColony = "QWRDb2xvbnk=";
    private static final String BASE64_ADMOB = "QURNb2I=";
    private static final String BASE64_APPLOVIN = "QXBwTG92aW4=";
    private static final String BASE64_CHARTBOOST = "Q2hhcnRCb29zdA==";
    private static final String BASE64_FYBER = "RnlCZXI=";
    private static final String BASE64_INMOBI = "SW5Nb2Jp";
    private static final String BASE64_IRONSOURCE = "SXJvblNvdXJjZQ==";
    private static final String BASE64_VUNGLE = "VnVuZ2xl";
    private static final String BASE64_LINE = "TGluZQ==";
    private static final String BASE64_MAIO = "TWFpbw==";
    private static final String BASE64_FACEBOOK = "RmFjZWJvb2s=";
    private static final String BASE64_MINTERGRAL = "TWluVGVncmFs";
    private static final String BASE64_MYTARGET = "TXlUYXJnZXQ=";
    private static final String BASE64_NEND = "TmVuZA==";
    private static final String BASE64_PANGLE = "UGFuZ2xl";
    private static final String BASE64_GDT = "R0RU";
    private static final String BASE64_UNITYADS = "VW5pdHlBZHM=";
    private static final String BASE64_SMAATO = "U21hYXRv";
    private static final String BASE64_VERVE = "VmVydmU=";

    /**
     * Non-bidding table, which makes getBiddingType return 0. Keys are decimal strings, and some
     * exceed Long.MAX_VALUE: 15586990674969969776 is larger than 9223372036854775807, so these
     * keys cannot be parsed into a long. Several ids share one name.
     */
    private static Map<String, String> getAdSourceIDToNetworkNameMap() {
        Map<String, String> data = new HashMap<>();

        // An exception thrown by a decode here fails class initialization, leaving AdmobConst
        // unusable for the rest of the process.
        data.put("15586990674969969776", AdmobUtils.base64Decode(BASE64_AdColony));
        data.put("1215381445328257950", AdmobUtils.base64Decode(BASE64_ADMOB));
        data.put("6060308706800320801", AdmobUtils.base64Decode(BASE64_ADMOB));
        data.put("7068401028668408324", AdmobUtils.base64Decode(BASE64_ADMOB));
        data.put("1063618907739174004", AdmobUtils.base64Decode(BASE64_APPLOVIN));
        data.put("2873236629771172317", AdmobUtils.base64Decode(BASE64_CHARTBOOST));
        data.put("2179455223494392917", AdmobUtils.base64Decode(BASE64_FYBER));
        data.put("4839637394546996422", AdmobUtils.base64Decode(BASE64_FYBER));
        data.put("7681903010231960328", AdmobUtils.base64Decode(BASE64_INMOBI));
        data.put("6925240245545091930", AdmobUtils.base64Decode(BASE64_IRONSOURCE));
        data.put("1953547073528090325", AdmobUtils.base64Decode(BASE64_VUNGLE));
        data.put("3025503711505004547", AdmobUtils.base64Decode(BASE64_LINE));
        data.put("7505118203095108657", AdmobUtils.base64Decode(BASE64_MAIO));
        data.put("10568273599589928883", AdmobUtils.base64Decode(BASE64_FACEBOOK));
        data.put("1357746574408896200", AdmobUtils.base64Decode(BASE64_MINTERGRAL));
        data.put("8450873672465271579", AdmobUtils.base64Decode(BASE64_MYTARGET));
        data.put("9383070032774777750", AdmobUtils.base64Decode(BASE64_NEND));
        data.put("4069896914521993236", AdmobUtils.base64Decode(BASE64_PANGLE));
        data.put("7007906637038700218", AdmobUtils.base64Decode(BASE64_GDT));
        data.put("4970775877303683148", AdmobUtils.base64Decode(BASE64_UNITYADS));

        return data;
    }

    /**
     * Bidding table, which makes getBiddingType return 2. A repeated key in either table would
     * silently overwrite the earlier put, so each id must appear once per table.
     */
    private static Map<String, String> getAdSourceIDToHBNetworkNameMap() {
        Map<String, String> data = new HashMap<>();

        data.put("6895345910719072481", AdmobUtils.base64Decode(BASE64_AdColony));
        data.put("5450213213286189855", AdmobUtils.base64Decode(BASE64_ADMOB));
        data.put("1328079684332308356", AdmobUtils.base64Decode(BASE64_APPLOVIN));
        data.put("6325663098072678541", AdmobUtils.base64Decode(BASE64_INMOBI));
        data.put("5264320421916134407", AdmobUtils.base64Decode(BASE64_INMOBI));
        data.put("1643326773739866623", AdmobUtils.base64Decode(BASE64_IRONSOURCE));
        data.put("4692500501762622185", AdmobUtils.base64Decode(BASE64_VUNGLE));
        data.put("1343336733822567166", AdmobUtils.base64Decode(BASE64_MAIO));
        data.put("11198165126854996598", AdmobUtils.base64Decode(BASE64_FACEBOOK));
        data.put("6250601289653372374", AdmobUtils.base64Decode(BASE64_MINTERGRAL));
        data.put("3525379893916449117", AdmobUtils.base64Decode(BASE64_PANGLE));
        data.put("3362360112145450544", AdmobUtils.base64Decode(BASE64_SMAATO));
        data.put("7069338991535737586", AdmobUtils.base64Decode(BASE64_UNITYADS));
        data.put("5013176581647059185", AdmobUtils.base64Decode(BASE64_VERVE));

        return data;
    }
}
