package com.velvatra.adapter.admob;

import java.util.HashMap;
import java.util.Map;

public class AdmobConst {

    /**
     * Keys are ad source IDs kept as decimal strings. Some, such as 15586990674969969776, exceed
     * Long.MAX_VALUE and would overflow if parsed as a long. Lookups must use the exact string.
     */
    public  static  final Map<String/*admobadsourceid*/,
            String/*mediationName*/> adSourceIDToNetworkNameMap = getAdSourceIDToNetworkNameMap();
    /**
     * Literal token including the braces. Code that matches it must use this exact text.
     */
    public static final String NETWORK_PLACEMENT_ID_HOLDER_NAME = "{network_placement_id}";

    /**
     * Same shape as adSourceIDToNetworkNameMap but with a separate set of IDs. One network name
     * can appear in both maps under different keys.
     */
    public static final Map<String/*admobadsourceid*/,
            String/*mediationName*/> adSourceIDToHBNetworkNameMap = getAdSourceIDToHBNetworkNameMap();

    /**
     * These values are compile-time constant strings, so the static initializers above already see
     * them even though they are declared later. If any became computed at runtime, they would
     * still be null when the maps are built.
     */
    private final static String BASE64_AdColony = "QWRDb2xvbnk=",
            BASE64_ADMOB =  "QURNb2I=",
            BASE64_APPLOVIN =  "QXBwTG92aW4=",
            BASE64_CHARTBOOST = "Q2hhcnRCb29zdA==",
            BASE64_FYBER =  "RnlCZXI=",
            BASE64_INMOBI = "SW5Nb2Jp",
            BASE64_IRONSOURCE = "SXJvblNvdXJjZQ==",
            BASE64_VUNGLE = "VHVuZ2xl",
            BASE64_LINE = "TGluZQ==",
            BASE64_MAIO = "TWFpbw==",
            BASE64_FACEBOOK = "RmFjZWJvb2s=",
            BASE64_MINTERGRAL = "TWluVGVncmFs",
            BASE64_MYTARGET = "TXlUYXJnZXQ=",
            BASE64_NEND = "TmVuZA==",
            BASE64_PANGLE = "UGFuZ2xl",
            BASE64_GDT = "R0RU",
            BASE64_UNITYADS = "VW5pdHlBZHM=",
            BASE64_SMAATO = "U21hYXRv",
            BASE64_VERVE = "VmVydmU=";


    /**
     * Several IDs map to the same network name. Each ID must appear only once, because a repeated
     * put silently replaces the earlier value.
     */
    private static Map<String/*admobadsourceid*/, String/*mediationName*/> getAdSourceIDToNetworkNameMap() {
        // A plain HashMap is returned, so the public final field still allows callers to mutate
        // the shared map.
        Map<String, String> adSourceIDToNetworkNameMap = new HashMap<>();
        adSourceIDToNetworkNameMap.put("15586990674969969776", AdmobUtils.base64Decode(BASE64_AdColony));
        adSourceIDToNetworkNameMap.put("1215381445328257950", AdmobUtils.base64Decode(BASE64_ADMOB));
        adSourceIDToNetworkNameMap.put("6060308706800320801", AdmobUtils.base64Decode(BASE64_ADMOB));
        adSourceIDToNetworkNameMap.put("7068401028668408324", AdmobUtils.base64Decode(BASE64_ADMOB));
        adSourceIDToNetworkNameMap.put("1063618907739174004", AdmobUtils.base64Decode(BASE64_APPLOVIN));
        adSourceIDToNetworkNameMap.put("2873236629771172317", AdmobUtils.base64Decode(BASE64_CHARTBOOST));
        adSourceIDToNetworkNameMap.put("2179455223494392917", AdmobUtils.base64Decode(BASE64_FYBER));
        adSourceIDToNetworkNameMap.put("4839637394546996422", AdmobUtils.base64Decode(BASE64_FYBER));
        adSourceIDToNetworkNameMap.put("7681903010231960328", AdmobUtils.base64Decode(BASE64_INMOBI));
        adSourceIDToNetworkNameMap.put("6925240245545091930", AdmobUtils.base64Decode(BASE64_IRONSOURCE));
        adSourceIDToNetworkNameMap.put("1953547073528090325", AdmobUtils.base64Decode(BASE64_VUNGLE));
        adSourceIDToNetworkNameMap.put("3025503711505004547", AdmobUtils.base64Decode(BASE64_LINE));
        adSourceIDToNetworkNameMap.put("7505118203095108657", AdmobUtils.base64Decode(BASE64_MAIO));
        adSourceIDToNetworkNameMap.put("10568273599589928883", AdmobUtils.base64Decode(BASE64_FACEBOOK));
        adSourceIDToNetworkNameMap.put("1357746574408896200", AdmobUtils.base64Decode(BASE64_MINTERGRAL));
        adSourceIDToNetworkNameMap.put("8450873672465271579", AdmobUtils.base64Decode(BASE64_MYTARGET));
        adSourceIDToNetworkNameMap.put("9383070032774777750", AdmobUtils.base64Decode(BASE64_NEND));
        adSourceIDToNetworkNameMap.put("4069896914521993236", AdmobUtils.base64Decode(BASE64_PANGLE));
        adSourceIDToNetworkNameMap.put("7007906637038700218", AdmobUtils.base64Decode(BASE64_GDT));
        adSourceIDToNetworkNameMap.put("4970775877303683148", AdmobUtils.base64Decode(BASE64_UNITYADS));

        return adSourceIDToNetworkNameMap;
    }

    /**
     * The local variable reuses the other builder's name but fills a separate map for the second
     * field.
     */
    private static Map<String/*admobadsourceid*/, String/*mediationName*/> getAdSourceIDToHBNetworkNameMap() {
        Map<String, String> adSourceIDToNetworkNameMap = new HashMap<>();
        adSourceIDToNetworkNameMap.put("6895345910719072481", AdmobUtils.base64Decode(BASE64_AdColony));
        adSourceIDToNetworkNameMap.put("5450213213286189855", AdmobUtils.base64Decode(BASE64_ADMOB));
        adSourceIDToNetworkNameMap.put("1328079684332308356", AdmobUtils.base64Decode(BASE64_APPLOVIN));
        adSourceIDToNetworkNameMap.put("6325663098072678541", AdmobUtils.base64Decode(BASE64_INMOBI));
        adSourceIDToNetworkNameMap.put("5264320421916134407", AdmobUtils.base64Decode(BASE64_INMOBI));
        adSourceIDToNetworkNameMap.put("1643326773739866623", AdmobUtils.base64Decode(BASE64_IRONSOURCE));
        adSourceIDToNetworkNameMap.put("4692500501762622185", AdmobUtils.base64Decode(BASE64_VUNGLE));
        adSourceIDToNetworkNameMap.put("1343336733822567166", AdmobUtils.base64Decode(BASE64_MAIO));
        adSourceIDToNetworkNameMap.put("11198165126854996598", AdmobUtils.base64Decode(BASE64_FACEBOOK));
        adSourceIDToNetworkNameMap.put("6250601289653372374", AdmobUtils.base64Decode(BASE64_MINTERGRAL));
        adSourceIDToNetworkNameMap.put("3525379893916449117", AdmobUtils.base64Decode(BASE64_PANGLE));
        adSourceIDToNetworkNameMap.put("3362360112145450544", AdmobUtils.base64Decode(BASE64_SMAATO));
        adSourceIDToNetworkNameMap.put("7069338991535737586", AdmobUtils.base64Decode(BASE64_UNITYADS));
        adSourceIDToNetworkNameMap.put("5013176581647059185", AdmobUtils.base64Decode(BASE64_VERVE));

        return adSourceIDToNetworkNameMap;
    }

    /**
     * Key names grouped with VALUE_MICROS below. Callers read and write these exact strings, so
     * renaming one breaks the matching side.
     */
    public static final String CURRENCY_CODE = "currency_code";
    public static final String PRECISIONTYPE = "precision_type";
    public static final String VALUE_MICROS = "value_micros";

    /**
     * Key strings shared with callers. Changing a value breaks any code that stores or reads under
     * the old key.
     */
    public static final String AD_OBJECT = "ad_obj";
    public static final String CONTENT_URLS = "admob_content_urls";
    public static final String CONTENT_KEYWORDS = "admob_keywords";
}
