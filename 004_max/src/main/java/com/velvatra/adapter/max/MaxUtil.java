/*
 * Reads the private fields of a MaxAd by reflection to find internal JSON objects, then extracts
 * an event id and a compact waterfall summary from them. findJSONObject collects every JSONObject
 * field declared on a class and its superclasses, using the field list that fillObjectField
 * supplies. It descends only into non-null values whose class name begins with com.applovin, and
 * only down to a fixed depth. getEventId returns the first non-empty event_id found.
 * getMediationNotifyJSONObject turns the first JSON object that has an event id and priced ads
 * into the mediation notify payload. Failures during the scan are swallowed, so a missing SDK
 * field simply yields "" or null.
 */
package com.velvatra.adapter.max;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaxUtil {

    private static String TAG = "MaxUtil";

    static final boolean debug = BuildConfig.DEBUG;

    /**
     * 给mediationNotify接口提交的Max属性和方法
     */
    public static final String KEY_M_PLATFORM = "m_platform";
    /**
     * These are keys of the payload built by getMediationNotifyJSONObject. The nw, price and
     * is_bid keys are also written into each waterfall entry, but there as string literals.
     */
    public static final String KEY_NW = "nw";
    public static final String KEY_PRICE = "price";
    public static final String KEY_M_WF = "m_wf";
    public static final String KEY_IS_BID = "is_bid";
    /**
     * Numeric platform codes for m_platform; this class only uses MAX.
     */
    public static class MEDIATION_ID{
        public static final int MAX = 1;
        public static final int IRON_SOURCE = 2;
        public static final int ADMOB = 3;
    }

    public static JSONObject getMediationNotifyJSONObject(MaxAd maxAd){
        if (maxAd==null)
            return null;
        List<JSONObject> list = new ArrayList<>();
        // 反射查找MaxAd内部的JSONObject，最多递归3层
        findJSONObject(maxAd, list, 3);
        if(list.size()==0) {
            return null;
        }
        // Revenue is scaled by 1000 into a per-thousand price, so 0.0025 gives 2.5. The same
        // scaling is applied to each waterfall entry below.
        double maxRevenue = maxAd.getRevenue();
        double revenue = maxRevenue*1000;
        String net = maxAd.getNetworkName();
        // Objects are tried in the order found. The first one with an event id that yields at
        // least one priced entry is returned, and later objects are not examined.
        for (JSONObject object:list){
            String eventId = object.optString("event_id");
            if (!TextUtils.isEmpty(eventId)){
                JSONArray ads = object.optJSONArray("ads");
                JSONArray wtArray = new JSONArray();
                // An object with an event id but no "ads" array is skipped.
                if (ads == null) {
                    continue;
                }
                final int count = ads.length();
                for (int i = 0 ; i < count ;i++){
                    try {
                        JSONObject ad = ads.optJSONObject(i);
                        if (ad!=null){
                            String network_name = ad.optString("network_name", "");
                            double revenueCpm = 0d;
                            boolean isBid=false;// 默认为 false
                            JSONObject rp = ad.optJSONObject("revenue_parameters");
                            if (rp!=null){
                                revenueCpm = rp.optDouble("revenue", 0d);
                                String precision = rp.optString("precision", "");
                                // An entry counts as a bid only when its precision is exactly
                                // "exact". A missing revenue_parameters object leaves revenue at 0
                                // and is_bid false.
                                isBid = TextUtils.equals(precision, "exact");
                            }
                            double ecpm = revenueCpm*1000;
                            // Entries without positive revenue are dropped. For example, revenue
                            // 0.0012 gives price 1.2 and is kept, while a missing revenue gives 0
                            // and is skipped.
                            if (ecpm>0d){
                                JSONObject wf = new JSONObject();
                                wf.put("nw", network_name);
                                wf.put("price", ecpm);
                                wf.put("is_bid", isBid);
                                wtArray.put(wf);
                            }
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
                if(wtArray.length()>0){
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(KEY_M_PLATFORM, MEDIATION_ID.MAX);
                        jsonObject.put(KEY_NW, net);
                        jsonObject.put(KEY_PRICE, revenue);
                        jsonObject.put(KEY_M_WF, wtArray);
                        return jsonObject;
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Appends the declared fields of the class, then those of each superclass, stopping at Object.
     * An exception ends the walk early, leaving only the fields gathered so far.
     */
    private static void fillObjectField(Class modelCls, final List<Field> fieldList) {
        if (modelCls != null) {
            try {
                if (modelCls.getName().equals(Object.class.getName())) {
                    return;
                }
                Field[] fields = modelCls.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    fieldList.addAll(Arrays.asList(fields));
                }
                fillObjectField(modelCls.getSuperclass(), fieldList);
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Fills resultFields with distinct JSONObject field values. deep counts the remaining descent
     * levels, so starting at 3 reads the object itself plus three nested levels of SDK objects.
     */
    private static void findJSONObject(Object object, List<JSONObject> resultFields, int deep) {
        if (object != null) {
            try {
                if (object.getClass().getName().equals(Object.class.getName())) {
                    return;
                }
                List<Field> fieldList = new ArrayList<>();
                fillObjectField(object.getClass(), fieldList);
                for (Field f : fieldList) {
                    // a failing setAccessible aborts the whole scan
                    f.setAccessible(true);
                    try {
                        Object o = f.get(object);
                        if (o instanceof JSONObject) {
                            // The contains check keeps the same object from being added twice when
                            // several fields reach it.
                            if (!resultFields.contains(o)) {
                                resultFields.add((JSONObject) o);
                            }
                        } else {
                            // Only com.applovin classes are entered, which keeps the walk out of
                            // JDK and Android types. A call made with deep 0 still collects its
                            // object's JSONObject fields but enters nothing further.
                            if (o != null && deep >= 1 && o.getClass().getName().startsWith("com.applovin")) {
                                findJSONObject(o, resultFields, deep - 1);
                            }
                        }
                    } catch (Throwable ignore) {

                    }
                }
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Runs the same scan as the notify builder and returns the first non-empty event_id. It
     * returns "" when the object is null, has no JSON fields, or none of them carries an event id.
     */
    public static String getEventId(Object adData) {
        List<JSONObject> list = new ArrayList<>();
        findJSONObject(adData, list, 3);
        if(list.size()==0)
            return "";
        for (JSONObject object:list){
            String eventId = object.optString("event_id");
            if (!TextUtils.isEmpty(eventId)){
                return eventId;
            }
        }
        return "";
    }
}
